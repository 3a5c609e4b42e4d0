/*
 * Wires the five view fields of TaskAdapter$ViewHolder by id and later releases them. The
 * constructor looks up and casts each required view, and unbind sets them all to null exactly
 * once.
 */
package vn.brarevia.JTExpessCheckshop.Task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TaskAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Non-null from construction until the first unbind.
   */
  public TaskAdapter$ViewHolder target;
  
  /**
   * findRequiredViewAsType throws IllegalStateException when a view with that id is missing or has
   * the wrong type; the message names the field.
   */
  public TaskAdapter$ViewHolder_ViewBinding(TaskAdapter$ViewHolder paramViewHolder, View paramView)
  {
    target = paramViewHolder;
    paramViewHolder.ivIcon = ((ImageView)Utils.findRequiredViewAsType(paramView, 2131231004, "field 'ivIcon'", ImageView.class));
    paramViewHolder.tvTitle = ((TextView)Utils.findRequiredViewAsType(paramView, 2131231317, "field 'tvTitle'", TextView.class));
    paramViewHolder.tvName = ((TextView)Utils.findRequiredViewAsType(paramView, 2131231300, "field 'tvName'", TextView.class));
    paramViewHolder.btLevel = ((Button)Utils.findRequiredViewAsType(paramView, 2131230839, "field 'btLevel'", Button.class));
    paramViewHolder.tvStatus = ((TextView)Utils.findRequiredViewAsType(paramView, 2131231315, "field 'tvStatus'", TextView.class));
  }
  
  /**
   * The first call clears target and then each field, so the holder no longer refers to its views.
   * A second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind()
  {
    TaskAdapter$ViewHolder localViewHolder = target;
    if (localViewHolder != null)
    {
      target = null;
      localViewHolder.ivIcon = null;
      localViewHolder.tvTitle = null;
      localViewHolder.tvName = null;
      localViewHolder.btLevel = null;
      localViewHolder.tvStatus = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}

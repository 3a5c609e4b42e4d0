/*
 * Binds one task row of TaskItemAdapter. ButterKnife binds the views, and bind copies the document
 * name, title, status text and status colour from the row's JSONObject. PriorityLevel 1 to 4 picks
 * a label string and a rounded background whose colour comes from session preferences. A click
 * passes the row's JSONObject to the adapter's listener.
 */
package vn.brarevia.JTExpessCheckshop.Task;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import common.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;

import app.checklist.OnResultListener;
import app.checklist.TaskItemAdapter;

public class TaskAdapter$ViewHolder
  extends BaseViewHolder
  implements View.OnClickListener
{
  @BindView(2131230839)
  Button btLevel;
  @BindView(2131231004)
  ImageView ivIcon;
  @BindView(2131231300)
  TextView tvName;
  @BindView(2131231315)
  TextView tvStatus;
  @BindView(2131231317)
  TextView tvTitle;
  /**
   * The owning adapter; bind and onClick read its items list by position.
   */
  public final TaskItemAdapter adapter;
  
  /**
   * Every new holder stores the given listener on the adapter, so the holder created last decides
   * it. The listener must be a Fragment, or the cast throws ClassCastException.
   */
  public TaskAdapter$ViewHolder(TaskItemAdapter taskAdapter, View paramView, OnResultListener paramOnResultListener)
  {
    super(paramView);
    adapter = taskAdapter;
    ButterKnife.bind(this, paramView);
    taskAdapter.listener = ((Fragment)paramOnResultListener);
    paramView.setOnClickListener(this);
  }
  
  /**
   * clear empties only the name and title, so the status text, status colour and level button keep
   * the previous row's values until overwritten. A JSONException from a missing key ends the
   * method after the fields already set. After the item is read, paramInt is reused to hold
   * PriorityLevel. A level outside 1 to 4 keeps the old label and gets a rounded background with
   * no colour set.
   */
  @Override
  public void bind(int paramInt)
  {
    clear();
    Object localObject = (JSONObject)adapter.items.get(paramInt);
    View view;
    try
    {
      tvName.setText(((JSONObject)localObject).getString("DocumentName"));
      tvTitle.setText(((JSONObject)localObject).getString("DocumentTitle"));
      tvStatus.setText(((JSONObject)localObject).getString("ProcessStatusDisplay"));
      // Color.parseColor throws IllegalArgumentException on a malformed colour string and
      // StringIndexOutOfBoundsException on an empty one; the status then keeps its colour and the
      // rest of the row is still drawn.
      try
      {
        tvStatus.setTextColor(Color.parseColor(((JSONObject)localObject).getString("ProcessStatusColor")));
      }
      catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
      {
        e.printStackTrace();
      }
      paramInt = ((JSONObject)localObject).getInt("PriorityLevel");
      localObject = new GradientDrawable();
      ((GradientDrawable)localObject).setCornerRadius(4.0F);
      view = itemView;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      return;
    }
    if (paramInt == 1)
    {
      btLevel.setText(view.getResources().getString(2131886198));
      ((GradientDrawable)localObject).setColor(priorityColor("priority1Color"));
    }
    if (paramInt == 2)
    {
      btLevel.setText(view.getResources().getString(2131886199));
      ((GradientDrawable)localObject).setColor(priorityColor("priority2Color"));
    }
    if (paramInt == 3)
    {
      btLevel.setText(view.getResources().getString(2131886200));
      ((GradientDrawable)localObject).setColor(priorityColor("priority3Color"));
    }
    if (paramInt == 4)
    {
      btLevel.setText(view.getResources().getString(2131886201));
      ((GradientDrawable)localObject).setColor(priorityColor("priority4Color"));
    }
    btLevel.setBackground((GradientDrawable)localObject);
  }
  
  // Home stores the priority colours from its summary reply; a row drawn before that reply has arrived
  // (the task list may answer first) stays uncoloured instead of failing on an empty colour.
  private static int priorityColor(String key)
  {
    // A non-empty stored value must be a string Color.parseColor accepts, such as #RRGGBB, or it
    // throws IllegalArgumentException.
    String color = BaseActivity.session.getStringPref(key);
    return color.isEmpty() ? Color.TRANSPARENT : Color.parseColor(color);
  }

  @Override
  public void clear()
  {
    tvName.setText("");
    tvTitle.setText("");
  }
  
  /**
   * The item is looked up by adapter position at click time, and the listener is cast to
   * OnResultListener.
   */
  @Override
  public void onClick(View paramView)
  {
    // a row being removed or laid out again has no position
    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
    ((OnResultListener)adapter.listener).onResult((JSONObject)adapter.items.get(getAdapterPosition()));
  }
}

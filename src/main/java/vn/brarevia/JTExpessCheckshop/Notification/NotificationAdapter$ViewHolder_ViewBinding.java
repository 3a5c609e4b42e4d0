/*
 * Attaches the row's icon and its three text views from the inflated row by id, throwing if any is
 * absent or of another type, and nulls all four again on unbind().
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.brarevia.JTExpessCheckshop.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
    public NotificationAdapter$ViewHolder target;

    public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter$ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationAdapter$ViewHolder target = this.target;
        // Unbinding twice throws, because target is cleared here before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvTime = null;
    }
}

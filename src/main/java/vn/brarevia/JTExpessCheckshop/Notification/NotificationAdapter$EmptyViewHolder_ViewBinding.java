/*
 * Attaches the empty row's two text views from the inflated row by id, and nulls them again on
 * unbind(). Utils.findRequiredViewAsType throws if a view is absent or of another type, so a
 * layout without either id fails when the holder is created.
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.brarevia.JTExpessCheckshop.R;

public class NotificationAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    public NotificationAdapter$EmptyViewHolder target;

    public NotificationAdapter$EmptyViewHolder_ViewBinding(NotificationAdapter$EmptyViewHolder target, View source) {
        this.target = target;

        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'messageTextView'", TextView.class);
        target.descTextView = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'descTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationAdapter$EmptyViewHolder target = this.target;
        // A second unbind() throws here, because the first call nulls target before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTextView = null;
        target.descTextView = null;
    }
}

/*
 * Holds the placeholder row shown when the notification list has no items; the adapter fills both
 * text views itself right after binding, so clear() has nothing to reset.
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import common.BaseViewHolder;

public class NotificationAdapter$EmptyViewHolder extends BaseViewHolder {

    @BindView(2131231320)
    TextView messageTextView;

    @BindView(2131231319)
    TextView descTextView;

    public NotificationAdapter$EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void clear() {
    }
}

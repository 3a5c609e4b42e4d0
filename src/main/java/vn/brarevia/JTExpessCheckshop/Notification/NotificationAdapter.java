/*
 * Feeds the notification list to a RecyclerView with two row kinds: a single empty-state row when
 * items is null or empty, otherwise one row per JSON item. getItemCount() and getItemViewType()
 * make the same emptiness check, so the empty row is always the only row. onBindViewHolder passes
 * the position to the holder's own bind().
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import common.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONObject;

import androidx.recyclerview.widget.RecyclerView;

import vn.brarevia.JTExpessCheckshop.BaseActivity;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<JSONObject> items;
    public NotificationFragment fragment;

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row so the placeholder can show; for example 0
        // items gives 1 and 5 items gives 5.
        int count = 1;
        if(this.items != null && this.items.size() > 0) {
            count = this.items.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int count = 0;
        if(this.items != null && this.items.size() > 0) {
            count = 1;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        baseViewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        switch(viewType) {
            // default falls through into case 0, so any unknown view type also gets the empty row.
            default:
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(2131427380, parent, false);
                NotificationAdapter$EmptyViewHolder emptyViewHolder = new NotificationAdapter$EmptyViewHolder(view);
                baseViewHolder = emptyViewHolder;
                ButterKnife.bind(baseViewHolder, view);

                // Both texts follow the login state at the moment the holder is created; one text
                // pair is used when logged out and another when logged in with no notifications.
                emptyViewHolder.messageTextView.setText(!BaseActivity.session.isUserLogged()? "Bạn chưa đăng nhập": "Không có thông báo nào");
                emptyViewHolder.descTextView.setText(!BaseActivity.session.isUserLogged()? "Hãy đăng nhập để xem thông báo": view.getResources().getString(2131886355));
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(2131427395, parent, false);
                NotificationAdapter$ViewHolder viewHolder = new NotificationAdapter$ViewHolder(this, view, this.fragment);
                baseViewHolder = viewHolder;
                break;
            }
        }
        return baseViewHolder;
    }
}

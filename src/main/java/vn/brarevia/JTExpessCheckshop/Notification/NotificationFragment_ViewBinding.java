/*
 * Attaches the list screen's two buttons, RecyclerView, shimmer layout and swipe-refresh layout
 * from the inflated view by id, and nulls them on unbind(). ButterKnife.bind(this, view) in
 * NotificationFragment returns this object as the Unbinder that onDestroyView() calls.
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import vn.brarevia.JTExpessCheckshop.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    public NotificationFragment target;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // Every lookup is required, so binding throws if the layout lacks any of these ids or
        // holds a view of another type under one of them.
        target.btRead = Utils.findRequiredViewAsType(source, R.id.btRead, "field 'btRead'", Button.class);
        target.btDelete = Utils.findRequiredViewAsType(source, R.id.btDelete, "field 'btDelete'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // A second unbind() throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btRead = null;
        target.btDelete = null;
        target.recyclerView = null;
        target.shimmerFrameLayout = null;
        target.swipeRefreshLayout = null;
    }
}

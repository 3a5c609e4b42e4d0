package handlers;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.HomeResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Home.AccountFragment;
import vn.brarevia.JTExpessCheckshop.Notification.NotificationDetailFragment;
import vn.brarevia.JTExpessCheckshop.Notification.NotificationFragment;

/**
 * The app's own fragment callbacks: 15 stores the profile reply of check-login-info and shows it on
 * the AccountFragment, 16 reports a failed NotificationDetailFragment request, 17 reloads the
 * NotificationFragment on pull-to-refresh.
 */
public final class FragmentCallback implements Response.Listener<String>, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Decides the role. Each callback casts fragment to the type its role needs, so a mismatch
     * throws ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentCallback(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        AccountFragment accountFragment = (AccountFragment) fragment;
        // an answer that arrives after the screen closed or was recreated is left to the new screen's own request
        if (!accountFragment.isAdded()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A false Result, a missing key or malformed JSON leaves the stored profile unchanged.
            if (json.getBoolean("Result")) {
                HomeResponseHandler.storeProfile(json.getJSONObject("Data"), accountFragment);
                // The profile is stored even when the view is gone. Only binding needs a view.
                if (accountFragment.getView() != null) {
                    accountFragment.bindProfile();
                }
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Shows a fixed message. The error's details are not shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ((NotificationDetailFragment) fragment).mainActivity.showAlert(null, "Lỗi kết nối dữ liệu");
    }

    @Override
    public void onRefresh() {
        ((NotificationFragment) fragment).fetchNotifications();
    }
}

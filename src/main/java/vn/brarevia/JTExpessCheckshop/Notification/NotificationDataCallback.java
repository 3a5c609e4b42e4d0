/*
 * Handles both outcomes of the notification list request sent by NotificationFragment. If the
 * fragment is still added, each callback first stops and hides the shimmer, shows the list and
 * ends the pull-to-refresh spinner. On success the JSON Data array is appended to the view-model
 * list and then copied into the adapter. A false Result shows the server's error code and message,
 * and a network or parse failure shows a generic alert.
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationDataCallback implements Response.Listener<String>, Response.ErrorListener {

    public final NotificationFragment fragment;

    public NotificationDataCallback(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // an answer that arrives after the screen closed or was recreated is left to the new screen's own request
        if (!fragment.isAdded()) {
            return;
        }
        if(fragment.shimmerFrameLayout.isActivated()) {
            fragment.shimmerFrameLayout.stopShimmer();
        }
        fragment.shimmerFrameLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.swipeRefreshLayout.setRefreshing(false);

        fragment.mainActivity.showAlert(null, "Lỗi kết nối dữ liệu");
    }

    @Override
    public void onResponse(String response) {
        if (!fragment.isAdded()) {
            return; // as in onErrorResponse
        }
        if(fragment.shimmerFrameLayout.isActivated()) {
            fragment.shimmerFrameLayout.stopShimmer();
        }
        fragment.shimmerFrameLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.swipeRefreshLayout.setRefreshing(false);

        try {
            JSONObject json = new JSONObject(response);
            // Expected shape is Result true with a Data array, or Result false with error_code and
            // message; any missing key throws and reaches the catch below.
            if (json.getBoolean("Result")) {
                JSONArray documents = json.getJSONArray("Data");
                // An empty Data array changes nothing, so the adapter keeps showing its single
                // empty row.
                if (documents.length() > 0) {
                    for (int i = 0; i < documents.length(); i ++) {
                        fragment.viewModel.items.add(documents.getJSONObject(i));
                    }
                    NotificationAdapter adapter = fragment.adapter;
                    ArrayList<JSONObject> items = fragment.viewModel.items;
                    // adapter.items receives the whole view-model list, not only the new
                    // documents; fetchNotifications() empties both lists before each request, so
                    // they end up equal.
                    adapter.items.addAll(items);
                    adapter.notifyDataSetChanged();
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                String error_code = json.getString("error_code");
                String message = json.getString("message");
                fragment.mainActivity.showAlert(error_code, message);
            }
        } catch (JSONException ex) {
            fragment.mainActivity.showAlert(null, "Lỗi dữ liệu máy chủ");
        }
    }
}

package listeners;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.android.volley.Response;

import common.WebStateViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Notification.NotificationDetailFragment;
import vn.brarevia.JTExpessCheckshop.Notification.NotificationFragment;
import vn.brarevia.JTExpessCheckshop.R;

/**
 * Reply of save-data-id for a notification (kind 9): the action "read" or "delete" was sent. On success the list
 * kept by the Notification screen is dropped, so that it shows the server's state when the user returns to it; when
 * the user has already gone back to the list, the list and the kept list are fetched again together. A deletion then
 * tells the user and goes back to the list.
 */
public final class MarkReadListener implements Response.Listener<String> {
    public final NotificationDetailFragment fragment;
    /**
     * Not read by onResponse.
     */
    public final int kind;
    public final String action;

    public MarkReadListener(NotificationDetailFragment fragment, int kind, String action) {
        this.fragment = fragment;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing or empty StatusMess falls back to the app's own text in both messages
            // below.
            String message = json.optString("StatusMess");
            if (!json.getBoolean("Result")) {
                fragment.mainActivity.showAlert(null, message.isEmpty() ? fragment.mainActivity.getString(R.string.notification_action_failed) : message);
                return;
            }
            Fragment shown = fragment.mainActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            // A list screen with a view fetches again at once. Otherwise clearing the kept list
            // makes the next view load fresh.
            if (shown instanceof NotificationFragment && shown.getView() != null) {
                ((NotificationFragment) shown).fetchNotifications();
            } else {
                new ViewModelProvider(fragment.mainActivity).get(WebStateViewModel.class).items.clear();
            }
            // Only "delete" leads to the toast and back navigation. "read" ends after the list
            // update.
            if (this.action.equals("delete")) {
                fragment.mainActivity.showToast(message.isEmpty() ? fragment.mainActivity.getString(R.string.notification_deleted) : message);
                // The toast is shown even when the detail screen is no longer added, but
                // navigation is skipped then.
                if (fragment.isAdded()) {
                    NavHostFragment.findNavController(fragment).popBackStack();
                }
            }
        } catch (JSONException ex) {
            // A JSONException from parsing or reading Result comes before any list update, so
            // nothing is refreshed or cleared.
            fragment.mainActivity.showAlert(null, "Lỗi dữ liệu máy chủ");
        }
    }
}

package vn.brarevia.JTExpessCheckshop.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import common.WebStateViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;

/** The Notifications tab and its detail screen, used as a logged-in user against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        ApiServer.get().reset();
    }

    @Test
    public void listShowsTheUsersNotificationsWithReadState() {
        RecyclerView list = openTab("user01", 3);
        assertEquals(View.GONE, activity.findViewById(R.id.shimmerFrameLayout).getVisibility());
        assertEquals("Nhiệm vụ mới", text(list, 0, R.id.tvTitle));
        assertEquals("Kiểm tra POSM tháng 11", text(list, 0, R.id.tvName));
        assertEquals("05/11/2024 08:30", text(list, 0, R.id.tvTime));
        assertEquals(R.drawable.ic_notification_unread, icon(list, 0));
        assertEquals(R.drawable.ic_notification_read, icon(list, 1));
        assertEquals(R.drawable.ic_notification_unread, icon(list, 2)); // IsRead null
    }

    @Test
    public void openingOneMarksItReadAndBothBacksReturnToTheList() throws Exception {
        RecyclerView list = openTab("user01", 3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits for the server to mark 501 read and for the cached list to be emptied, so the list
        // has to load again on return and pick up the new read state.
        TestSupport.until(() -> note(501).optBoolean("IsRead") && cachedList().isEmpty());
        NotificationDetailFragment detail = (NotificationDetailFragment) current();
        assertEquals("501", detail.documentId);
        // The detail page is loaded with the user's stored token appended as the token query
        // parameter.
        assertEquals("https://portal.example/notification/view?id=501&token=" + BaseActivity.session.getStringPref("userToken"),
                Shadows.shadowOf(detail.webView).getLastLoadedUrl());
        assertFalse(ApiServer.get().data().has("cleartext"));

        activity.findViewById(R.id.btnBack).performClick();
        list = shownList(3);
        // Row 0 now shows the read icon because the list was fetched again after the detail marked
        // it read.
        assertEquals(R.drawable.ic_notification_read, icon(list, 0));

        // Row 2 (IsRead null) goes out through the system back instead of btnBack, so both ways
        // back are covered.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.until(() -> current() instanceof NotificationDetailFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shownList(3);
    }

    @Test
    public void aReadAnswerArrivingAfterTheUserWentBackLeavesTheListUsable() {
        RecyclerView list = openTab("user01", 3);
        synchronized (ApiServer.get()) { // the server answers only once the user is back on the list
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            TestSupport.until(() -> current() instanceof NotificationDetailFragment && current().getView() != null);
            activity.getOnBackPressedDispatcher().onBackPressed();
            list = shownList(3);
        }
        // The lambda below needs an effectively final variable, hence this copy of list.
        RecyclerView shown = list;
        // The late read answer must still leave three laid-out rows, with row 0 repainted as read.
        TestSupport.until(() -> shown.getChildCount() == 3 && shown.findViewHolderForAdapterPosition(0) != null
                && icon(shown, 0) == R.drawable.ic_notification_read);

        // The list must still open the right detail after the late answer.
        shown.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.until(() -> current() instanceof NotificationDetailFragment);
        assertEquals("503", ((NotificationDetailFragment) current()).documentId);
    }

    @Test
    public void deleteAsksThenRemovesItOnTheServerAndFromTheList() throws Exception {
        RecyclerView list = openTab("user01", 3);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.until(() -> current() instanceof NotificationDetailFragment);
        activity.findViewById(R.id.btDelete).performClick();
        // Deletion happens only after the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestSupport.until(() -> note(502).optBoolean("IsDelete") && current() instanceof NotificationFragment);
        assertEquals("Đã xóa thông báo", ShadowToast.getTextOfLatestToast());
        // Only 502 is gone; 501 and 503 keep their order.
        list = shownList(2);
        assertEquals("Nhiệm vụ mới", text(list, 0, R.id.tvTitle));
        assertEquals("Nhắc việc", text(list, 1, R.id.tvTitle));
    }

    @Test
    public void pullToRefreshShowsTheServersNewList() throws Exception {
        RecyclerView list = openTab("user01", 3);
        // The toString round trip makes a separate copy of 503, so changing its ID and name leaves
        // 503 untouched.
        JSONObject added = new JSONObject(note(503).toString()).put("DocumentID", 504).put("DocumentName", "Tin mới");
        ApiServer.get().data().getJSONArray("notifications").put(added);

        refresh();
        TestSupport.until(() -> list.getAdapter().getItemCount() == 4);
        // The spinner must stop once the new list is in.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void emptyListSaysThereAreNone() {
        // With no notifications the list shows one placeholder row, hence a count of 1.
        RecyclerView list = openTab("user02", 1);
        assertEquals("Không có thông báo nào", text(list, 0, R.id.tvMessage));
        assertEquals(activity.getString(R.string.notification_empty_hint), text(list, 0, R.id.tvDescription));
    }

    @Test
    public void serverErrorShowsItsCodeAndMessage() throws Exception {
        openTab("user01", 3);
        ApiServer.get().data().put("tokens", new JSONObject()); // the stored token is now stale
        refresh();
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog alert = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The alert title carries the HTTP status code and the message carries the server's text.
        assertEquals("401", alert.getTitle().toString());
        assertEquals("Phiên đăng nhập hết hạn. Vui lòng đăng nhập lại", alert.getMessage().toString());
    }

    @Test
    public void failedRequestsAreReported() throws Exception {
        RecyclerView list = openTab("user01", 3);
        note(501).put("IsDelete", true); // deleted meanwhile elsewhere: the server refuses to mark it read
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The refusal comes as an alert when the row is tapped.
        assertEquals("Không tìm thấy thông báo", latestAlertMessage());
        activity.getOnBackPressedDispatcher().onBackPressed();

        list = shownList(3);
        ApiServer.get().data().remove("notifications"); // the server now fails with an internal error
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Calls note() only before this point: once "notifications" is removed, optJSONArray gives
        // null and note() fails.
        assertEquals("Lỗi kết nối dữ liệu", latestAlertMessage());
        activity.getOnBackPressedDispatcher().onBackPressed();

        shownList(3);
        refresh();
        // A failed refresh reports the same message as a failed open.
        assertEquals("Lỗi kết nối dữ liệu", latestAlertMessage());
    }

    /** Logs the user in, starts the main screen and taps the Notifications tab. */
    private void open() {
        // setup() runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.main_menu)).setSelectedItemId(R.id.notificationFragment);
    }

    private RecyclerView openTab(String userName, int rows) {
        // Logs in before the activity starts, so the main screen finds the session.
        TestSupport.logIn(userName);
        open();
        return shownList(rows);
    }

    /** Waits until the list screen shows the given number of rows, all laid out. */
    private RecyclerView shownList(int rows) {
        TestSupport.until(() -> current() instanceof NotificationFragment && current().getView() != null);
        RecyclerView list = current().getView().findViewById(R.id.recyclerView);
        // Checks the child count as well as the item count, because
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        TestSupport.until(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows
                && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The list the Notification screen keeps between its views. */
    private ArrayList<JSONObject> cachedList() {
        // Scoped to the activity, so this returns the activity-scoped instance rather than a new
        // one.
        return new ViewModelProvider(activity).get(WebStateViewModel.class).items;
    }

    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The NavHostFragment's primary navigation fragment is the destination on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Pulls the list down: the SwipeRefreshLayout calls its listener as at the end of a pull gesture. */
    private void refresh() throws Exception {
        // SwipeRefreshLayout.setRefreshing does not call the listener, so the private field is
        // read instead; renaming that field makes this throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    private String latestAlertMessage() {
        // Requires a showing dialog, because an alert dismissed earlier stays the latest one.
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissed so the next call waits for a new alert.
        dialog.dismiss();
        return Shadows.shadowOf(dialog).getMessage().toString();
    }

    /**
     * Returns the live object in the server data, so put() on it changes what the server answers.
     */
    private static JSONObject note(int documentId) {
        JSONArray notes = ApiServer.get().data().optJSONArray("notifications");
        for (int i = 0; i < notes.length(); i++) {
            if (notes.optJSONObject(i).optInt("DocumentID") == documentId) {
                return notes.optJSONObject(i);
            }
        }
        throw new AssertionError("no notification " + documentId);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static int icon(RecyclerView list, int row) {
        ImageView view = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivIcon);
        // The resource id the icon's drawable was created from.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}

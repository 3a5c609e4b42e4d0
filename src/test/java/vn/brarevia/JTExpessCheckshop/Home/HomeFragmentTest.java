package vn.brarevia.JTExpessCheckshop.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;
import vn.brarevia.JTExpessCheckshop.Task.TaskFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The priority level of each row the list shows, in order. */
    private static String levels(RecyclerView list) throws Exception {
        StringBuilder levels = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // This needs a bound holder for every adapter row. A row that was never laid out gives
            // null here and the call throws.
            levels.append(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.btLevel).charAt(0));
        }
        return levels.toString();
    }

    /** Opens Home and waits for its list and counts. */
    private static View home(MainActivity activity) {
        View home = MainScreen.shown(activity).requireView();
        MainScreen.rows(home, R.id.recyclerView);
        // Waiting on both the urgent count and the profile name means every assertion after this
        // sees loaded values.
        TestSupport.until(() -> text(home, R.id.tvPriority1Qty).equals("2") && text(home, R.id.tvFullname).equals("Nguyễn Văn An"));
        return home;
    }

    @Test
    public void homeShowsTheProfileTheCountsAndTheTasks() throws Exception {
        View home = home(MainScreen.open());

        assertEquals("user01", text(home, R.id.tvCode));
        assertEquals("1", text(home, R.id.tvPriority4Qty));
        // Five rows. The two starting with K match the priority-1 count of 2 and the first letter
        // of its label.
        assertEquals("KCTTK", levels(home.findViewById(R.id.recyclerView)));
        assertEquals("Kiểm tra POSM tháng 11", text(((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0), R.id.tvName));
        assertFalse(ApiServer.get().data().has("cleartext"));
    }

    @Test
    public void aPriorityButtonFiltersTheListAndASecondTapClearsIt() throws Exception {
        View home = home(MainScreen.open());
        RecyclerView list = home.findViewById(R.id.recyclerView);

        home.findViewById(R.id.btPriority1).performClick();
        // Filtering leaves only the two priority-1 rows, and the label gains a check mark and
        // turns red.
        TestSupport.until(() -> list.getChildCount() == 2);
        assertEquals("KK", levels(list));
        assertEquals("Khẩn cấp \u2611", text(home, R.id.tvPriority1));
        assertEquals(Color.RED, ((TextView) home.findViewById(R.id.tvPriority1)).getCurrentTextColor());

        home.findViewById(R.id.btPriority1).performClick();
        // A second tap on the same button clears the filter, and all five rows return.
        TestSupport.until(() -> list.getChildCount() == 5);
        assertEquals("Khẩn cấp", text(home, R.id.tvPriority1));
    }

    @Test
    public void pullToRefreshLoadsTheServersNewState() throws Exception {
        MainActivity activity = MainScreen.open();
        View home = home(activity);
        // The first task is removed on the server after Home has loaded. After the refresh, the
        // priority-1 count drops from 2 to 1 and the rows from 5 to 4.
        ApiServer.get().data().getJSONArray("tasks").remove(0);
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        // setRefreshing(true) shows the spinner without calling the listener, as a real pull
        // would. The wait below then proves the refresh clears it.
        refresh.setRefreshing(true);

        // No swipe gesture is simulated, so the listener is read from the layout's private field
        // and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();

        TestSupport.until(() -> text(home, R.id.tvPriority1Qty).equals("1") && !refresh.isRefreshing());
        TestSupport.until(() -> ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildCount() == 4);
    }

    @Test
    public void viewAllOpensTheTasksTab() {
        MainActivity activity = MainScreen.open();
        home(activity).findViewById(R.id.btViewAll).performClick();

        assertEquals(R.id.taskFragment, MainScreen.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void anAuditTaskOpensItsBranchesAndAnotherTaskThePortalWithItsPage() {
        MainActivity activity = MainScreen.open();
        RecyclerView list = home(activity).findViewById(R.id.recyclerView);

        // Row 0 opens its branches with id, name and status as arguments. Row 2 opens the portal
        // on its page.
        list.getChildAt(0).performClick();
        MainScreen.shown(activity);
        assertEquals(R.id.branchFragment, MainScreen.nav(activity).getCurrentDestination().getId());
        Bundle args = MainScreen.shown(activity).getArguments();
        assertEquals("1001 Kiểm tra POSM tháng 11 Đang thực hiện", args.getString("id") + " " + args.getString("name") + " " + args.getString("status"));

        MainScreen.nav(activity).popBackStack();
        // Popping back recreates Home's view, so the list is looked up again instead of reusing
        // the old reference.
        list = MainScreen.rows(MainScreen.shown(activity).requireView(), R.id.recyclerView);
        list.getChildAt(2).performClick();
        PortalFragment portal = (PortalFragment) MainScreen.shown(activity);
        // The expected page is the task's address with the current session token appended.
        String page = "https://portal.example/approval/view?id=2001&token=" + BaseActivity.session.getStringPref("userToken");
        assertEquals(page, portal.getArguments().getString("iframe"));
        assertEquals(page, shadowOf(portal.webView).getLastLoadedUrl());
    }

    @Test
    public void aStaleSessionShowsTheServersMessageAndLogsOut() {
        ApiServer.start().reset();
        TestSupport.logIn("user01");
        // Resetting after logIn leaves the stored session one the fresh server did not issue. The
        // launch must show the server's expiry message and log out.
        ApiServer.get().reset();
        MainActivity activity = MainScreen.launch();
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Phiên đăng nhập hết hạn. Vui lòng đăng nhập lại", MainScreen.ok());
        assertFalse(BaseActivity.session.isUserLogged());
        assertEquals("", BaseActivity.session.getStringPref("userToken"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLanguageButtonSwitchesLanguageAndRestarts() {
        MainActivity activity = MainScreen.open();
        // Start from a known "vi", so one tap must store "en" regardless of earlier tests.
        BaseActivity.session.putStringPref("language", "vi");

        home(activity).findViewById(R.id.btLanguage).performClick();

        assertEquals("en", BaseActivity.session.getStringPref("language"));
        assertTrue(activity.isFinishing());
        // The restart must come up in the new locale, checked through an English tab title.
        MainActivity restarted = (MainActivity) TestSupport.next();
        BottomNavigationView tabs = restarted.findViewById(R.id.main_menu);
        assertEquals("Tasks", tabs.getMenu().findItem(R.id.taskFragment).getTitle().toString());
    }

    @Test
    public void backOnHomeAsksAndLeavesTheAppOnOk() {
        MainActivity activity = MainScreen.open();
        home(activity);

        activity.getOnBackPressedDispatcher().onBackPressed();

        assertEquals("Bạn có muốn thoát ứng dụng không?", MainScreen.ok());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersArrivingAfterARotationAreLeftToTheRecreatedTab() {
        for (int tab : new int[] {R.id.homeFragment, R.id.taskFragment, R.id.notificationFragment, R.id.accountFragment}) {
            ApiServer.start().reset();
            TestSupport.logIn("user01");
            ActivityController<MainActivity> rotated;
            synchronized (ApiServer.get()) { // the server answers only after the rotation
                // Requests from this first instance stay pending until it has been destroyed by
                // recreate(). allAnswered then lets them arrive late.
                rotated = Robolectric.buildActivity(MainActivity.class).setup();
                MainScreen.tab(rotated.get(), tab);
                rotated.recreate();
            }
            TestSupport.allAnswered();
            Fragment shown = MainScreen.shown(rotated.get());
            // Only the task tab exposes its items. The late answers must yield exactly 5, neither
            // lost nor added twice.
            if (shown instanceof TaskFragment) {
                assertEquals(5, ((TaskFragment) shown).viewModel.items.size());
                assertEquals(5, ((TaskFragment) shown).adapter.getItemCount());
            }
            // Tear down so the next pass starts without this activity alive.
            rotated.pause().stop().destroy();
        }
    }
}

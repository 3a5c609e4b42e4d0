package vn.brarevia.JTExpessCheckshop.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Home.MainScreen;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    /** The Tasks tab of a fresh main screen, its view created but the server's answer not yet handled. */
    private static TaskFragment tasks(MainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.main_menu)).setSelectedItemId(R.id.taskFragment);
        // The tab's fragment lives in the nav host's child manager. Running pending transactions
        // creates it before returning.
        FragmentManager host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        host.executePendingTransactions();
        return (TaskFragment) host.getPrimaryNavigationFragment();
    }

    @Test
    public void theTasksTabShowsTheShimmerThenTheTasks() {
        TaskFragment fragment = tasks(MainScreen.open());
        assertEquals(View.VISIBLE, fragment.shimmerLayout.getVisibility());
        assertEquals(View.INVISIBLE, fragment.recyclerView.getVisibility());

        // All five tasks bound, and more than two rows laid out, before child 1 is read.
        TestSupport.until(() -> fragment.adapter.getItemCount() == 5 && fragment.recyclerView.getChildCount() > 2);
        assertEquals(View.GONE, fragment.shimmerLayout.getVisibility());
        assertFalse(fragment.shimmerLayout.isShimmerStarted());
        assertEquals("Chiến dịch Tết", ((TextView) fragment.recyclerView.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aStaleSessionShowsTheServersCodeAndMessage() {
        MainActivity activity = MainScreen.open();
        // Wait for home's priority summary, so its requests are done before the server forgets the
        // session.
        TestSupport.until(() -> BaseActivity.session.getStringPref("priority1Qty").equals("2"));
        // After the reset the stored token is unknown, and the task request answers 401.
        ApiServer.get().reset();
        TaskFragment fragment = tasks(activity);

        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("401", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Phiên đăng nhập hết hạn. Vui lòng đăng nhập lại", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The shimmer is hidden on failure too.
        assertEquals(View.GONE, fragment.shimmerLayout.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachRowsBadgeShowsItsPrioritysColour() {
        TaskFragment fragment = tasks(MainScreen.open());
        TestSupport.until(() -> fragment.adapter.getItemCount() == 5 && fragment.recyclerView.getChildCount() > 2
                && BaseActivity.session.getStringPref("priority2Color").equals("#F57C00"));
        // Rebinds the rows so they read the stored colour.
        fragment.adapter.notifyDataSetChanged();
        // Wait for layout so the badge has a non-zero size to draw into.
        TestSupport.until(() -> fragment.recyclerView.getChildCount() > 2 && !fragment.recyclerView.isLayoutRequested());
        View level = fragment.recyclerView.getChildAt(1).findViewById(R.id.btLevel);
        Bitmap drawn = Bitmap.createBitmap(level.getWidth(), level.getHeight(), Bitmap.Config.ARGB_8888);
        level.draw(new Canvas(drawn));
        // Sampled at mid-width, 2 px down, inside the badge's fill.
        assertEquals(Color.parseColor("#F57C00"), drawn.getPixel(level.getWidth() / 2, 2));
    }

    @Test
    public void rowsDrawnBeforeHomesPrioritySummaryStayUncoloured() {
        MainActivity activity = MainScreen.open();
        TestSupport.until(() -> BaseActivity.session.getStringPref("priority1Qty").equals("2"));
        // An empty colour stands for a summary that has not arrived yet. The badge stays
        // transparent, and nothing fails.
        BaseActivity.session.putStringPref("priority1Color", "");
        TaskFragment fragment = tasks(activity);

        TestSupport.until(() -> fragment.adapter.getItemCount() == 5 && fragment.recyclerView.getChildCount() > 2);
        View level = fragment.recyclerView.getChildAt(0).findViewById(R.id.btLevel);
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) level.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aTaskWithAMalformedStatusColourIsStillListed() throws Exception {
        MainActivity activity = MainScreen.open();
        // Neither value is a colour Color.parseColor accepts, since it throws
        // IllegalArgumentException on them. The rows must still be listed.
        ApiServer.get().data().getJSONArray("tasks").getJSONObject(1).put("ProcessStatusColor", "");
        ApiServer.get().data().getJSONArray("tasks").getJSONObject(2).put("ProcessStatusColor", "cam");
        TaskFragment fragment = tasks(activity);

        TestSupport.until(() -> fragment.adapter.getItemCount() == 5 && fragment.recyclerView.getChildCount() > 2);
        assertEquals("Chiến dịch Tết", ((TextView) fragment.recyclerView.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(fragment.getString(R.string.priority_2), ((TextView) fragment.recyclerView.getChildAt(1).findViewById(R.id.btLevel)).getText().toString());
    }

    @Test
    public void pullToRefreshShowsTheServersNewList() throws Exception {
        TaskFragment fragment = tasks(MainScreen.open());
        TestSupport.until(() -> fragment.adapter.getItemCount() == 5 && fragment.recyclerView.getChildCount() > 2);
        // The server drops the fifth task before the refresh.
        ApiServer.get().data().getJSONArray("tasks").remove(4);

        // The listener is private to SwipeRefreshLayout, so it is called directly instead of
        // through a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(fragment.swipeRefresh, "mListener").onRefresh();

        TestSupport.until(() -> fragment.adapter.getItemCount() == 4);
    }

    @Test
    public void tappingATaskOpensItsBranchesOrItsPortalPage() {
        MainActivity activity = MainScreen.open();
        TaskFragment fragment = tasks(activity);
        TestSupport.until(() -> fragment.adapter.getItemCount() == 5 && fragment.recyclerView.getChildCount() > 2);
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);

        // Row 1 opens its branches with the task id, and row 2 opens the portal with the session
        // token appended.
        fragment.recyclerView.getChildAt(1).performClick();
        TestSupport.until(() -> nav.getCurrentDestination().getId() == R.id.branchFragment);
        assertEquals("1002", nav.getCurrentBackStackEntry().getArguments().getString("id"));

        nav.popBackStack();
        // Popping back recreates the fragment's view, so wait for its rows again.
        TestSupport.until(() -> fragment.getView() != null && fragment.recyclerView.getChildCount() > 2);
        fragment.recyclerView.getChildAt(2).performClick();
        TestSupport.until(() -> nav.getCurrentDestination().getId() == R.id.portalFragment);
        assertEquals("https://portal.example/approval/view?id=2001&token=" + BaseActivity.session.getStringPref("userToken"),
                nav.getCurrentBackStackEntry().getArguments().getString("iframe"));
    }
}

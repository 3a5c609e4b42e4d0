package vn.brarevia.JTExpessCheckshop.Home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;

/** Steps the main-screen tests share: open the main screen as a logged-in user, switch tabs, answer dialogs. */
public final class MainScreen {
    private MainScreen() {
    }

    /** A fresh server and user01 logged in, then the main screen as the splash opens it. */
    public static MainActivity open() {
        // Reset comes before logIn, so the token logIn stores belongs to the fresh server.
        ApiServer.start().reset();
        TestSupport.logIn("user01");
        return launch();
    }

    /** The main screen as the splash opens it, for the session stored now. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() only reaches resumed. Idling runs the work it posted, such as the navigation
        // host's first fragment transaction.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** The fragment the navigation host shows now. */
    public static Fragment shown(MainActivity activity) {
        // Idling first commits pending navigation. Without it the previous destination could be
        // returned.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps a bottom tab and returns the fragment it shows. */
    public static Fragment tab(MainActivity activity, int id) {
        ((BottomNavigationView) activity.findViewById(R.id.main_menu)).setSelectedItemId(id);
        return shown(activity);
    }

    /** The list's rows once the list has at least one. */
    public static RecyclerView rows(View screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // Items alone are not enough. Rows must also be laid out, or later view lookups by
        // position return null.
        TestSupport.until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** Presses the latest dialog's button and returns the dialog's message. */
    public static String answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Read the message before the click, since the click dismisses the dialog. A null message
        // becomes the string "null".
        String message = String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        // Run what the button's handler posted, such as finishing or starting an activity, before
        // the caller checks it.
        ShadowLooper.idleMainLooper();
        return message;
    }

    public static String ok() {
        return answer(DialogInterface.BUTTON_POSITIVE);
    }
}

package vn.brarevia.JTExpessCheckshop.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /** The text as drawn, after the view's transformation (such as a button style's capitals). */
    private static String text(View screen, int id) {
        TextView view = screen.findViewById(id);
        TransformationMethod drawn = view.getTransformationMethod();
        return (drawn == null ? view.getText() : drawn.getTransformation(view.getText(), view)).toString();
    }

    @Test
    public void accountShowsTheProfileRefreshedFromTheServer() {
        MainActivity activity = MainScreen.open();
        // Overwrite the stored name before the tab opens, so the wait below passes only once the
        // server's profile replaces it.
        BaseActivity.session.putStringPref("userFullname", "Tên cũ");

        View account = MainScreen.tab(activity, R.id.accountFragment).requireView();

        // The profile arrives asynchronously. Waiting on the name first means the other fields are
        // read after the answer has been applied.
        TestSupport.until(() -> text(account, R.id.btFullname).equals("Nguyễn Văn An"));
        assertEquals("user01", text(account, R.id.tvCode));
        assertEquals("user01@example.com", text(account, R.id.btEmail));
        assertEquals("0901234567", text(account, R.id.btPhone));
        assertEquals("Nam", text(account, R.id.btGender));
        assertEquals("12 Lê Lợi, Quận 1, TP. Hồ Chí Minh", text(account, R.id.tvAddress));
        assertEquals("ParcelGoCheckshop ver 1.0.7 build 30", text(account, R.id.btVersion));
    }

    @Test
    public void logoutAsksFirstThenClearsTheSessionAndOpensTheLoginScreen() {
        MainActivity activity = MainScreen.open();
        View account = MainScreen.tab(activity, R.id.accountFragment).requireView();

        // The first tap is declined with the negative button, and the session must survive it.
        account.findViewById(R.id.btLogout).performClick();
        assertEquals("Bạn có chắc muốn đăng xuất?", MainScreen.answer(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(BaseActivity.session.isUserLogged());

        // The second tap confirms. The session is cleared, the login screen is started and the
        // main screen finishes.
        account.findViewById(R.id.btLogout).performClick();
        MainScreen.ok();
        assertFalse(BaseActivity.session.isUserLogged());
        assertEquals("", BaseActivity.session.getStringPref("userName"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheAccountAndTasksTabsAsksAndLeavesTheAppOnOk() {
        // Both tabs must behave alike. Each pass opens a fresh main screen against a reset server.
        for (int tab : new int[] {R.id.accountFragment, R.id.taskFragment}) {
            MainActivity activity = MainScreen.open();
            MainScreen.tab(activity, tab);

            // Declining must keep the activity open. The second back press is then confirmed with
            // OK.
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertEquals("Bạn có muốn thoát ứng dụng không?", MainScreen.answer(DialogInterface.BUTTON_NEGATIVE));
            assertFalse(activity.isFinishing());
            activity.getOnBackPressedDispatcher().onBackPressed();
            MainScreen.ok();
            assertTrue(activity.isFinishing());
        }
    }
}

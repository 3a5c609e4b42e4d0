package vn.brarevia.JTExpessCheckshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.Login.Password1Activity;
import vn.brarevia.JTExpessCheckshop.Login.SignupActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        // A fresh server per test keeps tokens issued in one test from affecting another.
        ApiServer.start().reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String user, String password) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    private AlertDialog answer() {
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void logInStoresTheTokenAndOpensTheMainScreen() {
        submit("user01", "123456");
        // The button stays disabled while the request is in flight and is enabled again once the
        // answer dialog shows.
        assertTrue(!login.findViewById(R.id.btnLogin).isEnabled());
        AlertDialog dialog = answer();
        assertEquals(login.getString(R.string.login_success_title), shadowOf(dialog).getTitle().toString());
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        // The session's preferences file is named after the package, read directly here to see
        // what was stored.
        SharedPreferences prefs = login.getSharedPreferences("vn.brarevia.JTExpessCheckshop", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("userLogged", false));
        // The stored token must be one the server's token table maps to user01.
        assertEquals("user01", ApiServer.get().data().optJSONObject("tokens").optString(prefs.getString("userToken", "")));
        // The main screen starts only after a delay, so one second of looper time is let pass
        // first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheFailureAlert() {
        submit("user01", "nope");
        AlertDialog dialog = answer();
        assertEquals(login.getString(R.string.login_failed_title), shadowOf(dialog).getTitle().toString());
        assertEquals(login.getString(R.string.login_failed_message), shadowOf(dialog).getMessage().toString());
        assertTrue(!login.getSharedPreferences("vn.brarevia.JTExpessCheckshop", Context.MODE_PRIVATE).getBoolean("userLogged", false));
    }

    @Test
    public void emptyFieldsAndNoNetworkStopBeforeSending() {
        // Checks run in order: user, then password, then network. Each stops with a toast, and an
        // empty field takes focus.
        submit("", "123456");
        assertEquals(login.getString(R.string.login_enter_username), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.etPhone).isFocused());
        submit("user01", "");
        assertEquals(login.getString(R.string.login_enter_password), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.etPassword).isFocused());
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit("user01", "123456");
        assertEquals(login.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        // After the offline toast, a second passes with no answer dialog, so nothing was sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachButtonDoesWhatItsIdSays() {
        login.findViewById(R.id.btnSignup).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.btnForgot).performClick();
        assertEquals(Password1Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageButtonSwitchesAndRestartsInThatLocale() {
        // Unset counts as English for the switch (LoginClickListener), so the first tap stores "vi".
        login.findViewById(R.id.btnSecondary).performClick();
        assertTrue(login.isFinishing());
        // The language switch restarts the screen, and next() returns the new instance.
        LoginActivity vietnamese = (LoginActivity) TestSupport.next();
        assertEquals("vi", BaseActivity.session.getStringPref("language"));
        assertEquals("Đăng nhập", ((Button) vietnamese.findViewById(R.id.btnLogin)).getText().toString());
        // Tapping again from "vi" must switch back to "en", so the toggle works both ways.
        vietnamese.findViewById(R.id.btnSecondary).performClick();
        LoginActivity english = (LoginActivity) TestSupport.next();
        assertEquals("en", BaseActivity.session.getStringPref("language"));
        assertEquals("Log in", ((Button) english.findViewById(R.id.btnLogin)).getText().toString());
    }
}

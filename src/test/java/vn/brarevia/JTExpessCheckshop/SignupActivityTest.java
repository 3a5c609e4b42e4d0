package vn.brarevia.JTExpessCheckshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.Login.ConfirmActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.Login.SignupActivity;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
    // The form's fields in the order the listener checks them, each with the toast an empty one gives.
    private static final int[] FIELDS = {R.id.etName, R.id.etEmail, R.id.etPassword, R.id.etPhone, R.id.etCode};
    /**
     * Going by these toasts and the values the tests enter, etEmail takes the user name and etCode
     * the email address.
     */
    private static final String[] TOASTS = {"Bạn vui lòng nhập họ tên!", "Bạn vui lòng nhập tên đăng nhập!",
            "Bạn vui lòng nhập mật khẩu!", "Bạn vui lòng nhập số điện thoại!", "Bạn vui lòng nhập email!"};
    private SignupActivity signup;

    @Before
    public void setUp() {
        ApiServer.start().reset();
        // Stored before the activity is built, because the screen shows the token at start and
        // sends it as UserCode; commit() writes it at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("vn.brarevia.JTExpessCheckshop", Context.MODE_PRIVATE)
                .edit().putString("deviceToken", "DEVICE0123456789").commit();
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
    }

    private void fill(String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) signup.findViewById(FIELDS[i])).setText(values[i]);
        }
        signup.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheConfirmation() throws Exception {
        assertEquals("DEVICE0123456789", ((TextView) signup.findViewById(R.id.device_token)).getText().toString());
        fill("Nguyễn Văn Mới", "newuser", "secret9", "0987654321", "new@example.com");
        // Waits until the request has finished one way or the other: a started screen or a
        // re-enabled button.
        TestSupport.until(() -> shadowOf(signup).peekNextStartedActivity() != null || signup.findViewById(R.id.btnSubmit).isEnabled());
        // Runs main-looper tasks delayed by up to one second before the started screen is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ConfirmActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signup.isFinishing());
        JSONArray users = ApiServer.get().data().getJSONArray("users");
        // The newly created account is the last one appended.
        JSONObject user = users.getJSONObject(users.length() - 1);
        assertEquals("newuser", user.getString("UserName"));
        assertEquals("secret9", user.getString("Password"));
        assertEquals("0987654321", user.getString("PhoneNumber"));
        assertEquals("new@example.com", user.getString("EmailAddress"));
        assertEquals("DEVICE0123456789", user.getString("UserCode"));

        // Logging in with the new credentials shows that the created account works.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("newuser");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret9");
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(login.getString(R.string.login_success_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void eachEmptyFieldGivesItsToastAndFocus() {
        String[] values = {"Tên", "user", "pass", "0900000000", "a@b.c"};
        // Each round blanks exactly one field, so the toast and focus belong to that field alone.
        for (int empty = 0; empty < FIELDS.length; empty++) {
            // Cloned so each round starts from the full set of values.
            String[] form = values.clone();
            form[empty] = "";
            fill(form);
            assertEquals(TOASTS[empty], ShadowToast.getTextOfLatestToast());
            assertTrue(signup.findViewById(FIELDS[empty]).isFocused());
        }
    }

    @Test
    public void takenUserNameShowsTheFailureAlert() {
        // user01 already exists on the server.
        fill("Người Thứ Hai", "user01", "x1", "0900000001", "u@example.com");
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Lỗi đăng ký ID", shadowOf(dialog).getTitle().toString());
        // After a failure the button is enabled again, so the form can be resubmitted.
        assertTrue(signup.findViewById(R.id.btnSubmit).isEnabled());
    }
}

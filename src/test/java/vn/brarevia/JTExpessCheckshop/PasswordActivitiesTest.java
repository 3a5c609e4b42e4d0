package vn.brarevia.JTExpessCheckshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.brarevia.JTExpessCheckshop.Login.ConfirmActivity;
import vn.brarevia.JTExpessCheckshop.Login.Password1Activity;
import vn.brarevia.JTExpessCheckshop.Login.Password2Activity;
import vn.brarevia.JTExpessCheckshop.Login.Password3Activity;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivitiesTest {
    /** Clicks the button with an empty field (toast), then with the text typed in; returns what the screen started. */
    private static Intent step(Activity screen, int field, int button, String toast, String text) {
        screen.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent, so an empty-field click must have started
        // nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(button).performClick();
        // peek leaves the intent in place, so the caller can still step into the started screen.
        return shadowOf(screen).peekNextStartedActivity();
    }

    @Test
    public void resetGoesThroughTheThreeSteps() {
        Password1Activity one = Robolectric.buildActivity(Password1Activity.class).setup().get();
        Intent toTwo = step(one, R.id.etPhone, R.id.btnNext, "Bạn vui lòng nhập tên đăng nhập!", "0901234567");
        assertEquals("0901234567", toTwo.getStringExtra("phone"));
        Password2Activity two = (Password2Activity) TestSupport.next();
        Intent toThree = step(two, R.id.etOtp, R.id.btnVerify, "Vui lòng nhập mã xác thực!", "123456");
        assertEquals(Password3Activity.class.getName(), toThree.getComponent().getClassName());
        assertEquals("0901234567", toThree.getStringExtra("phone"));
        assertEquals("123456", toThree.getStringExtra("code"));
        Password3Activity three = (Password3Activity) TestSupport.next();
        // The last step starts no further screen, even with a password entered.
        assertNull(step(three, R.id.etPassword, R.id.btnConfirm, "Vui lòng nhập mật khẩu mới!", "newpass"));
        three.findViewById(R.id.btnBack).performClick();
        assertTrue(three.isFinishing());
    }

    @Test
    public void backFromStepTwoReturnsToStepOneWithThePhone() {
        Intent intent = new Intent().putExtra("phone", "0901234567");
        Password2Activity two = Robolectric.buildActivity(Password2Activity.class, intent).setup().get();
        two.findViewById(R.id.btnBack).performClick();
        assertTrue(two.isFinishing());
        // Back from step two starts step one again with the phone filled in.
        Password1Activity one = (Password1Activity) TestSupport.next();
        // The phone comes from the intent extra that step two received.
        assertEquals("0901234567", ((EditText) one.findViewById(R.id.etPhone)).getText().toString());
    }

    @Test
    public void confirmationClosesItself() {
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        confirm.findViewById(R.id.btnBack).performClick();
        assertTrue(confirm.isFinishing());
    }
}

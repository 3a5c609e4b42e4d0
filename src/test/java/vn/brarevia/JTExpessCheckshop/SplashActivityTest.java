package vn.brarevia.JTExpessCheckshop;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.ApiServer;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashOpensTheMainScreenWhichSendsALoggedOutUserToLogin() {
        ApiServer.start().reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started by 1.9 s, but the next screen has started by 2.0 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Activity main = TestSupport.next();
        assertTrue(main instanceof MainActivity);
        // A logged-out user makes the main screen finish at once.
        assertTrue(main.isFinishing());
        assertTrue(TestSupport.next() instanceof LoginActivity);
    }

    @Test
    public void aDeviceWithoutWifiStartsTheSameWay() {
        // With no Wi-Fi network info, the start-up must be the same.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        splashOpensTheMainScreenWhichSendsALoggedOutUserToLogin();
    }
}

package vn.brarevia.JTExpessCheckshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * With a title, the bundle carries a notification payload ("gcm.n.e" set). Without one it is
     * data-only.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "123456789012");
        if (title != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        // DocumentID travels as data in both kinds of message.
        bundle.putString("DocumentID", "1");
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheMainScreen() throws Exception {
        Robolectric.setupService(NotificationService.class).onMessageReceived(message("Công việc mới", "Bạn có 1 công việc mới"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Công việc mới", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bạn có 1 công việc mới", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel id is the package name, and the channel is named from the app's string.
        assertEquals("vn.brarevia.JTExpessCheckshop", notification.getChannelId());
        assertEquals(app.getString(R.string.notification_channel_name), manager.getNotificationChannel(notification.getChannelId()).getName().toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Android 13+ shows it only with POST_NOTIFICATIONS, which the system asks for itself below target SDK 33
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
        assertTrue(info.applicationInfo.targetSdkVersion < 33);
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        Robolectric.setupService(NotificationService.class).onMessageReceived(message(null, null));
        // A data-only message must post nothing.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsStoredAndTheDeviceRegistered() throws Exception {
        // This class has no setup method, so this test starts and resets the server itself.
        ApiServer.start().reset();
        TestSupport.logIn("user01");
        Robolectric.setupService(NotificationService.class).onNewToken("fcm-token-1");
        // The token is kept under "fcmToken" in the preferences file named after the package.
        assertEquals("fcm-token-1", app.getSharedPreferences("vn.brarevia.JTExpessCheckshop", Context.MODE_PRIVATE).getString("fcmToken", ""));
        JSONArray devices = ApiServer.get().data().getJSONArray("devices");
        // Registration runs in the background, so this waits for the device entry.
        TestSupport.until(() -> devices.length() > 0);
        assertEquals("user01", devices.getJSONObject(0).getString("UserName"));
        assertEquals("fcm-token-1", devices.getJSONObject(0).getString("DeviceToken"));
    }
}

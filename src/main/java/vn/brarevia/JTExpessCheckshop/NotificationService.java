/*
 * Firebase messaging service. Each incoming message that has a notification part is shown as a
 * system notification that opens MainActivity. Each new registration token is saved to private
 * preferences and posted to the device-registration endpoint.
 */
package vn.brarevia.JTExpessCheckshop;

import G3.RequestCallback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.state.WrapperHandler;

import com.android.volley.Request;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import data.DataRequest;

import java.util.Objects;

import network.RequestQueueSingleton;

public class NotificationService extends FirebaseMessagingService {
    /**
     * A single fixed id, so each new notification replaces the one still shown.
     */
    public static final int NOTIFICATION_ID = 0;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require a mutability flag; older versions also get FLAG_ONE_SHOT,
        // so there the intent can be sent only once.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "vn.brarevia.JTExpessCheckshop");
        builder.setSmallIcon(2131623938);
        RemoteMessage.Notification notification = message.getNotification();
        // a data-only message has no notification part to show
        if (notification == null) {
            return;
        }
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getBody());
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist from Android 8 on, and creating a channel with an id that already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("vn.brarevia.JTExpessCheckshop", getString(2131886110), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public final void onNewToken(String token) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("vn.brarevia.JTExpessCheckshop", MODE_PRIVATE);
        // Writes to the static editor on WrapperHandler and replaces whatever editor it held;
        // apply() saves in the background.
        WrapperHandler.prefsEditor = prefs.edit();
        WrapperHandler.prefsEditor.putString("fcmToken", token);
        WrapperHandler.prefsEditor.apply();
        // the service may run in a process where no screen has opened the session or set the query
        BaseActivity.session = new WrapperHandler(this);
        // Objects.toString turns a null apiQuery into an empty string, so the URL has no query
        // when no activity has built it.
        RequestQueueSingleton.getInstance(this).addToRequestQueue(new DataRequest(Request.Method.POST, "https://api.parcel.example/baseapi/user-device-registration" + Objects.toString(BaseActivity.apiQuery, ""), new RequestCallback(23), new RequestCallback(24), 1));
    }
}

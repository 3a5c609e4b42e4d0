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

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import data.DataRequest;

import java.util.Objects;

import network.RequestQueueSingleton;

public class NotificationService extends FirebaseMessagingService {
    public static final int NOTIFICATION_ID = 0;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(67108864);
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(this, 0, intent, 67108864) : PendingIntent.getActivity(this, 0, intent, 1140850688);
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
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("vn.brarevia.JTExpessCheckshop", getString(2131886110), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public final void onNewToken(String token) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("vn.brarevia.JTExpessCheckshop", 0);
        WrapperHandler.prefsEditor = prefs.edit();
        WrapperHandler.prefsEditor.putString("fcmToken", token);
        WrapperHandler.prefsEditor.apply();
        // the service may run in a process where no screen has opened the session or set the query
        BaseActivity.session = new WrapperHandler(this);
        RequestQueueSingleton.getInstance(this).addToRequestQueue(new DataRequest(1, "https://api.parcel.example/baseapi/user-device-registration" + Objects.toString(BaseActivity.apiQuery, ""), new RequestCallback(23), new RequestCallback(24), 1));
    }
}

package vn.brarevia.JTExpessCheckshop;

import A.NotificationBuilder;

import F1.MessageParams;

import G3.RequestCallback;

import M3.PushMessage;
import M3.PushNotification;

import V1.QueueProvider;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import app.state.WrapperHandler;

import com.google.firebase.messaging.FirebaseMessagingService;

import e.ChannelHelper;

import java.util.Objects;

import u4.NetworkRequest;

public class NotificationService extends FirebaseMessagingService {
    public static final int NOTIFICATION_ID = 0;

    @Override
    public final void onMessageReceived(PushMessage message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(67108864);
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(this, 0, intent, 67108864) : PendingIntent.getActivity(this, 0, intent, 1140850688);
        NotificationBuilder builder = new NotificationBuilder(this, "vn.brarevia.JTExpessCheckshop");
        builder.notification.icon = 2131623938;
        // the notification part of the message is parsed lazily from its data bundle
        if (message.notification == null) {
            Bundle data = message.data;
            if (MessageParams.hasNotification(data)) {
                message.notification = new PushNotification(new MessageParams(data));
            }
        }
        PushNotification notification = message.notification;
        Objects.requireNonNull(notification);
        builder.contentTitle = NotificationBuilder.limitLength((String) notification.title);
        if (message.notification == null) {
            Bundle data = message.data;
            if (MessageParams.hasNotification(data)) {
                message.notification = new PushNotification(new MessageParams(data));
            }
        }
        builder.contentText = NotificationBuilder.limitLength((String) message.notification.body);
        builder.setAutoCancel(true);
        builder.contentIntent = pendingIntent;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            ChannelHelper.prepare();
            NotificationChannel channel = ChannelHelper.createChannel(getString(2131886110));
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public final void d(String token) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("vn.brarevia.JTExpessCheckshop", 0);
        WrapperHandler.prefsEditor = prefs.edit();
        WrapperHandler.prefsEditor.putString("fcmToken", token);
        WrapperHandler.prefsEditor.apply();
        QueueProvider.getQueue(this).add(new NetworkRequest(1, "http://api.parcel.example/baseapi/user-device-registration" + BaseActivity.apiQuery, new RequestCallback(23), new RequestCallback(24), 1));
    }
}

/*
 * Turns each incoming push message into a local notification whose tap opens the login screen. It
 * builds a one-shot pending intent and makes sure the notification channel exists on newer Android
 * versions. It then posts the notification with the message body as its text.
 */
package com.rensadex.kskmatrimony.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rensadex.kskmatrimony.LoginActivity;
import com.rensadex.kskmatrimony.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingServ";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Opening the notification leads to the login screen
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT means this pending intent can be fired only once; API 31 and later need FLAG_IMMUTABLE too.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Android 8.0 and later drop notifications that have no channel. Creating a channel whose
        // id already exists does not duplicate it, so this can run on every message.
        if (Build.VERSION.SDK_INT >= 26)
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("messages", "KSK Matrimony", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "messages")
                .setSmallIcon(R.drawable.shortcuticon)
                .setContentTitle("KSK Matrimony")
                .setContentText(remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // Show notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one rather than stack.
        notificationManager.notify(0, notificationBuilder.build());
    }

}

/*
 * Wraps a Context to build and post this app's notifications on a single channel whose id is the
 * package name. Construction creates that channel on Android 8.0+, so builders from
 * buildNotification always target an existing channel. showNotification and cancelNotification go
 * through a lazily fetched NotificationManager. toBundle turns a Firebase message's data map into
 * a Bundle.
 */
package com.my.bizcard.gcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.my.bizcard.R;

import java.util.Map;

public class NotificationHelper extends ContextWrapper {
    private NotificationManager notificationManager;
    /**
     * Used both to create the channel and to build notifications; the two must match or
     * notifications on Android 8.0+ have no channel.
     */
    private String channelId;

    public NotificationHelper(Context context) {
        super(context);
        channelId = getPackageName();
        createNotificationChannel2();
    }

    /**
     * Fetched on first use and cached, so channel creation and later notify and cancel calls share
     * one manager.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @SuppressLint("WrongConstant")
    private void createNotificationChannel2() {
        // Channels exist only from Android 8.0; on older versions the builder's channel id is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            String channelName = "Channel";
            NotificationChannel mChannel =
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setShowBadge(true);
            // A new channel's current sound is the default notification sound, so this only
            // attaches sonification and notification-usage attributes to it.
            mChannel.setSound(mChannel.getSound(), attributes);
            // Creating a channel whose id already exists does not reset settings the user changed,
            // so running this on every construction is harmless.
            getNotificationManager().createNotificationChannel(mChannel);
        }
    }

    public void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    /**
     * Copies only the data payload, all as strings; a message with no data yields an empty Bundle.
     */
    public Bundle toBundle(RemoteMessage remoteMessage) {
        Bundle extras = new Bundle();
        if (remoteMessage.getData().size() > 0) {
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                extras.putString(entry.getKey(), entry.getValue());
            }
        }
        return extras;
    }

    public NotificationCompat.Builder buildNotification(String title, String body, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setContentIntent(pendingIntent);
        // Tapping the notification removes it.
        builder.setAutoCancel(true);
        // 3 combines DEFAULT_SOUND (1) and DEFAULT_VIBRATE (2); on Android 8.0+ the channel's
        // settings govern instead.
        builder.setDefaults(3);
        return builder;
    }


    public void showNotification(int id, NotificationCompat.Builder builder) {
        getNotificationManager().notify(id, builder.build());
    }

}

/*
 * Posts a notification that opens MainActivity when tapped, with the given text under the title
 * "PRESTO-Parking". On API 26 and later it first creates the "notif_ch_myapplication" channel that
 * the builder refers to.
 */
package presto.park.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import presto.park.MainActivity;
import presto.park.R;

public class NotificationHelper {

    public static void sendNotification(Context c, String notificationDetails) {
        //Create Pending Intent
        Intent mainIntent = new Intent(c, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity by removing activities above it, and
        // NO_HISTORY keeps it off the back stack once the user leaves it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);

        // The request code is random from 1 to 100; with FLAG_CANCEL_CURRENT, a pending intent
        // that has the same code is cancelled and replaced.
        PendingIntent contentIntent = PendingIntent.getActivity(c,
                new Random().nextInt(100) + 1,
                mainIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Create Notification using NotificationCompat.Builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c,
                "notif_ch_myapplication")
                .setContentTitle("PRESTO-Parking")
                .setContentText(notificationDetails)
                .setChannelId("notif_ch_myapplication")
                .setSmallIcon(R.drawable.baseline_local_parking_white_24)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE)
                .setContentIntent(contentIntent);

        builder.setSmallIcon(R.drawable.baseline_local_parking_white_24);
        // The large icon is decoded from a drawable on every call.
        builder.setLargeIcon(BitmapFactory.decodeResource(c.getResources(),
                R.drawable.ic_launcher_background ));

        NotificationManager notificationmanager = (NotificationManager) c.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Runs on each call; creating a channel whose id already exists leaves that channel in
        // place, so later calls add nothing new.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationApiHelper.prepare();
            NotificationChannel notificationChannel = NotificationApiHelper.createChannel(
                    "notif_ch_myapplication",
                    c.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // The notification id is also random from 1 to 100, so a new notification replaces any
            // still showing with the same id; otherwise they stack.
            if(notificationmanager!=null) notificationmanager.createNotificationChannel(notificationChannel);
        }
        // Build Notification with Notification Manager
        if(notificationmanager!=null) notificationmanager.notify(new Random().nextInt(100)+1, builder.build());
    }
}

/*
 * Runs once per push on the IntentService worker thread, so these steps run in order off the main
 * thread. The push intent's extras pass unchanged into a MainActivity intent. That intent is
 * wrapped in a PendingIntent, which is attached to one notification. GCMReceiver's wake lock is
 * released only after the notification is posted.
 */
package com.allelin.mango;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.allelin.mango.broadcast.GCMReceiver;
import com.allelin.mango.util.FCMUtil;

/**
 * Shows a push handed over by GCMReceiver as a notification that opens MainActivity with the
 * push's extras (charge results, notice="true"), then releases the receiver's wake lock.
 */
public class FCMIntentService extends IntentService {

    public FCMIntentService() {
        super("FCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The package name is the channel id, and the builder below uses the same id. Creating the
        // existing channel again on every push leaves it as it is.
        String channelId = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent mainIntent = new Intent(this, MainActivity.class);
        // Copies every extra of the push, so MainActivity gets the same keys the push carried.
        mainIntent.putExtras(intent);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and an explicit target make every push resolve to the same PendingIntent.
        // FLAG_UPDATE_CURRENT overwrites its extras, so an older notification still on screen
        // opens with the newest push's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(intent.getStringExtra("alarm_msg"))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // A single fixed id, so each push replaces the notification already showing instead of
        // adding another.
        manager.notify(FCMUtil.NOTIFICATION_ID, builder.build());

        // Kept last so the device stays awake until notify() has run. The call needs the very
        // intent the receiver handed over.
        GCMReceiver.completeWakefulIntent(intent);
    }
}

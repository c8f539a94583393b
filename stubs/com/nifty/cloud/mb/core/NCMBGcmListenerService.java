// Stand-in for the NCMB push SDK's NCMBGcmListenerService: on onMessageReceived it posts the notification that notificationSettings builds. Nothing delivers messages to it.
package com.nifty.cloud.mb.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class NCMBGcmListenerService extends Service {

    private static final String CHANNEL_ID = "push";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
        NotificationCompat.Builder builder = notificationSettings(data);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public NotificationCompat.Builder notificationSettings(Bundle data) {
        return new NotificationCompat.Builder(this).setSmallIcon(getApplicationInfo().icon);
    }
}

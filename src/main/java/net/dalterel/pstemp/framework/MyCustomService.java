/*
 * Customizes push notifications received through the NCMB GCM listener base class. onCreate and
 * onMessageReceived call the base class and log. notificationSettings builds the notification from
 * the message Bundle: a title and message taken from payload keys with fallbacks, the default
 * notification sound, a vibration pattern, and a tap action that opens TitleActivity with the
 * whole payload attached.
 */
package net.dalterel.pstemp.framework;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.nifty.cloud.mb.core.NCMBGcmListenerService;

import java.util.Random;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.contents.TitleActivity;

public class MyCustomService extends NCMBGcmListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(this.getClass().getName(), "onCreate サービススタート");

        // メタデータ付きで取得したApplicationInfoのpackageNameを書き換える
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appInfo.packageName = "net.dalterel.pstemp.contents";
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, an unchecked exception is thrown, so
            // creating the service fails instead of going on.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
        Log.d(this.getClass().getName(), "onMessageReceived :setting!");
    }

    @Override
    public final NotificationCompat.Builder notificationSettings(Bundle data) {

        //ペイロードデータ取得
        String title = data.getString("title") != null ? data.getString("title") : getString(R.string.app_name); //タイトル
        // An absent message becomes an empty string, so the content text and ticker are never
        // null.
        String message = data.getString("message") != null ? data.getString("message") : ""; //メッセージ
        // richUrl is only logged here; it still reaches TitleActivity because the extras are
        // copied below.
        Log.d(this.getClass().getName(), "notificationSettings :url=" + data.getString("richUrl"));
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); //サウンド
        Bitmap bitmapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Intent notificationIntent = new Intent(this, TitleActivity.class);
        // With CLEAR_TOP, if TitleActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked on top.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtras(data);
        Log.d(this.getClass().getName(), "notificationSettings :setting!");
        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not replace the extras of an earlier notification.
        // FLAG_IMMUTABLE keeps those extras fixed once the intent has been created.
        PendingIntent contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The vibration pattern alternates wait and vibrate times in milliseconds: no delay,
        // vibrate 200, pause 100, and so on, three buzzes in all. Auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).
                setSmallIcon(R.drawable.ic_launcher).
                setContentTitle(title).
                setContentText(message).
                setTicker(message).
                setVibrate(new long[]{0, 200, 100, 200, 100, 200}).
                setSound(notificationSound).
                setAutoCancel(true).
                setContentIntent(contentIntent);


        return mBuilder;
    }
}

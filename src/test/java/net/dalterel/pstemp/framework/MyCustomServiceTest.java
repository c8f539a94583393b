/*
 * Checks the push path in two tests. Launching the title must register a device token and send it
 * through PushRequest. MyCustomService must turn an incoming data bundle into an auto-cancelling
 * notification whose tap reopens TitleActivity with the payload as extras, using the app name as
 * the title when the payload has none.
 */
package net.dalterel.pstemp.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Looper;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.contents.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushManager;
import unnamed.PushRequest;

@RunWith(RobolectricTestRunner.class)
public class MyCustomServiceTest {

    @Test
    public void launchRegistersAndSendsTheDeviceToken() {
        // lastSent is static, so it is cleared first; otherwise a request from an earlier test
        // could satisfy the check.
        PushRequest.lastSent = null;
        Robolectric.buildActivity(TitleActivity.class).setup();
        // Registration finishes in posted main-looper work, so the looper is drained before the
        // token is read.
        shadowOf(Looper.getMainLooper()).idle();

        String token = PushManager.getInstance().getToken();
        assertNotNull(token);
        assertEquals(token, PushRequest.lastSent.get("deviceToken"));
    }

    @Test
    public void pushPostsTheNotificationWhoseTapOpensTheTitleWithThePayload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Created directly so onMessageReceived can be called without a real push delivery.
        MyCustomService service = Robolectric.buildService(MyCustomService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "お知らせ");
        data.putString("message", "新しい診断が届きました");
        data.putString("com.nifty.RichUrl", "http://quizsite.example/tests/");
        service.onMessageReceived("from", data);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted by the message above, read back from the notification manager's
        // shadow.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("お知らせ", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新しい診断が届きました", n.extras.getString(Notification.EXTRA_TEXT));
        // Masks the flags so only auto-cancel is compared; other flags may be set as well.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
        // Android 12+ (targetSdk 34) rejects a PendingIntent without a mutability flag.
        assertTrue(n.contentIntent.isImmutable());
        // Sound and vibration as built; on a notification channel (API 26+) the posted copy drops them.
        Notification built = service.notificationSettings(data).build();
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), built.sound);
        assertArrayEquals(new long[]{0, 200, 100, 200, 100, 200}, built.vibrate);

        // Sending the content intent records the started activity on the application's shadow,
        // where it is read back as the tap result.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://quizsite.example/tests/", opened.getStringExtra("com.nifty.RichUrl"));
        assertEquals("新しい診断が届きました", opened.getStringExtra("message"));

        // Without a title in the payload the app name is the title.
        data.remove("title");
        // The same bundle is sent again without a title, and the posted notification must then
        // fall back to the app name.
        service.onMessageReceived("from", data);
        n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
    }
}

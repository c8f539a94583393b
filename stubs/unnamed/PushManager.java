// Stand-in for the NCMB push SDK's installation (named PushManager here): registration answers on the main thread with a device token made on the device.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class PushManager {

    private static final PushManager instance = new PushManager();

    private String token;

    public static PushManager getInstance() {
        return instance;
    }

    public static PushRequest<PushManager> newRequest() {
        return new PushRequest<PushManager>(instance);
    }

    public void register(String senderId, final GcmRegistrationCallback callback) {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        final String token = this.token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public String getToken() {
        return token;
    }
}

// Stand-in for the NCMB push SDK's installation query (named PushRequest here): sends nothing, keeps the values of the last request sent in lastSent, and answers with the installation it was made for.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PushRequest<T> {

    public static Map<String, Object> lastSent;

    private final Map<String, Object> values = new HashMap<String, Object>();

    private final T target;

    PushRequest(T target) {
        this.target = target;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void send(PushRequestCallback<T> callback) {
        lastSent = values;
        callback.onSuccess(target);
    }
}

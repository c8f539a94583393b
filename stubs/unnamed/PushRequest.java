// Stand-in for the NCMB push SDK's installation query (named PushRequest here): sends nothing and answers with the installation it was made for.
package unnamed;

public final class PushRequest<T> {

    private final T target;

    PushRequest(T target) {
        this.target = target;
    }

    public void put(String key, Object value) {
    }

    public void send(PushRequestCallback<T> callback) {
        callback.onSuccess(target);
    }
}

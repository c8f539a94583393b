// Stand-in for the NCMB push SDK's query callback (named PushRequestCallback here).
package unnamed;

public interface PushRequestCallback<T> {

    void onSuccess(T result);

    void onFailure(T result, Exception e);
}

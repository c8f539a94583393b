// Stand-in for the AppLovin SDK's video-completion listener (named AdCompletionListener here).
package unnamed;

public interface AdCompletionListener {

    void onCompleted();
}

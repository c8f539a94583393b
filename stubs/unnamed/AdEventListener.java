// Stand-in for the AppLovin SDK's ad event listener (named AdEventListener here).
package unnamed;

public interface AdEventListener {

    void onPlaybackEnded();
}

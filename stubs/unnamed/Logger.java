// Stand-in for the maio SDK's listener interface (named Logger here): the callbacks of a rewarded video.
package unnamed;

public interface Logger {

    void onInitialized();

    void onAdOpened(String zoneId);

    void onAdStarted(String zoneId);

    void onAdFinished(int playTime, boolean completed, int duration, String zoneId);

    void onAdClicked(String zoneId);

    void onAdClosed(String zoneId);

    void onAdFailed(String zoneId);
}

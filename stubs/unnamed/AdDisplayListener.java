// Stand-in for the AppLovin SDK's display listener (named AdDisplayListener here).
package unnamed;

public interface AdDisplayListener {

    void adDisplayed(VideoAd ad);

    void adHidden(VideoAd ad);
}

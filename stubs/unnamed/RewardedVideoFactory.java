// Stand-in for the AppLovin SDK's rewarded-video factory (named RewardedVideoFactory here).
package unnamed;

import android.app.Activity;

public final class RewardedVideoFactory {

    public static RewardedVideo create(AdLogger sdk, Activity activity) {
        return new RewardedVideo();
    }
}

// Stand-in for the Geniee SDK's banner view (named GenieeAdView here): a plain empty view; loads nothing.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class GenieeAdView extends FrameLayout {

    public GenieeAdView(Context context, GenieeAdSize size, GenieeTouchMode touchMode) {
        super(context);
    }

    public void setAdId(String adId) {
    }

    public void setAppId(String appId) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}

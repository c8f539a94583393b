// Stand-in for the i-mobile SDK's banner view (named ImobileBannerView here): a plain empty view; loads nothing.
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

public final class ImobileBannerView extends FrameLayout {

    public ImobileBannerView(AdConfig2 size, Activity activity) {
        super(activity);
    }

    public void load() {
    }
}

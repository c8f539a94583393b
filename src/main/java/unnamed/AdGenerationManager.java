/*
 * Creates AdGeneration banner views keyed by location id and places them, scaled to the available
 * width, into containers the caller supplies. createAd builds a phone-size banner and registers
 * it. The big-banner variants switch it to a rectangle and record its id, and the tracked variant
 * also records the id in trackedZoneIds. showAd looks the banner up in adMap, moves it into a
 * fresh AdContainerLayout and calls resizeAd to fit the width.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.ADG;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalterel.pstemp.activities.base.BaseActivity;

public final class AdGenerationManager {
public Activity activity;
/**
 * Static, so it applies to every ad created after it changes, across all managers.
 */
public static boolean testMode = false;

public HashMap<String, ADG> adMap = new HashMap<>();

public HashMap<String, ADG> secondaryAdMap = new HashMap<>();
private ArrayList<String> bigBannerZoneIds = new ArrayList<>();

public ArrayList<String> trackedZoneIds = new ArrayList<>();

public AdGenerationManager(Activity activity){
    this.activity = activity;
}
/**
 * True on API level 14 (Ice Cream Sandwich) and later.
 */
public static boolean isApiSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
}
public final ADG createAd(String id) {
    ADG adg = new ADG(this.activity);
    adg.setLocationId(id);
    adg.setAdListener(new AdViewListener(this, adg));
    adg.setEnableTestMode(testMode);
    adg.setAdFrameSize(ADG.AdFrameSize.SP);
    // A second call with the same id replaces the earlier banner in the map.
    this.adMap.put(id, adg);
    return adg;
}
public final ADG createBigBannerAd(String id) {
    ADG adg = createAd(id);
    // Overrides the SP size that createAd set. The id recorded here makes showAd use a 300x250
    // base instead of 320x50.
    adg.setAdFrameSize(ADG.AdFrameSize.RECT);
    this.bigBannerZoneIds.add(id);
    return adg;
}
public final ADG createTrackedBigBannerAd(String id) {
    this.trackedZoneIds.add(id);
    return createBigBannerAd(id);
}
public final void showAd(ViewGroup viewGroup, String id) {
    ADG adg = this.adMap.get(id);
    if (adg == null) {
        Log.d(getClass().getSimpleName(), "adg=null");
        return;
    }
    // A view can have only one parent, so the banner is detached first. Note that removeAllViews
    // clears every child of the old parent, not just the banner.
    ViewGroup parent = (ViewGroup) adg.getParent();
    if (parent != null) {
        parent.removeAllViews();
    }
    AdContainerLayout adContainerLayout = new AdContainerLayout(this.activity);
    adContainerLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    if (this.bigBannerZoneIds.contains(id)) {
        adContainerLayout.baseWidth = 300;
        adContainerLayout.baseHeight = 250;
        Log.d(getClass().getSimpleName(), "ビッグバナーのベースサイズに変更");
    }
    viewGroup.addView(adContainerLayout);
    resizeAd(adContainerLayout,adg, id);
    adContainerLayout.addView(adg);
}
// Scales the ad to the container's width while keeping the base aspect ratio.
public final void resizeAd(AdContainerLayout containerView, ADG adg, String id) {
    // Example: a container 720 px wide at density 2 gives 360 dp. The scale is 360/320 = 1.125,
    // and the height is 50 x 1.125 = 56.25, cast to 56.
    containerView.widthDp = containerView.getWidth() / containerView.context.getResources().getDisplayMetrics().density;
    containerView.scale = containerView.widthDp / containerView.baseWidth;
    containerView.heightDp = containerView.baseHeight * containerView.scale;
    // getWidth is 0 until the container has been laid out. In that case nothing is resized and the
    // banner keeps its earlier frame size.
    if (((int) containerView.widthDp) != 0) {
        adg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize((int) containerView.widthDp, (int) containerView.heightDp));
        adg.setAdScale(containerView.scale);
        Log.d(getClass().getSimpleName(), "ゾーン" + id + "/リサイズ:w" + ((int) containerView.widthDp) + "/h" + ((int) containerView.heightDp));
        ViewGroup viewGroup = (ViewGroup) containerView.getParent();
        if (viewGroup != null) {
            // The container's parent, which is the view passed to showAd, is given the scaled size
            // converted to pixels.
            viewGroup.getLayoutParams().width = (int) BaseActivity.convertDp2Px((int) containerView.widthDp, this.activity);
            viewGroup.getLayoutParams().height = (int) BaseActivity.convertDp2Px((int) containerView.heightDp, this.activity);
        }
    }
}
}

/*
 * Static wrappers that set up, load and show ad spots through ImobileAdHelper2, taking publisher,
 * media and spot ids from string resources. Setup comes before loadAd for the same spot id, and
 * each loader keeps that order.
 */
package unnamed;

import android.app.Activity;

import net.dalterel.eikyouryokutest.R;

public final class ImobileAdHelper
{
    /**
     * Prepares and loads interstitial spot sid under ads_imobile_media_id; a load failure is only
     * logged by ImobileLoadFailCallback.
     */
    public static void showImobileAd(Activity activity, String sid)
    {

        ImobileAdHelper2.setupInterstitial(activity, activity.getString(R.string.imobile_pid), activity.getString(R.string.ads_imobile_media_id), sid);
        ImobileAdHelper2.setCallback(sid, new ImobileLoadFailCallback());
        ImobileAdHelper2.loadAd(sid);
    }

    /**
     * Uses imobile_mid as the media id, unlike the sid overload, which uses ads_imobile_media_id.
     */
    public static void loadImobileBanner(Activity activity)
    {
        ImobileAdHelper2.setupBanner(activity, activity.getString(R.string.imobile_pid), activity.getString(R.string.imobile_mid), activity.getString(R.string.imobile_sid));
        ImobileAdHelper2.loadAd(activity.getString(R.string.imobile_sid));
    }

    /**
     * Sets up and loads the banner spot sid under ads_imobile_media_id, the media of the
     * ads_imobile_* spot ids, so a later showBanner for sid finds it.
     */
    public static void loadImobileBanner(Activity activity, String sid)
    {
        ImobileAdHelper2.setupBanner(activity, activity.getString(R.string.imobile_pid), activity.getString(R.string.ads_imobile_media_id), sid);
        ImobileAdHelper2.loadAd(sid);
    }

    /**
     * Shows the imobile_sid spot, and callback receives its close and error events.
     */
    public static void showImobileWithCallback(Activity activity, ActivityAction callback)
    {
        ImobileAdHelper2.showAd(activity, activity.getString(R.string.imobile_sid), callback);
    }

    /**
     * The returned callback finishes activity whether the ad closes or fails.
     */
    public static ActivityAction createFinishCallback(Activity activity)
    {
        return new ImobileFinishCallback(activity);
    }
}

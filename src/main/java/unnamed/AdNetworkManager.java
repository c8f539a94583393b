/*
 * Picks two rewarded-video networks from maio, AppLovin and Unity Ads, prepares their SDKs and
 * shows an ad on the first of the two that has one ready. Network names map to indexes 0 to 2; an
 * index picks both the switch case in each helper and the row of zoneIds, while a step picks the
 * column. Callers run setNetworks, then setListener, then isStepReady or showAt. The AppLovin
 * branches use the video object that initNetwork creates. currentType serves as the reward count
 * and reaches the close listeners through setNetworkReward.
 */
package unnamed;

import android.util.Log;

import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;

public final class AdNetworkManager {
    private static String maioName;
    private static String applovinName;
    private static String unityName;
    /**
     * Static, so one maio listener serves every instance. initNetwork creates it and keeps it
     * while maio can show.
     */
    private static MaioListener maioListener;

    private AppLovinListener applovinListener;
    private UnityAdsCloseListener unityListener;
    private BaseActivity activity;
    private CloseListener2 listener;
    private boolean testMode;

    /**
     * Rows follow the network index (maio, AppLovin, Unity) and columns follow the step. Each cell
     * is a string resource id, or 0 for no zone.
     */
    protected List<List<Integer>> zoneIds;

    private RewardedVideo applovinAd;

    /**
     * Reward count for the next ad. showAt sets it, and setListener passes it to each network's
     * close listener.
     */
    private int currentType;

    /**
     * An index from 0 to 2 from networkIndex. It stays 0 (maio) until setNetworks runs.
     */
    private int primaryNetwork;

    private int secondaryNetwork;

    static {
        AdNetworkManager.maioName = "maio";
        AdNetworkManager.applovinName = "applovin";
        AdNetworkManager.unityName = "unity";
    }

    /**
     * Row 0 gives maio no zone at step 0 and its own zones at steps 1 and 2. Row 1 gives AppLovin
     * no zone at any step. Row 2 uses the same Unity zone for all three steps.
     */
    private static Integer[][] zoneStringIds = new Integer[][]{new Integer[]{0, R.string.maio_bonus_zone, R.string.maio_mini_shindan_zone}, new Integer[]{0, 0, 0}, new Integer[]{R.string.unity_default_reward_zone, R.string.unity_default_reward_zone, R.string.unity_default_reward_zone}};

    public AdNetworkManager(final net.dalterel.pstemp.activities.base.BaseActivity activity) {
        super();
        this.testMode = false;
        this.currentType = 0;
        this.activity = activity;
        this.zoneIds = new ArrayList<List<Integer>>();
        // Copies each row into its own ArrayList, giving three rows of three that can change per
        // instance without touching the static table.
        for (Integer[] row : zoneStringIds) {
            ArrayList zoneId = new ArrayList<Integer>(Arrays.asList(row));
           this.zoneIds.add(zoneId);
        }
    }

    /**
     * Both networks are initialized even when the two names map to the same index. An unknown name
     * maps to maio.
     */
    public final void setNetworks(final String networkA, final String networkB) {
       this.primaryNetwork = networkIndex(networkA);
       this.secondaryNetwork = networkIndex(networkB);
        this.initNetwork(this.primaryNetwork);
        this.initNetwork(this.secondaryNetwork);
    }

    /**
     * Needs setNetworks first, because the AppLovin case attaches to the video object that
     * initNetwork made. Each call hands over the current reward count.
     */
    public final void setListener(final CloseListener2 listener) {
       this.listener = listener;
        this.setNetworkListener(this.primaryNetwork, this.currentType);
        this.setNetworkListener(this.secondaryNetwork, this.currentType);
    }

    /**
     * Resolves each network's zone for the step the same way showAt does, but only asks about
     * readiness and changes no state. Returns true when either network has an ad.
     */
    public final boolean isStepReady(final int step) {
        final int zoneIdA = this.zoneIds.get(this.primaryNetwork).get(step);
        final int zoneIdB = this.zoneIds.get(this.secondaryNetwork).get(step);
        // A resource id of 0 becomes the empty string, which the helpers treat as the network's
        // default placement.
        final String zoneA = zoneIdA == 0 ? "" : this.activity.getString(zoneIdA);
        final String zoneB = zoneIdB == 0 ? "" : this.activity.getString(zoneIdB);
        return this.isNetworkReady(this.primaryNetwork, zoneA) || this.isNetworkReady(this.secondaryNetwork, zoneB);
    }

    // Shows an ad of the current type for the first zone.
    public final boolean showCurrentAd() {
        return this.showAt(this.currentType, 0);
    }

    // Shows an ad of the current type for step 1, the step isStepReady(1) checks before.
    public final boolean startCurrentAd() {
        return this.showAt(this.currentType, 1);
    }

    /**
     * Example: maio is primary, Unity is secondary and the step is 1. zoneA is the maio bonus zone
     * and zoneB the Unity default zone. If maio cannot show its zone, Unity is tried, and false
     * comes back only when neither shows.
     */
    public final boolean showAt(final int type, final int step) {
        final int zoneIdA = this.zoneIds.get(this.primaryNetwork).get(step);
        final int zoneIdB = this.zoneIds.get(this.secondaryNetwork).get(step);
        final String zoneA = zoneIdA == 0 ? "" : this.activity.getString(zoneIdA);
        final String zoneB = zoneIdB == 0 ? "" : this.activity.getString(zoneIdB);
        // Stored before the listeners are updated, so the close callback for this show reports
        // type as its reward count.
        this.currentType = type;
        this.setNetworkReward(this.primaryNetwork, this.currentType);
        this.setNetworkReward(this.secondaryNetwork, this.currentType);
        boolean result = this.showNetwork(this.primaryNetwork, zoneA);
        if (!result) {
            result = this.showNetwork(this.secondaryNetwork, zoneB);
        }
        return result;
    }

    /**
     * Example: "applovin" gives 1 and "unity" gives 2, while "maio" or any other string gives 0. A
     * null name throws from equals.
     */
    private static int networkIndex(final String network) {
        int networkIndex = 0;
        if (!network.equals(AdNetworkManager.maioName)) {
            if (network.equals(AdNetworkManager.applovinName)) {
                networkIndex = 1;
            }
            else if (network.equals(AdNetworkManager.unityName)) {
                networkIndex = 2;
            }
        }
        return networkIndex;
    }

    /**
     * Each case skips setup when the network already has something ready, so repeated setNetworks
     * calls leave a working SDK alone.
     */
    private void initNetwork(final int which) {
        switch (which) {
            case 0: {
                // Reinitializes when maio has nothing to show or no listener exists yet, replacing
                // the shared listener.
                if (!MaioAdManager.canShow() || AdNetworkManager.maioListener == null) {
                    AdNetworkManager.maioListener = new MaioListener(this.activity.getVideoPointInstance());
                    MaioAdManager.setTestMode(this.testMode);
                    MaioAdManager.initialize(this.activity, this.activity.getString(R.string.maio_id), AdNetworkManager.maioListener);
                    Log.d(this.getClass().getSimpleName(), "Maio initialized");
                    break;
                }
                break;
            }
            case 1: {
                // A new rewarded video replaces one that is missing or not yet loaded.
                if (this.applovinAd == null || !this.applovinAd.isAdReady()) {
                    AdLogger.initialize(this.activity);
                    this.applovinAd = RewardedVideoFactory.create(AdLogger.getInstance(this.activity), this.activity);
                    Log.d(this.getClass().getSimpleName(), "Applovin initialized");
                    break;
                }
                break;
            }
            case 2: {
                if (!UnityAds.isReady()) {
                    // Unity's test flag comes from the maio_test_mode string. parseBoolean gives
                    // false for anything other than "true" in any letter case.
                    UnityAds.initialize(this.activity, this.activity.getString(R.string.unity_game_id), new UnityAdsRewardListener(this.activity.getVideoPointInstance()), Boolean.parseBoolean(this.activity.getString(R.string.maio_test_mode)));
                    Log.d(this.getClass().getSimpleName(), "UnityAds initialized");
                    break;
                }
                break;
            }
        }
    }

    /**
     * Case 0 sets statics on MaioListener, so it affects every instance. Cases 1 and 2 build a new
     * listener on each call.
     */
    private void setNetworkListener(final int which, final int value) {
        switch (which) {
            case 0: {
                MaioListener.setCloseListener(this.listener);
                MaioListener.setReward(value);
                Log.d(this.getClass().getSimpleName(), "Maio Listener changed");
                break;
            }
            case 1: {
                this.applovinListener = new AppLovinListener(this.listener, this.activity.getVideoPointInstance());
                this.applovinAd.setDisplayListener(this.applovinListener);
                this.applovinAd.setCompletionListener(this.applovinListener);
                Log.d(this.getClass().getSimpleName(), "Applovin Listener changed");
                break;
            }
            case 2: {
                this.unityListener = new UnityAdsCloseListener(this.listener, this.activity.getVideoPointInstance());
                UnityAds.setListener(this.unityListener);
                Log.d(this.getClass().getSimpleName(), "Unity Listener changed");
                break;
            }
        }
    }

    /**
     * Only updates listeners that already exist. Before setListener has run, the AppLovin and
     * Unity counts are not stored anywhere.
     */
    private void setNetworkReward(final int which, final int value) {
        switch (which) {
            case 0: {
                if (AdNetworkManager.maioListener != null) {
                    MaioListener.setReward(value);
                    break;
                }
                break;
            }
            case 1: {
                if (this.applovinListener != null) {
                    this.applovinListener.rewardCount = value;
                    break;
                }
                break;
            }
            case 2: {
                if (this.unityListener != null) {
                    this.unityListener.rewardCount = value;
                    break;
                }
                break;
            }
        }
    }

    /**
     * An empty or null zone asks about the network's default placement. Maio reports false while
     * its shared listener is still missing.
     */
    private boolean isNetworkReady(final int which, final String zone) {
        boolean result = false;
        switch (which) {
            case 0: {
                if (AdNetworkManager.maioListener != null) {
                    result = ((zone == null || zone.equals("")) ? MaioAdManager.canShow() : MaioAdManager.canShow(zone));
                    break;
                }
                break;
            }
            case 1: {
                // AppLovin ignores the zone. This needs the applovinAd that initNetwork creates.
                result = this.applovinAd.isAdReady();
                break;
            }
            case 2: {
                result = ((zone == null || zone.equals("")) ? UnityAds.isReady() : UnityAds.isReady(zone));
                break;
            }
        }
        return result;
    }

    /**
     * Readiness is checked for the same zone before each show, so true means show was called, not
     * that the video played to the end.
     */
    private boolean showNetwork(final int which, final String zone) {
        boolean result = false;
        switch (which) {
            case 0: {
                if (AdNetworkManager.maioListener != null) {
                    if (zone == null || zone.equals("")) {
                        if (MaioAdManager.canShow()) {
                            MaioAdManager.show();
                            result = true;
                            break;
                        }
                        break;
                    }
                    else {
                        if (MaioAdManager.canShow(zone)) {
                            MaioAdManager.show(zone);
                            result = true;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                if (this.applovinAd.isAdReady()) {
                    this.applovinAd.show();
                    result = true;
                    break;
                }
                break;
            }
            case 2: {
                // Unity checks the named placement when a zone is given, and the default placement
                // otherwise.
                if (zone != null && !zone.equals("")) {
                    if (UnityAds.isReady(zone)) {
                        UnityAds.show(this.activity, zone);
                        result = true;
                        break;
                    }
                    break;
                }
                else {
                    if (UnityAds.isReady()) {
                        UnityAds.show(this.activity, zone);
                        result = true;
                        break;
                    }
                    break;
                }
            }
        }
        return result;
    }
}

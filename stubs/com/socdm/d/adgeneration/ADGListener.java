// Stand-in for the AdGeneration SDK's ADGListener: the ad view's callbacks, each a no-op unless overridden.
package com.socdm.d.adgeneration;

public abstract class ADGListener {

    public void onReceiveAd() {
    }

    public void onReceiveAd(Object ad) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }
}

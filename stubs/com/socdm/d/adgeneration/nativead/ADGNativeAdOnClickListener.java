// Stand-in for the AdGeneration SDK's ADGNativeAdOnClickListener: a native-ad click callback that does nothing by default.
package com.socdm.d.adgeneration.nativead;

public abstract class ADGNativeAdOnClickListener {

    public void onClickAd() {
    }
}

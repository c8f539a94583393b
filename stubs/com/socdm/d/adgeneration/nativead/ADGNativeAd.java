// Stand-in for the AdGeneration SDK's ADGNativeAd: a native ad with no content; the stand-in ADG never delivers one.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

public class ADGNativeAd {

    public ADGTitle getTitle() {
        return null;
    }

    public void setClickEvent(Context context, View view, ADGNativeAdOnClickListener listener) {
    }
}

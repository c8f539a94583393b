// Stand-in for the AdGeneration SDK's ADG ad view: a plain empty view; start() reports an ad received without loading anything.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ADG extends FrameLayout {

    public enum AdFrameSize {
        SP, RECT, FREE;

        public AdFrameSize setSize(int width, int height) {
            return this;
        }
    }

    private ADGListener listener;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void setEnableTestMode(boolean enable) {
    }

    public void setAdFrameSize(AdFrameSize size) {
    }

    public void setAdScale(float scale) {
    }

    public void setUsePartsResponse(boolean use) {
    }

    public void setInformationIconViewDefault(boolean use) {
    }

    public void setAutomaticallyRemoveOnReload(View view) {
    }

    public void start() {
        if (listener != null) {
            listener.onReceiveAd();
        }
    }

    public void pause() {
    }
}

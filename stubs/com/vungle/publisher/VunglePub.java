// Stand-in for the Vungle SDK's VunglePub: never has an ad to play.
package com.vungle.publisher;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    public static VunglePub getInstance() {
        return instance;
    }

    public boolean isAdPlayable() {
        return false;
    }

    public void playAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}

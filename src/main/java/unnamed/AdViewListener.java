/*
 * Receives banner events for one ADG view. A received ad is only logged; on a failure it logs and
 * hands that view and the error code to NativeAdListener.restartAfterFailure.
 */
package unnamed;

import android.util.Log;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

/**
 * Banner listener: logs what arrives and restarts loading after a failure.
 */
public final class AdViewListener
        extends ADGListener {
   private final ADG adView;

   public AdViewListener(AdGenerationManager manager, ADG adView) {
      this.adView = adView; }
   @Override
   public final void onReceiveAd() { Log.d("ADGListener", "Received an ad."); }
   @Override
   public final void onFailedToReceiveAd(ADGConsts.ADGErrorCode fail) { Log.d("ADGListener", "Failed to receive an ad.");
      NativeAdListener.restartAfterFailure(adView, fail); }
}

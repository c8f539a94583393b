/*
 * Handles AdGeneration ad events for one banner. A native ad is built into an inflated button
 * layout with its title and information icon, wired for clicks and added to the container; other
 * received objects are ignored. On a failure the banner is started again, unless the error code
 * means no ad, no connection or an exceeded limit.
 */
package unnamed;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import net.dalterel.eikyouryokutest.R;

public final class NativeAdListener
        extends ADGListener {
   private final AdGenerationManager manager;
   private final ADG adView;
   private final ViewGroup container;

   public NativeAdListener(AdGenerationManager manager, ADG adView, ViewGroup container) { this.manager = manager;
      this.adView = adView;
      this.container = container; }
   @Override
   public final void onReceiveAd() { Log.d("ADGListener", "Received an ad."); }
   @Override
   public final void onReceiveAd(Object ad) { Log.d("ADGListener", "Received a native ad.");
      ADGNativeAd nativeAd;
      ViewGroup nativeView = null;
      TextView defaultBtn;
      // Anything other than an ADGNativeAd leaves nativeAd null, so nothing is added.
      if(ad instanceof ADGNativeAd) {
         nativeAd = (ADGNativeAd)ad;
         nativeView = (ViewGroup) this.manager.activity.getLayoutInflater().inflate(R.layout._section_btn_native_ad, null);
         defaultBtn = (TextView) nativeView.findViewById(R.id.tvDefaultBtn);
         // Without a title, the button keeps the text from the layout.
         if(nativeAd.getTitle() != null) {
            defaultBtn.setText(nativeAd.getTitle().getText()); }
         ((ViewGroup) nativeView.findViewById(R.id.infoIconArea)).addView(new ADGInformationIconView(manager.activity, nativeAd)); } else { nativeAd = null; }
      if(nativeAd != null) {
         nativeAd.setClickEvent(manager.activity, nativeView, new NativeAdClickListener(this));
         adView.setAutomaticallyRemoveOnReload(nativeView);
         container.addView(nativeView); } }
   @Override
   public final void onFailedToReceiveAd(ADGConsts.ADGErrorCode fail) { Log.d("ADGListener", "Failed to receive an ad.");
      restartAfterFailure(adView, fail); }

   /**
    * These three codes end here. Any other code restarts adView when it is not null.
    */
   static void restartAfterFailure(ADG adView, ADGConsts.ADGErrorCode fail) {
      switch(fail) {
         case EXCEED_LIMIT:
         case NEED_CONNECTION:
         case NO_AD:
            break;
         default:
            if(adView != null) {
               adView.start(); }
      } }
}

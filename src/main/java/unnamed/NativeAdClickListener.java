/*
 * Click handler for a native ad. It runs the SDK's own click handling, then logs the click.
 */
package unnamed;

import android.util.Log;

import com.socdm.d.adgeneration.nativead.ADGNativeAdOnClickListener;

final class NativeAdClickListener extends ADGNativeAdOnClickListener {
    final NativeAdListener parent;

    NativeAdClickListener(final NativeAdListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClickAd() {
        super.onClickAd();
        Log.d(this.getClass().getSimpleName(), "Native clicked!!");
    }
}

/*
 * Plays the Vungle ad when isAdPlayable() is true. Otherwise it opens a fixed page through
 * ResultAdHolder.activity, which setOnVideoAdBtnListener does not assign, so an earlier installer
 * must have set it.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.vungle.publisher.VunglePub;

final class VideoAdClickListener implements View.OnClickListener {

	final VunglePub ad;

	VideoAdClickListener(final VunglePub ad_) {
		ad = ad_;
	}

	@Override
	public final void onClick(final View view) {
		Log.d(getClass().getName(), "video btn click!");
		if (ad.isAdPlayable()) {
			ad.playAd();
		} else {
			AppUtils.openUrl(ResultAdHolder.activity, "http://quizsite.example");
		}
	}
}

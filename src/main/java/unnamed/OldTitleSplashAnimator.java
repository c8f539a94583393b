/*
 * A Runnable that removes OldTitleActivity's splash view from the splash frame layout and fades
 * that frame from transparent to opaque over one second.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.OldTitleActivity;

/**
 * スプラッシュ画像のアニメーションを定義
 */
public final class OldTitleSplashAnimator implements Runnable {

    final OldTitleActivity activity;

    public OldTitleSplashAnimator(OldTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FrameLayout _mainContent = (FrameLayout) activity.findViewById(R.id.frame_layout_splash);

        //アニメーション設定
        AlphaAnimation _anime = new AlphaAnimation(0, 1);
        _anime.setDuration(1000); //アニメーション時間
        // Fill-after keeps the frame at full opacity once the animation ends instead of letting it
        // snap back.
        _anime.setFillAfter(true);

        //アニメーションセット
        _mainContent.setAnimation(_anime);
        _mainContent.removeView(OldTitleActivity.getSplashView(activity));
    }
}

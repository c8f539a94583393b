/*
 * FrameLayout that carries the ad's base size in dp, 320x50 by default, and the width, height and
 * scale that AdGenerationManager.resizeAd computes.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdContainerLayout extends FrameLayout {
int baseWidth = 320;
int baseHeight = 50;

float widthDp;

float heightDp;

float scale;

Context context;

public AdContainerLayout(Context context) {
    super(context);
    this.context = context;
}
}

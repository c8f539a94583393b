// Stand-in for the nend SDK's NendAdView banner: a plain empty view; loads nothing.
package net.nend.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NendAdView extends FrameLayout {

    public NendAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

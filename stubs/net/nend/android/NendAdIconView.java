// Stand-in for the nend SDK's NendAdIconView: a plain empty view.
package net.nend.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NendAdIconView extends View {

    public NendAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

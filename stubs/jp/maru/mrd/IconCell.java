// Stand-in for the AST SDK's IconCell: a plain empty view; binding it to a loader does nothing.
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AstIconLoader;

public class IconCell extends View {

    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(AstIconLoader<?> loader) {
    }

    public void a() {
    }
}

package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.socdm.d.adgeneration.ADG;

import java.util.Map;

/**
 * フルスクリーンのダイアログ
 */
public class FullScreenDialog extends Dialog {

    public AdGenerationManager adManager;
    public boolean enabled = true;
    public View.OnClickListener clickListener;
    Activity activity;

    public FullScreenDialog(Context context) {

        super(context);

        // By default, clicking a view that uses this listener dismisses the dialog.
        clickListener = new DismissClickListener(this);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ウィンドウを画面いっぱいに広げる
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attr);

        // Transparent, so only the content view is drawn over the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Android requires window features to be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(layoutResID);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // adg 広告がセットされていればリサイズする
        if (adManager != null) {
            AdGenerationManager manager = this.adManager;
            // Window focus arrives after layout, so ads are fitted again here. Only keys in
            // trackedZoneIds whose view has a parent are resized, and that parent is expected to be an
            // AdContainerLayout.
            for (Map.Entry<String, ADG> entry : manager.adMap.entrySet()) {
                AdContainerLayout parent = (AdContainerLayout) entry.getValue().getParent();
                if (parent != null && manager.trackedZoneIds.contains(entry.getKey())) {
                    manager.resizeAd(parent, entry.getValue(), entry.getKey());
                }
            }
        }
    }
}

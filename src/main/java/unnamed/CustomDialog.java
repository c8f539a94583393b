/*
 * Full-screen dialog with a transparent window background, built from dialog_custom. onCreate
 * looks up the title, name, description, icon and start button and exposes them as public fields
 * for the caller to fill in. It also wires the cancel button to close the dialog. Those fields
 * stay null until onCreate runs, which Dialog does on the first show or create.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;

public final class CustomDialog extends Dialog
{
    public int dialogIndex;
    private Button cancelButton;

    public TextView titleView;
    public TextView descView;
    public TextView nameView;
    public ImageView iconView;
    public Button startButton;

    public CustomDialog(Context context)
    {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        WindowManager.LayoutParams lpLayout = getWindow().getAttributes();
        // Both are set to match parent so the window fills the screen instead of wrapping its
        // content.
        lpLayout.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpLayout.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lpLayout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Title and name are looked up inside the title_name_d container, while the other views
        // come from the whole dialog.
        View layout = this.findViewById(R.id.title_name_d);
        this.titleView = (TextView) layout.findViewById(R.id.test_title);
        this.nameView = (TextView) layout.findViewById(R.id.name);
        this.descView = (TextView) this.findViewById(R.id.d_l_desc);
        this.iconView = (ImageView) this.findViewById(R.id.d_ic);
        this.cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        this.startButton = (Button) this.findViewById(R.id.d_btn_start);

        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}

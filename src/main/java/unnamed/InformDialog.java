/*
 * Dialog built from dialog_inform. The DialogContentListener passed in fills its eyecatch area and
 * message, and OK clicks are forwarded to that listener through OkClickListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;

public final class InformDialog extends FullScreenDialog
{
    private String message;
    DialogContentListener listener;
    private Object tag;
    private View.OnClickListener okListener;

    public InformDialog(Context context, DialogContentListener listener) {
        super(context);
        this.okListener = new OkClickListener(this);
        this.tag = "";
        this.message = "";
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        this.setContentView(R.layout.dialog_inform);
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnOK).setOnClickListener(this.okListener);
        final TextView message = (TextView) this.findViewById(R.id.tvMessage);
        final TextView ok = (TextView) this.findViewById(R.id.tvBtnOk);
        final LinearLayout eyeCatchLayout = (LinearLayout) this.findViewById(R.id.layoutEyecatch);

        // tag starts as the empty string and is applied to the message and eyecatch views only
        // when it has been changed.
        if (!tag.equals("")) {

            message.setTag(tag);
            eyeCatchLayout.setTag(tag);
        }

        // The listener fills the views first, so a non-empty message field on the dialog overrides
        // the listener's text.
        listener.setEyecatch(eyeCatchLayout);
        listener.setMessage(message, ok);

        if (!this.message.equals(""))
            message.setText(this.message);
    }

    @Override
    public final void setContentView(final int id) {
        super.setContentView(id);
    }
}

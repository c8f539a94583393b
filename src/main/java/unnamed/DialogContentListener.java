/*
 * Callbacks that InformDialog calls in onCreate to fill its eyecatch layout, message and OK label,
 * and on each OK click.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface DialogContentListener
{
    public void setEyecatch(final LinearLayout layout);
    public void setMessage(final TextView message, final TextView okLabel);
    public void onOKClick(final View view);
}

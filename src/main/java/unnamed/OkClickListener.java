/*
 * Click handler that InformDialog attaches to its OK button; it forwards the click to the dialog's
 * listener.
 */
package unnamed;

import android.view.View;

final class OkClickListener implements View.OnClickListener
{
    final InformDialog owner;

    OkClickListener(final InformDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.listener.onOKClick(view);
    }
}

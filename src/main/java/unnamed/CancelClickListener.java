/*
 * Click handler that CustomDialog attaches to its cancel button; it cancels that dialog.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final CustomDialog owner;

    CancelClickListener(final CustomDialog owner)
    {
        this.owner = owner;
    }
    @Override
    public final void onClick(View view)
    {
        this.owner.cancel();
    }
}

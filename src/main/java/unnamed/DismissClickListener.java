/*
 * Dismisses the FullScreenDialog it was built with. That dialog creates one as its default
 * clickListener.
 */
package unnamed;

import android.view.View;

/**
 * ダイアログを終了する場合にセットするリスナ
 */
final class DismissClickListener implements View.OnClickListener {
    final FullScreenDialog dialog;

    DismissClickListener(FullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

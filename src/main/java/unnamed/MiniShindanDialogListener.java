/*
 * Fills and handles the information dialog that MiniShindanActivity shows after the list loads.
 * The activity's motif goes in the eyecatch area, the message states how many diagnoses there are,
 * and OK only dismisses the current dialog.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.MiniShindanActivity;

/**
 * 説明ダイアログの動作を定義
 * constructorにActivityを渡す
 */
public final class MiniShindanDialogListener implements DialogContentListener {

    final MiniShindanActivity activity;

    public MiniShindanDialogListener(MiniShindanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setEyecatch(LinearLayout ll) {
        activity.setMotif(ll);
    }

    @Override
    public final void setMessage(TextView content, TextView btnLabel) {
        // The count is the length of the JSON array that MiniShindanLoadCallback stored, so a list
        // of 12 items shows 12.
        content.setText(String.format("診断は定期的に追加されます。（診断数%s件）",
                String.valueOf(MiniShindanActivity.getItemCount(activity))));

        btnLabel.setText(R.string._common_btn_ok);
    }

    @Override
    public final void onOKClick(View v) {
        // ダイアログを閉じる
        if (activity.currntShowingDialog != null && activity.currntShowingDialog.isShowing()) {
            activity.currntShowingDialog.dismiss();
        }
    }
}

/*
 * Fills and handles the confirmation dialog that MiniShindanActivity shows after a diagnosis is
 * picked. It sets the four button labels, puts a big banner ad in the eyecatch area and shows the
 * selected item's description as the message. The right button starts MiniShindanPlayActivity with
 * the content JSON the activity has already loaded, or shows a toast when that JSON is null or
 * empty. Either way the activity's current dialog is then dismissed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.MiniShindanActivity;
import net.dalterel.pstemp.activities.main.MiniShindanPlayActivity;

/**
 * 確認ダイアログの動作を定義
 * constructorにActivityを渡す
 */
public final class MiniShindanButtonListener implements PuzzleChoiceDialogContent {

    final MiniShindanActivity activity;

    public MiniShindanButtonListener(MiniShindanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setButtons(TextView top_left, TextView top_right, TextView bottom_left, TextView bottom_right) {
        // ボタン文言設定
        top_left.setText(activity.getString(R.string.fa_cancel));
        top_right.setText(activity.getString(R.string.fa_play));
        bottom_left.setText(activity.getString(R.string._btn_cancel_sm));
        bottom_right.setText(activity.getString(R.string._btn_start_sm));
    }

    @Override
    public final void setEyecatch(LinearLayout ll) {
        // ads
        activity.addImobileBanner(ll, activity.getImobileBigBannerId());
    }

    @Override
    public final void setMessage(TextView content) {
        // Relies on the selected item having been set before the dialog is built, which
        // MiniShindanItemClickListener does before starting the content load.
        content.setText(MiniShindanActivity.getSelectedItem(activity).description);
    }

    @Override
    public final void onLeftClick(View v) {
        // ダイアログを閉じる
        if (activity.currntShowingDialog != null && activity.currntShowingDialog.isShowing()) {
            // The null and isShowing checks make a tap after the dialog has gone do nothing.
            activity.currntShowingDialog.dismiss();
        }
    }

    @Override
    public final void onRightClick(View v) {
        // 開始処理
        if (MiniShindanActivity.getContentsJson(activity) != null && !"".equals(MiniShindanActivity.getContentsJson(activity))) {
            // コンテンツ取得に成功した場合のみ遷移
            Intent intentPlay = new Intent(activity, MiniShindanPlayActivity.class);
            // An empty string counts as failure here because MiniShindanContentCallback resets the
            // JSON to empty before it stores a non-null result.
            intentPlay.putExtra(MiniShindanActivity.INTENT_KEY_PLAY_MODE, MiniShindanActivity.PLAY_MODE_MINI_SHINDAN);
            intentPlay.putExtra("ResultTitle", MiniShindanActivity.getSelectedItem(activity).resultTitle);
            intentPlay.putExtra("CalcType", MiniShindanActivity.getSelectedItem(activity).type);
            intentPlay.putExtra("Contents", MiniShindanActivity.getContentsJson(activity));
            // The dialog is still dismissed afterwards, on success and on failure alike.
            activity.startActivity(intentPlay);
        } else {
            // コンテンツ取得に失敗した場合、メッセージ表示
            Toast.makeText(activity, "コンテンツを取得できませんでした", Toast.LENGTH_LONG).show();
        }

        // ダイアログを閉じる
        if (activity.currntShowingDialog != null && activity.currntShowingDialog.isShowing()) {
            activity.currntShowingDialog.dismiss();
        }
    }
}

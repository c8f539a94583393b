/*
 * Load listener for the content of one diagnosis in MiniShindanActivity. showProgress creates a
 * cancelable progress dialog, stores it on the activity and shows it. onResult stores the returned
 * JSON, closes that dialog and opens the confirmation dialog, whose start button checks the stored
 * JSON.
 */
package unnamed;

import android.app.ProgressDialog;

import net.dalterel.pstemp.activities.main.MiniShindanActivity;

/**
 * 開始時にコンテンツの読み込みを待つダイアログ動作を定義
 * constructorにActivityを渡す
 */
public final class MiniShindanContentCallback implements AdLoadListener {

    final MiniShindanActivity activity;

    public MiniShindanContentCallback(MiniShindanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showProgress() {
        // 読み込み中ダイアログを初期化
        MiniShindanActivity.setProgressDialog(activity, new ProgressDialog(activity));
        // メッセージを初期化
        MiniShindanActivity.getProgressDialog(activity).setMessage("コンテンツ取得中");
        // キャンセルボタンを設定
        MiniShindanActivity.getProgressDialog(activity).setCancelable(true);
        // ダイアログにキャンセルリスナーを設定
        MiniShindanActivity.getProgressDialog(activity).setOnCancelListener(new MiniShindanContentCancelListener(this));
        // ダイアログを表示
        MiniShindanActivity.getProgressDialog(activity).show();
    }

    @Override
    public final void onResult(String json) {
        // Reset first, so that a failed load with null json leaves an empty string rather than the
        // JSON of an earlier item; the button listener treats empty as failure.
        MiniShindanActivity.setContentsJson(activity, "");

        if (json != null) {
            MiniShindanActivity.setContentsJson(activity, json);
        }

        // The dialog is checked because it may already be closed. The confirmation dialog opens
        // next even after a failed load, and in that case its start button shows the error toast.
        if (MiniShindanActivity.getProgressDialog(activity) != null && MiniShindanActivity.getProgressDialog(activity).isShowing()) {
            MiniShindanActivity.getProgressDialog(activity).dismiss();
        }

        // 確認ダイアログ表示
        MiniShindanActivity.showConfirmDialog(activity);
    }
}

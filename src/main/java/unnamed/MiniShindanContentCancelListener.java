/*
 * When the content progress dialog is cancelled, cancels the activity's content task with
 * interruption allowed. The activity stays open, unlike when the list load is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalterel.pstemp.activities.main.MiniShindanActivity;

/**
 * 読み込み中にキャンセルされた際の処理を定義
 * constructorにコールバックを渡す
 */
final class MiniShindanContentCancelListener implements DialogInterface.OnCancelListener {

    final MiniShindanContentCallback callback;

    MiniShindanContentCancelListener(MiniShindanContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MiniShindanActivity.getContentsTask(callback.activity).cancel(true);
    }
}

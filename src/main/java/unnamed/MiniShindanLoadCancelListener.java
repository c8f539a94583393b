/*
 * When the list progress dialog is cancelled, cancels the activity's list task with interruption
 * allowed and then finishes the activity, so the screen closes without a list.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalterel.pstemp.activities.main.MiniShindanActivity;

/**
 * 読み込み中にダイアログをキャンセルしたときの動作を定義
 * constructorにコールバックを渡す
 */
final class MiniShindanLoadCancelListener implements DialogInterface.OnCancelListener {

    final MiniShindanLoadCallback callback;

    MiniShindanLoadCancelListener(MiniShindanLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MiniShindanActivity.getListTask(callback.activity).cancel(true);
        callback.activity.finish();
    }
}

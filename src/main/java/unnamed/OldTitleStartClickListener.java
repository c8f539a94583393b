/*
 * Click handler that opens the result screen for the saved history. When OldTitleActivity has
 * history, it builds an intent for ConstChild.RESULT_CLASS with the activity's config and
 * isHistory set to true, stores it in PlayActivity.nextIntent and starts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import net.dalterel.pstemp.activities.deprecated.OldTitleActivity;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.contents.ConstChild;

/**
 * 履歴ボタンをクリックした際の処理を定義
 */
public final class OldTitleStartClickListener implements View.OnClickListener {

    final OldTitleActivity activity;

    public OldTitleStartClickListener(OldTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!OldTitleActivity.hasNoHistory(activity)) { // 履歴が無いときは何もしない
            // The intent is kept in the static PlayActivity.nextIntent, replacing any earlier one,
            // so any code that reads that field afterwards sees this intent.
            PlayActivity.nextIntent = new Intent(activity, ConstChild.RESULT_CLASS);
            PlayActivity.nextIntent.putExtra("config", OldTitleActivity.getConfig(activity));
            PlayActivity.nextIntent.putExtra("isHistory", true);
            activity.startActivity(PlayActivity.nextIntent); // 遷移
        }
    }
}

/*
 * Starts play for the card shown in the detail dialog. On click it copies the stored main contents
 * and the current card's test ID into ResultAdHolder, sets the config's content type from the
 * card's design type, and passes the config in an intent to PlayActivity. It then cancels the
 * detail dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.activities.main.MiniDalterelActivity;

/**
 * 開始画面開始ボタンクリックリスナー
 *
 */
final class MainStartClickListener implements View.OnClickListener {
    /**
     * Owning load callback; its activity field gives access to the list screen state.
     */
    final MainDataLoadCallback owner;

    MainStartClickListener(MainDataLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Static ResultAdHolder fields carry the main contents and the test ID to the play screen
        // alongside the intent.
        ResultAdHolder.contentsObj = MiniDalterelActivity.getJson(owner.activity);
        ResultAdHolder.test_id = MiniDalterelActivity.getCurrentCard(owner.activity).testId;
        // The content type must be set before the config is put into the intent, so the play
        // screen receives the card's design type.
        MiniDalterelActivity.getConfig(owner.activity).contentType = MiniDalterelActivity.getCurrentCard(owner.activity).designType;
        Intent intent = new Intent(owner.activity, PlayActivity.class);
        intent.putExtra("config", MiniDalterelActivity.getConfig(owner.activity));
        intent.putExtra("mt", true);
        owner.activity.startActivity(intent);
        // The dialog is cancelled only after the play activity has been started.
        MiniDalterelActivity.getDetailDialog(owner.activity).cancel();
    }
}

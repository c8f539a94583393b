/*
 * Handles a tap on a row of the contents list. It builds a fresh detail dialog, shows it, and
 * records the tapped card as the activity's current card. It then fills the dialog's title, name,
 * icon, description view and start button from that card. Because the dialog's description view
 * and start button are registered on the activity, the later JSON fetch writes into this dialog
 * through the activity. When online it queues a fetch for the card's details; offline it writes a
 * no-connection message and a closed label into those same views.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import net.dalterel.pstemp.activities.main.MiniDalterelActivity;

/**
 * コンテンツアイテムクリックリスナー
 *
 */
final class ContentsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Gives access to the list screen's activity, whose static accessors hold the cards, dialog
     * and task lists.
     */
    final ContentsLoadCallback contentsCallback;

    ContentsItemClickListener(final ContentsLoadCallback callback) {
        this.contentsCallback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A new dialog is made on every tap and replaces the one stored on the activity, so the
        // getters below refer to this tap's dialog.
        MiniDalterelActivity.setDetailDialog(contentsCallback.activity, new CustomDialog(contentsCallback.activity));
        Log.d(this.getClass().getName(), "onItemClick position=" + position);
        MiniDalterelActivity.getDetailDialog(contentsCallback.activity).show();
        // The position indexes the activity's card list directly. This works because the load
        // callback hands that same list to the adapter, so rows and cards line up.
        MiniDalterelActivity.setCurrentCard(contentsCallback.activity, MiniDalterelActivity.getCards(contentsCallback.activity).get(position));

        // The dialog index is the card's test ID, not the row position.
        MiniDalterelActivity.getDetailDialog(contentsCallback.activity).dialogIndex = MiniDalterelActivity.getCurrentCard(contentsCallback.activity).testId;
        MiniDalterelActivity.getDetailDialog(contentsCallback.activity).titleView.setText(MiniDalterelActivity.getCurrentCard(contentsCallback.activity).title);
        MiniDalterelActivity.getDetailDialog(contentsCallback.activity).nameView.setText(MiniDalterelActivity.getCurrentCard(contentsCallback.activity).name);
        MiniDalterelActivity.getDetailDialog(contentsCallback.activity).iconView.setImageBitmap(MiniDalterelActivity.getCurrentCard(contentsCallback.activity).thumbnail);
        // Registering the dialog's views on the activity lets the detail fetch listener and the
        // offline branch below write into this dialog.
        MiniDalterelActivity.setDescText(contentsCallback.activity, MiniDalterelActivity.getDetailDialog(contentsCallback.activity).descView);
        MiniDalterelActivity.setActionButton(contentsCallback.activity, MiniDalterelActivity.getDetailDialog(contentsCallback.activity).startButton);
        if (AppUtils.isOnline(contentsCallback.activity)) {
            // The task is kept in the activity's list before it runs. The URL is the contents data
            // URL with the test ID appended: test ID 42 gives the base URL followed by "42".
            JsonFetchTask task = MiniDalterelActivity.newListTask(contentsCallback.activity);
            MiniDalterelActivity.getListTasks(contentsCallback.activity).add(task);
            task.execute(MiniDalterelActivity.getContentsDataUrl(contentsCallback.activity) + MiniDalterelActivity.getCurrentCard(contentsCallback.activity).testId);
        } else {
            MiniDalterelActivity.getDescText(contentsCallback.activity).setText("インターネット接続がありません。");
            MiniDalterelActivity.getActionButton(contentsCallback.activity).setText("閉鎖中");
        }
    }
};

/*
 * Handles a tap on a diagnosis in the list. The tapped ShindanItem becomes the activity's selected
 * item, and then the content load starts with the activity's parameters.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dalterel.pstemp.activities.main.MiniShindanActivity;

/**
 * リスト項目が選択された場合に呼び出されるイベントを定義
 */
public final class MiniShindanItemClickListener implements AdapterView.OnItemClickListener {

    final MiniShindanActivity activity;

    public MiniShindanItemClickListener(MiniShindanActivity activity) {
        this.activity = activity;
    }

    // リスト項目をクリックした時のイベントリスナー
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds because MiniShindanLoadCallback attaches this listener to the activity's
        // ListView.
        ListView lv = (ListView) adapterView;
        // This must happen before loadContents, because the confirmation dialog and the play
        // intent read the selected item later.
        MiniShindanActivity.setSelectedItem(activity, (ShindanItem) lv.getItemAtPosition(position));

        // コンテンツ取得用クラスに切り替え
        MiniShindanActivity.loadContents(activity, MiniShindanActivity.getParams(activity));
    }
}

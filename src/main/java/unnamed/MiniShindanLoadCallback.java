/*
 * Loads the diagnosis list for MiniShindanActivity. showProgress shows a cancelable progress
 * dialog. onResult parses the JSON array into ShindanItem objects, appends them to the activity's
 * item list, and installs the adapter and the item click listener on the list view. It then closes
 * the dialog and shows the information dialog, or finishes the activity if parsing failed.
 */
package unnamed;

import android.app.ProgressDialog;

import net.dalterel.pstemp.activities.main.MiniShindanActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 記事一覧の読み込みと
 * 読み込み中ダイアログの動作を定義
 * constructorにActivityを渡す
 */
public final class MiniShindanLoadCallback implements AdLoadListener {

    final MiniShindanActivity activity;

    public MiniShindanLoadCallback(MiniShindanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showProgress() {
        // 読み込み中ダイアログ初期化
        MiniShindanActivity.setProgressDialog(activity, new ProgressDialog(activity));
        // メッセージ初期化
        MiniShindanActivity.getProgressDialog(activity).setMessage("記事を取得中");
        // キャンセルボタンを設定
        MiniShindanActivity.getProgressDialog(activity).setCancelable(true);
        // ダイアログにキャンセルリスナーを設定
        MiniShindanActivity.getProgressDialog(activity).setOnCancelListener(new MiniShindanLoadCancelListener(this));
        // ダイアログを表示
        MiniShindanActivity.getProgressDialog(activity).show();
    }

    @Override
    public final void onResult(String json) {

        // hasError is raised just before parsing and cleared only after the adapter is installed.
        // A JSONException anywhere in between, such as a missing key, a wrong type or JSON that is
        // not an array, therefore ends with the activity being finished.
        boolean hasError = false;

        if (json != null) {

            hasError = true;
            try {
                JSONArray jsArray = new JSONArray(json);

                // テスト数取得
                MiniShindanActivity.setItemCount(activity, jsArray.length());
                // The loop bound is the count just stored, which equals jsArray.length(); for
                // example, 3 objects give i = 0, 1, 2.
                for (int i = 0; i < MiniShindanActivity.getItemCount(activity); i++) {

                    // Each object needs id, type and tag readable as ints, and title, description,
                    // result_title, category and created_at as strings. Any that is missing throws
                    // JSONException. Items are added to the activity's existing list without
                    // clearing it first.
                    JSONObject item = jsArray.getJSONObject(i);

                    // テストアイテム生成
                    MiniShindanActivity.getItems(activity).add(new ShindanItem(activity,
                            item.getInt("id"),
                            item.getString("title"),
                            item.getString("description"),
                            item.getString("result_title"),
                            item.getString("category"),
                            item.getInt("type"),
                            item.getInt("tag"),
                            item.getString("created_at")));
                }

                // アダプター再設定
                MiniShindanActivity.getAdapter(activity).items = MiniShindanActivity.getItems(activity);
                // The adapter is set after the items are filled so that the list shows them. The
                // click listener is what starts the content load for a tapped row.
                MiniShindanActivity.getListView(activity).setAdapter(MiniShindanActivity.getAdapter(activity));
                MiniShindanActivity.getListView(activity).setOnItemClickListener(MiniShindanActivity.getItemClickListener(activity));
                hasError = false;
            } catch (JSONException e) {
                // 解析に失敗した場合はエラーのまま終了する
            }
        }

        // The dialog is dismissed before either finishing or showing the next dialog, so no
        // progress dialog is left open.
        if (MiniShindanActivity.getProgressDialog(activity) != null && MiniShindanActivity.getProgressDialog(activity).isShowing()) {
            MiniShindanActivity.getProgressDialog(activity).dismiss();
        }

        if (hasError) {
            // The return skips the information dialog, since the activity is already finishing.
            activity.finish();
            return;
        }

        // 説明ダイアログ表示
        MiniShindanActivity.showInformDialog(activity);
    }
}

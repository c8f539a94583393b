/*
 * Turns the contents-list JSON response into cards on the list screen. onStart puts a loading
 * label in the sort label. onResult reads "meta" for the sort name, the quiz color codes (only
 * while the config has none) and the ad ID and file name arrays, then builds one CardItem per
 * entry of "contents" and appends each to the activity's card list. That list is then bound to the
 * adapter and list view, one icon download is started per row and one ad image download per ad ID,
 * and the row click listener is installed. A null response ends with a toast. A JSONException ends
 * with a toast and an error sort label, and any work done before the failure stays in place.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.MiniDalterelActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * コンテンツ一覧取得コールバック
 *
 */
public final class ContentsLoadCallback  implements JsonFetchListener {

    /**
     * List screen activity; its static accessors hold the shared card list, adapter, config and
     * task lists.
     */
    final MiniDalterelActivity activity;

    public ContentsLoadCallback(MiniDalterelActivity context) {
        this.activity = context;
    }

    @Override
    public final void onStart() {
        MiniDalterelActivity.getSortLabel(activity).setText("読み込み中……");
    }

    /**
     * 非同期処理終了イベント
     * @param json
     */
    @Override
    public final void onResult(JSONObject json) {
        // A null result means the fetch produced no data; the sort label keeps the loading text
        // set in onStart.
        if (json == null) {
            AppUtils.showToast(activity, "データを取得できませんでした。");
        } else {
            try {
                JSONObject meta = json.getJSONObject("meta");
                MiniDalterelActivity.getSortLabel(activity).setText(meta.getString("sort"));
                JSONArray colors;

                //クイズカラーコード取得
                if (MiniDalterelActivity.getConfig(activity).contentRows == null ||
                        MiniDalterelActivity.getConfig(activity).contentRows.size() == 0) {
                    // Reached only while the config has no color rows, so the first response's
                    // codes are kept and later responses reuse them.
                    ArrayList<ArrayList> codes = new ArrayList<ArrayList>();
                    JSONObject codesJson = meta.getJSONObject("color_codes");
                    // Keys are read as "type_0", "type_1", and so on, up to the key count: with 3
                    // keys it reads type_0, type_1 and type_2. A key not numbered this way makes
                    // getJSONArray throw, and control goes to the catch.
                    int typeCount = codesJson.length();
                    for (int i = 0; i < typeCount; i++) {
                        colors = codesJson.getJSONArray("type_" + i);
                        int colorCount = colors.length();
                        ArrayList<String> colorsList = new ArrayList<String>();
                        for (int j = 0; j < colorCount; j++) {
                            colorsList.add(colors.getString(j));

                            Log.d(this.getClass().getName(), "postExecute :color=" + colors.getString(j));
                        }
                        codes.add(colorsList);
                    }
                    MiniDalterelActivity.getConfig(activity).contentRows = codes;
                }

                // アイコン画像用ＩＤの取得
                JSONArray adIds = meta.getJSONArray("ad_ids");
                // The ID and file name arrays are read in parallel by index over the ID array's
                // length, so the entry at index i of each list describes the same ad.
                JSONArray adFileNames = meta.getJSONArray("ad_file_names");
                ArrayList<String> adIdList = new ArrayList<String>();
                ArrayList<String> adFileNameList = new ArrayList<String>();
                for(int i = 0; i < adIds.length(); i++) {
                    adIdList.add(adIds.getString(i));
                    adFileNameList.add(adFileNames.getString(i));
                }

                //テストコンテンツ取得
                JSONArray array = json.getJSONArray("contents");
                JSONObject content;
                int itemCount = array.length();
                // Cards are appended to the activity's existing list; the list is not cleared
                // first.
                for (int i = 0; i < itemCount; i++) {
                    content = array.getJSONObject(i);
                    CardItem item = new CardItem();
                    // Numeric fields arrive as strings and are parsed here.
                    item.testId = Integer.parseInt(content.getString("test_id"));
                    item.title = content.getString("title");
                    item.name = content.getString("name");
                    item.qNum = Integer.parseInt(content.getString("q_num"));
                    item.designType = content.getString("design_type");
                    item.description = content.getString("description");
                    item.playCount = Integer.parseInt(content.getString("play_count"));
                    item.rateCount = Integer.parseInt(content.getString("rate_count"));
                    item.rateSum = Integer.parseInt(content.getString("rate_sum"));
                    item.bmCount = Integer.parseInt(content.getString("bm_count"));
                    item.createdTime = content.getString("created_time");
                    // Only the first card is flagged first and carries the ad ID list. The last
                    // card is flagged last, and with a single item both flags land on the same
                    // card.
                    if (i == 0) {
                        item.first = true;
                        item.adIds = adIdList;
                    }
                    if (i == itemCount - 1) {
                        Log.d(this.getClass().getName(), "postExecute setLast!");
                        item.last = true;
                    }
                    MiniDalterelActivity.getCards(activity).add(item);
                }

                // アダプターにロードしたデータを割り当て
                MiniDalterelActivity.getCardAdapter(activity).items = MiniDalterelActivity.getCards(activity);
                // The adapter's items are the same list object as the card list, so the
                // index-based lookups in the click and thumbnail callbacks match the rows.
                MiniDalterelActivity.getCardListView(activity).setAdapter(MiniDalterelActivity.getCardAdapter(activity));

                // リストアイテム表示処理
                for(int i = 0; i < MiniDalterelActivity.getCardAdapter(activity).getCount(); i++) {
                    // Connectivity is checked for each row; when offline, the row is skipped and
                    // no download starts.
                    if(!AppUtils.isOnline(activity)) continue;
                    // Index i tells the thumbnail callback which card gets the bitmap. The URL is
                    // the image base, the design type, "_ic_" and qNum: design "a" with qNum 10
                    // gives base + "a_ic_10".
                    ImageDownloadTask task = new ImageDownloadTask(MiniDalterelActivity.getImgTask(activity), i);
                    MiniDalterelActivity.getImgTasks(activity).add(task);
                    task.execute(MiniDalterelActivity.getImgDataUrl(activity) + MiniDalterelActivity.getCards(activity).get(i).designType + "_ic_" + MiniDalterelActivity.getCards(activity).get(i).qNum);
                }

                // リストアイテムのクリックリスナー
                MiniDalterelActivity.getCardListView(activity).setOnItemClickListener(new ContentsItemClickListener(this));

                // アイコン画像取得処理
                // The icons go on card 0, so with no card there is nothing to fetch.
                if(!AppUtils.isOnline(activity) || MiniDalterelActivity.getCards(activity).isEmpty()) return;
                // Ad images are numbered by their position in card 0's ID list, and each is
                // fetched from the resource URL plus the matching file name.
                for(int i = 0; i < MiniDalterelActivity.getCards(activity).get(0).adIds.size(); i++) {
                    ImageDownloadTask task = new ImageDownloadTask(MiniDalterelActivity.getContentsTask(activity), i);
                    MiniDalterelActivity.getContentsTasks(activity).add(task);
                    task.execute(activity.getString(R.string.mt_img_data_url) + adFileNameList.get(i));
                }
            } catch (JSONException e) {
                // Cards added before the failing field stay in the list, but the adapter is not
                // bound in this path.
                e.printStackTrace();
                AppUtils.showToast(activity, "データを取得できませんでした。");
                MiniDalterelActivity.getSortLabel(activity).setText("データを取得できませんでした。");
            }
        }
    }
}

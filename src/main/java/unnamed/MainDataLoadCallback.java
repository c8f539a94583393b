/*
 * Handles the detail JSON fetched for a tapped card. onStart writes a loading message into the
 * activity's description text, which is the detail dialog's description view. onResult relabels
 * the action button, stores contents.main on the activity, saves r_head and r_foot as the config's
 * tags, shows l_desc as the description, and attaches the start listener to the dialog's start
 * button. A null or malformed response leaves an error message in the description and shows a
 * toast.
 */
package unnamed;

import java.util.ArrayList;

import net.dalterel.pstemp.activities.main.MiniDalterelActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 開始画面データ取得コールバック
 *
 */
public final class MainDataLoadCallback implements JsonFetchListener {

    final MiniDalterelActivity activity;

    public MainDataLoadCallback(MiniDalterelActivity context) {
        this.activity = context;
    }

    @Override
    public final void onStart() {
        MiniDalterelActivity.getDescText(activity).setText("データを取得中……");
    }

    @Override
    public final void onResult(JSONObject json) {
        if (json == null) {
            AppUtils.showToast(activity, "データを取得できませんでした。");
            // Without data the start listener is never attached by this callback.
            MiniDalterelActivity.getDescText(activity).setText("データを取得できませんでした。");
        } else {
            try {
                // The button is relabelled before parsing, so it keeps the new label even when a
                // later field is missing.
                MiniDalterelActivity.getActionButton(activity).setText("診断スタート");
                MiniDalterelActivity.setJson(activity, json.getJSONObject("contents").getJSONObject("main"));
                String metaDesc = json.getJSONObject("contents").getJSONObject("meta").getString("l_desc");
                String headTag = json.getJSONObject("contents").getJSONObject("meta").getString("r_head");
                String footTag = json.getJSONObject("contents").getJSONObject("meta").getString("r_foot");
                // The list order is fixed: index 0 is the head value and index 1 the foot value.
                ArrayList<String> tags = new ArrayList<String>();
                tags.add(headTag);
                tags.add(footTag);
                MiniDalterelActivity.getConfig(activity).tags = tags;
                MiniDalterelActivity.getDescText(activity).setText(metaDesc);
                // Reached only after every field has parsed; a JSONException above skips attaching
                // the listener.
                MiniDalterelActivity.getDetailDialog(activity).startButton.setOnClickListener(new MainStartClickListener(this));
            } catch (JSONException e) {
                e.printStackTrace();
                MiniDalterelActivity.getDescText(activity).setText("データを取得できませんでした。");
                AppUtils.showToast(activity, "データを取得できませんでした。");
            }
        }
    }
};

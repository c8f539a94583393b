/*
 * Lists mini diagnosis items fetched from a server, with a banner ad area and a back button in the
 * header. onCreate builds the adapter and starts the list request only when online. The listener
 * objects created at field initialisation each receive this activity, and the static accessors
 * expose the list, adapter, selection, progress dialog, tasks and params to code holding that
 * reference. loadContents starts the contents request for the selected item. showInformDialog and
 * showConfirmDialog open a new dialog only when no dialog is showing, and record it as the current
 * one.
 */
package net.dalterel.pstemp.activities.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;

import unnamed.AdBannerLoader;
import unnamed.AdLoadListener;
import unnamed.PuzzleDialog;
import unnamed.PuzzleChoiceDialogContent;
import unnamed.ConnectionChecker;
import unnamed.DialogContentListener;
import unnamed.InformDialog;
import unnamed.MiniShindanButtonListener;
import unnamed.MiniShindanCloseClickListener;
import unnamed.MiniShindanContentCallback;
import unnamed.MiniShindanDialogListener;
import unnamed.MiniShindanItemClickListener;
import unnamed.MiniShindanLoadCallback;
import unnamed.ShindanItem;
import unnamed.ShindanListAdapter;

/**
 * モバイル版診断コンテンツ
 */
public class MiniShindanActivity extends BaseActivity {

    // リスト用Task
    private ConnectionChecker listTask;

    // コンテンツ用Task(同上)
    private ConnectionChecker contentsTask;

    // インフォームダイアログ
    private InformDialog informDialog;

    // コンファームダイアログ
    private PuzzleDialog confirmDialog;

    // アダプタ
    private ShindanListAdapter adapter;

    // リスト
    private ListView listView;

    // リストデータの種別
    private final int listType = 0;

    // 広告マネージャー
    private AdBannerLoader adManager;

    // サーバのホスト名
    private final String host = "app-host.example";

    // リストデータ取得先URL(Format)
    private String listUrlFormat = "http://%s/app-mini-shindan/list/%s";

    // コンテンツデータ取得先URL(Format)
    private String contentsUrlFormat = "http://%s/app-mini-shindan/contents/%s";

    // 汎用パラメータコンテナ
    private HashMap<String, String> params = new HashMap<>();

    // 選択されたリストアイテムのインデックス
    private int itemCount = 0;

    // プログレスダイアログ
    private ProgressDialog progressDialog;

    // 表示されているコンテンツリスト
    private ArrayList<ShindanItem> items = new ArrayList<>();

    // 表示されている診断名（結果ページ用）
    private String contentsJson;

    // 選択された診断リストの情報
    private ShindanItem selectedItem;

    // バックボタンリスナ
    private View.OnClickListener backClickListener =
            new MiniShindanCloseClickListener(this);

    // リスト用リスナ
    private AdLoadListener listTaskListener =
            new MiniShindanLoadCallback(this);

    // コンテンツ用リスナ
    private AdLoadListener contentsTaskListener =
            new MiniShindanContentCallback(this);

    // リストビューのクリックリスナー
    private AdapterView.OnItemClickListener itemClickListener =
            new MiniShindanItemClickListener(this);

    // インフォームダイアログ用コンテントリスナ
    private DialogContentListener informDialogListener =
            new MiniShindanDialogListener(this);

    // コンファーム用ボタンリスナ
    private PuzzleChoiceDialogContent confirmDialogListener =
            new MiniShindanButtonListener(this);

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        // バックボタン設定
        View backBtnLayout = findViewById(R.id.btnHeaderLeft);
        TextView backBtnText = (TextView) findViewById(R.id.tvBtnHeaderLeft);
        // The back control is a layout with a separate text view; the click listener goes on the
        // layout, so the whole area is tappable.
        backBtnText.setText(getString(R.string._common_btn_back_home));
        backBtnLayout.setOnClickListener(this.backClickListener);

        // 進むボタンは削除
        ViewGroup forwardBtnLayout = (ViewGroup) findViewById(R.id.btnHeaderRight).getParent();
        // Every child of the right button's parent is removed, so anything else in that container
        // disappears too.
        forwardBtnLayout.removeAllViews();

        // 広告
        this.adManager = new AdBannerLoader(this, (ViewGroup) findViewById(R.id.scrollAdArea));
        // Ad loading starts at creation, regardless of connectivity or of the list request.
        adManager.startLoading();

        // おまけコンテンツのリスト
        listView = (ListView)findViewById(R.id.lvArticle);
        // The adapter is created but not attached to listView here; getAdapter and getListView let
        // other code connect them.
        adapter = new ShindanListAdapter(this);

        // アプリ名を登録
        this.params.put("appname", getString(R.string.package_app_name));

        // パラメータ取得
        HashMap<String, String> params = this.params;

        // リストデータ取得(サーバーにリクエスト送信)
        this.listTask = new ConnectionChecker(
                this.listTaskListener,
                String.format(this.listUrlFormat, this.host, this.listType + ""),
                1);
        this.listTask.setParams(params);

        if (ConnectionChecker.isOnline(this)) {

            // Offline, no request is made and no message is shown, so the list stays empty.
            this.listTask.execute();

        }

    }

    /**
     * プロパティセッター（インデックス）
     */
    public static int setItemCount(MiniShindanActivity activity, int itemCount) {

        // Setters return the value they stored, so a caller can assign and use it in one
        // expression.
        activity.itemCount = itemCount;

        return activity.itemCount;
    }

    /**
     * プロパティセッター（選択アイテム）
     */
    public static ShindanItem setSelectedItem(MiniShindanActivity activity, ShindanItem item) {

        activity.selectedItem = item;

        return activity.selectedItem;
    }

    /**
     * プロパティゲッター（プログレスダイアログ）
     */
    public static ProgressDialog getProgressDialog(MiniShindanActivity activity) {
        return activity.progressDialog;
    }

    /**
     * プロパティセッター（プログレスダイアログ）
     */
    public static ProgressDialog setProgressDialog(MiniShindanActivity activity, ProgressDialog progressDialog) {

        activity.progressDialog = progressDialog;

        return activity.progressDialog;
    }

    /**
     * プロパティ・セッター（診断名）
     */
    public static String setContentsJson(MiniShindanActivity activity, String json) {

        activity.contentsJson = json;

        return activity.contentsJson;
    }

    /**
     * コンテンツデータを読み込む
     * @return 通信を開始した場合true
     */
    public static boolean loadContents(MiniShindanActivity activity, HashMap params) {

        // 戻り値
        boolean processed = false;

        // コンテンツリストデータ
        activity.contentsTask = new ConnectionChecker(
                activity.contentsTaskListener,
                String.format(activity.contentsUrlFormat, activity.host, String.valueOf(activity.selectedItem.id)),
                1);

        // selectedItem must be set before this method is called; otherwise reading its id above
        // throws NullPointerException.
        activity.contentsTask.setParams(params);

        // サーバに通信(connected)
        if (ConnectionChecker.isOnline(activity)) {

            // The new task replaces contentsTask even when offline, so in that case
            // getContentsTask returns a task that was never started.
            activity.contentsTask.execute();

            // true tells the caller that a request is in flight; false means offline and nothing
            // was sent.
            processed = true;

        }

        return processed;
    }

    public static ConnectionChecker getListTask(MiniShindanActivity activity) {
        return activity.listTask;
    }

    public static int getItemCount(MiniShindanActivity activity) {
        return activity.itemCount;
    }

    /**
     * Raw type: the field is typed for ShindanItem, so only ShindanItem instances should be added
     * through this reference.
     */
    public static ArrayList getItems(MiniShindanActivity activity) {
        return activity.items;
    }

    public static ShindanListAdapter getAdapter(MiniShindanActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(MiniShindanActivity activity) {
        return activity.listView;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(MiniShindanActivity activity) {
        return activity.itemClickListener;
    }

    public static boolean showInformDialog(MiniShindanActivity activity) {

        // 戻り値
        boolean result = false;

        // 表示中ではない場合
        if (!activity.isDialogShowing()) {

            // A new dialog is created on each call rather than reused, and it is built with the
            // inform listener created at field initialisation.
            activity.informDialog = activity.createInformDialog(activity.informDialogListener);
            activity.informDialog.show();

            // 現在のダイアログを登録
            activity.currntShowingDialog = activity.informDialog;

            // false means another dialog was already showing and nothing was opened.
            result = true;
        }

        return result;
    }

    public static ConnectionChecker getContentsTask(MiniShindanActivity activity) {
        return activity.contentsTask;
    }

    public static boolean showConfirmDialog(MiniShindanActivity activity) {

        // 戻り値
        boolean result = false;

        // 表示中ではない場合
        if (!activity.isDialogShowing()) {

            // Same guard as the inform dialog. The new dialog has its enabled flag cleared before
            // it is shown.
            activity.confirmDialog = activity.createConfirmDialog(activity.confirmDialogListener);
            activity.confirmDialog.enabled = false;
            activity.confirmDialog.show();

            // 現在のダイアログを登録
            activity.currntShowingDialog = activity.confirmDialog;

            result = true;
        }

        return result;
    }

    /**
     * Returns the same map used for the list request, so changes made through it affect any later
     * request that is given this map.
     */
    public static HashMap getParams(MiniShindanActivity activity) {
        return activity.params;
    }

    public static ShindanItem getSelectedItem(MiniShindanActivity activity) {
        return activity.selectedItem;
    }

    public static String getContentsJson(MiniShindanActivity activity) {
        return activity.contentsJson;
    }

}

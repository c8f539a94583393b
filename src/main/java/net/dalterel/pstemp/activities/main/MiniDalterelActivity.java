/*
 * Hosts a card list screen whose data arrives asynchronously. onCreate reads three URL resources
 * and the config passed as the "config" intent extra, then starts a JSON fetch for the list only
 * when online; the fetch's callback receives this activity. The static setters and getters expose
 * the activity's state to code that holds only an activity reference: cards, adapter, sort label,
 * callbacks, task lists, selected card, dialog and JSON. Most of that state is created in
 * onCreate, so these accessors return null before it runs. onDestroy cancels the initial list task
 * and every task held in the three task lists.
 */
package net.dalterel.pstemp.activities.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.contents.ConstChild;

import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.ResultAdHolder;
import unnamed.BitmapCallback;
import unnamed.CardItem;
import unnamed.CardListAdapter;
import unnamed.ContentsLoadCallback;
import unnamed.CustomDialog;
import unnamed.ImageDownloadTask;
import unnamed.JsonFetchTask;
import unnamed.ListThumbnailCallback;
import unnamed.MainDataLoadCallback;
import unnamed.MiniDalterelAdCallback;
import unnamed.AppUtils;

public class MiniDalterelActivity extends Activity {

    // アダプタ
    private CardListAdapter cardAdapter;

    // リスト
    private ListView cardListView;

    // カードリスト
    private ArrayList<CardItem> cards;

    // 画像用コールバック
    private BitmapCallback imgTask;

    // 画像Taskの配列
    private ArrayList<ImageDownloadTask> imgTasks;

    // リスト用Task
    private JsonFetchTask listTask;

    // リスト用Taskの配列
    private ArrayList<JsonFetchTask> listTasks;

    // コンテンツ用コールバック
    private BitmapCallback contentsTask;

    // Task配列（スレッドを保持する）
    private ArrayList<ImageDownloadTask> contentsTasks;

    // 戻るボタン
    private Button backButton;

    // リストのソートラベル
    private TextView sortLabel;

    // コンフィグ
    private AdConfig config;

    // リストデータ取得先URL
    private String listDataUrl;

    // 画像データ取得先URL
    private String imgDataUrl;

    // コンテンツデータ取得先URL
    private String contentsDataUrl;

    // 選択中のカード
    private CardItem currentCard;

    // 結果データ
    private CustomDialog detailDialog;

    // JSONデータ
    private JSONObject json;

    // タイトル表示用テキスト
    private TextView descText;

    // アクションボタン
    private Button actionButton;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mt_activity_home);

        // コンフィグを取得
        this.config = (AdConfig)getIntent().getSerializableExtra("config");

        // getCards returns this same instance, so anything added through it changes the activity's
        // own list.
        this.cards = new ArrayList<>();

        // リストの制御を行うビュー
        cardListView = (ListView)findViewById(R.id.card_list_view);

        // リストアダプタ
        this.cardAdapter = new CardListAdapter(this);

        // タスク配列を作成
        this.imgTasks = new ArrayList<>();
        this.contentsTasks = new ArrayList<>();
        // All three lists must exist before onDestroy iterates them. Code outside the activity
        // reaches them through getImgTasks, getContentsTasks and getListTasks, and any task added
        // there is cancelled when the activity is destroyed.
        this.listTasks = new ArrayList<>();

        // ソートラベル
        this.sortLabel = (TextView)findViewById(R.id.list_sort);

        // データ用定数を読み込み（リスト）
        this.listDataUrl = getString(R.string.mt_list_data_url);

        // データ用定数を読み込み（画像）
        this.imgDataUrl = getString(R.string.mt_img_data_url);

        // データ用定数を読み込み（コンテンツ）
        this.contentsDataUrl = getString(R.string.mt_contents_data_url);

        // BACKボタンの設定
        this.backButton = (Button)findViewById(R.id.mt_home_back_btn);

        // Back button wiring is delegated to ResultAdHolder, which receives this activity and the
        // button.
        ResultAdHolder.setOnBackBtnListener(this, this.backButton);

        // リスナ・インスタンス作成(コンテンツ関連)
        this.contentsTask   = new MiniDalterelAdCallback(this);

        // リスナ・インスタンス作成(画像関連)
        this.imgTask = new ListThumbnailCallback(this);

        // リスナ・インスタンス作成(リスト関連)
        this.listTask   = new JsonFetchTask(new ContentsLoadCallback(this));

        // ネットワーク接続判定（コンテンツデータのロード）
        if (AppUtils.isOnline(this)) {

            // リストデータ取得
            this.listTask.execute(this.listDataUrl);

        } else {

            // 未接続をトースト表示
            AppUtils.showToast(this, "インターネット接続がありません。");

            // ラベルにも表示
            this.sortLabel.setText("インターネット接続がありません。");
        }
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {

        // Cancellation runs after super.onDestroy. listTask is null only if onCreate did not reach
        // its creation, hence the guard; the three lists have no guard and rely on onCreate having
        // created them.
        super.onDestroy();

        // Task停止
        if (this.listTask != null) { this.listTask.cancel(true); }

        // 画像Task停止
        for (int i = 0; i < this.imgTasks.size(); i++) {
            // Each image task is cancelled whatever its state, and the lists are not cleared
            // afterwards.
            this.imgTasks.get(i).cancel(true);
        }

        // コンテンツTask停止
        for (int i = 0; i < this.contentsTasks.size(); i++) {
            this.contentsTasks.get(i).cancel(true);
        }

        // リストTask停止
        for (int i = 0; i < this.listTasks.size(); i++) {
            // listTasks holds tasks built elsewhere, for example by newListTask; the first list
            // task started in onCreate is held separately and was cancelled above.
            this.listTasks.get(i).cancel(true);
        }

    }

    /**
     * Using Google Analytics
     */
    @Override
    public void onStart() {

        super.onStart();

        // Analyticsのトラッカーで画面表示を送信
        Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext())
                .newTracker(ConstChild.TRACKING_ID);
        tracker.setScreenName(getClass().getSimpleName() + "-" + getString(R.string.package_app_name));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * メニューの生成
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mini_dalterel, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * メニューイベントの処理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; every other item falls through to
            // the default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // ===================== セッター =====================

    /**
     * プロパティ・セッター（結果用データ）
     */
    public static CustomDialog setDetailDialog(MiniDalterelActivity activity, CustomDialog data) {

        // Each setter stores the value and returns it, so a caller can assign and use the value in
        // one expression.
        activity.detailDialog = data;

        return activity.detailDialog;
    }

    /**
     * プロパティ・セッター（現在のカード）
     */
    public static CardItem setCurrentCard(MiniDalterelActivity activity, CardItem card) {

        activity.currentCard = card;

        return activity.currentCard;
    }

    /**
     * プロパティ・セッター（アクションボタン）
     */
    public static Button setActionButton(MiniDalterelActivity activity, Button button) {

        activity.actionButton = button;

        return activity.actionButton;
    }

    /**
     * プロパティ・セッター（タイトルテキスト）
     */
    public static TextView setDescText(MiniDalterelActivity activity, TextView textView) {

        activity.descText = textView;

        return activity.descText;
    }

    /**
     * プロパティ・セッター（JSONデータ）
     */
    public static JSONObject setJson(MiniDalterelActivity activity, JSONObject json) {

        activity.json = json;

        return activity.json;
    }

    // ===================== ゲッター =====================

    /**
     * プロパティ・ゲッター（カードリスト）
     */
    public static ArrayList<CardItem> getCards(MiniDalterelActivity activity) {
        return activity.cards;
    }

    /**
     * プロパティ・ゲッター（カードアダプター）
     */
    public static CardListAdapter getCardAdapter(MiniDalterelActivity activity) {
        return activity.cardAdapter;
    }

    /**
     * プロパティ・ゲッター（ソート用テキストビュー）
     */
    public static TextView getSortLabel(MiniDalterelActivity activity) {
        return activity.sortLabel;
    }

    /**
     * プロパティ・ゲッター（コンフィグ）
     */
    public static AdConfig getConfig(MiniDalterelActivity activity) {
        return activity.config;
    }

    /**
     * プロパティ・ゲッター（カードリストのビュー）
     */
    public static ListView getCardListView(MiniDalterelActivity activity) {
        return activity.cardListView;
    }

    /**
     * プロパティ・ゲッター（画像用コールバック）
     */
    public static BitmapCallback getImgTask(MiniDalterelActivity activity) {
        return activity.imgTask;
    }

    /**
     * プロパティ・ゲッター（画像取得Task配列）
     */
    public static ArrayList getImgTasks(MiniDalterelActivity activity) {
        // The raw ArrayList type lets callers add any object. The field is typed for
        // ImageDownloadTask, though, so adding anything else fails with a ClassCastException when
        // onDestroy reads it back.
        return activity.imgTasks;
    }

    /**
     * プロパティ・ゲッター（画像データ取得先URL）
     */
    public static String getImgDataUrl(MiniDalterelActivity activity) {
        return activity.imgDataUrl;
    }

    /**
     * プロパティ・ゲッター（結果データクラス）
     */
    public static CustomDialog getDetailDialog(MiniDalterelActivity activity) {
        return activity.detailDialog;
    }

    /**
     * プロパティ・ゲッター（現在選択されているカード）
     */
    public static CardItem getCurrentCard(MiniDalterelActivity activity) {
        // Null until setCurrentCard has been called.
        return activity.currentCard;
    }

    /**
     * 新しいリスト取得Taskを生成する
     */
    public static JsonFetchTask newListTask(MiniDalterelActivity activity) {
        // Each call builds a fresh task bound to a MainDataLoadCallback, unlike the
        // ContentsLoadCallback used by the first fetch. The task is not added to listTasks here,
        // so it is only cancelled in onDestroy if the caller adds it.
        return new JsonFetchTask(new MainDataLoadCallback(activity));
    }

    /**
     * プロパティ・ゲッター（リスト取得Task配列）
     */
    public static ArrayList getListTasks(MiniDalterelActivity activity) {
        // Same raw-type rule as the image list: only JsonFetchTask instances may be added, or
        // onDestroy fails with a ClassCastException.
        return activity.listTasks;
    }

    /**
     * プロパティ・ゲッター（コンテンツデータ取得先URL）
     */
    public static String getContentsDataUrl(MiniDalterelActivity activity) {
        return activity.contentsDataUrl;
    }

    /**
     * プロパティ・ゲッター（タイトルテキスト）
     */
    public static TextView getDescText(MiniDalterelActivity activity) {
        return activity.descText;
    }

    /**
     * プロパティ・ゲッター（アクションボタン）
     */
    public static Button getActionButton(MiniDalterelActivity activity) {
        return activity.actionButton;
    }

    /**
     * プロパティ・ゲッター（コンテンツ用コールバック）
     */
    public static BitmapCallback getContentsTask(MiniDalterelActivity activity) {
        return activity.contentsTask;
    }

    /**
     * プロパティ・ゲッター（コンテンツデータ取得Task配列）
     */
    public static ArrayList getContentsTasks(MiniDalterelActivity activity) {
        // Only ImageDownloadTask instances may be added, for the same reason as the other task
        // lists.
        return activity.contentsTasks;
    }

    /**
     * プロパティ・ゲッター（JSONデータ）
     */
    public static JSONObject getJson(MiniDalterelActivity activity) {
        // Null until setJson has been called.
        return activity.json;
    }



}

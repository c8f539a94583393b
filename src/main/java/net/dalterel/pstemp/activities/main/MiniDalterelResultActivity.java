/*
 * Specialises the shared result screen with a motif panel. setupViewsInLayout inflates the panel,
 * takes the type color from config content 0 to tint the colored layouts, the tab buttons' pressed
 * state and the back button text, and stores the character key. setupLayoutViews relies on those
 * fields and then takes one of two paths: online, it downloads a background image and a character
 * image keyed by that character; offline, it fills the texts and color directly. The image
 * callbacks receive this activity and use the static accessors at the bottom to reach its views
 * and to run the private text and image-height steps. onDestroy cancels whichever loaders were
 * created.
 */
package net.dalterel.pstemp.activities.main;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.pstemp.contents.ConstChild;

import unnamed.BitmapCallback;
import unnamed.ImageDownloadTask;
import unnamed.ResultBackgroundCallback;
import unnamed.ResultImageCallback;
import unnamed.AppUtils;

public class MiniDalterelResultActivity extends ResultActivity {

    // 結果表示用View
    private FrameLayout resultView;

    // 背景画像表示用ImageView
    private ImageView bgImage;

    // キャラ画像表示用ImageView
    private ImageView charaImage;

    // 値表示用TextView
    TextView valueText2;

    // 値の単位表示用TextView
    TextView unitText;

    // 上表示用TextView
    TextView headText;

    // 下表示用TextView
    TextView footText;

    // 背景画像用コールバック
    private BitmapCallback bgTask;

    // キャラ画像用コールバック
    private BitmapCallback charaTask;

    // 背景用画像Loader
    private ImageDownloadTask bgLoader;

    // キャラ用画像Loader
    private ImageDownloadTask charaLoader;

    // 選択された『キャラクター』
    private String characterKey;

    // 画像データ取得先URL総合
    private String imgDataUrl;

    // "戻る"ボタンの文字列
    private String backButtonText;

    // タイプカラーを背景に適用するレイアウトのID
    private int[] coloredLayoutIds = {net.dalterel.eikyouryokutest.R.id.tab_colored_lay1,
            net.dalterel.eikyouryokutest.R.id.tab_colored_lay2, net.dalterel.eikyouryokutest.R.id.tab_colored_lay3,
            net.dalterel.eikyouryokutest.R.id.tab_colored_lay4, net.dalterel.eikyouryokutest.R.id.port_3_sns_colord_lay};

    // 押下時の色を切り替えるボタンのID
    private int[] tabButtonIds = {net.dalterel.eikyouryokutest.R.id.share_tab, net.dalterel.eikyouryokutest.R.id.review_tab,
            net.dalterel.eikyouryokutest.R.id.recom_tab, net.dalterel.eikyouryokutest.R.id.others_tab,
            net.dalterel.eikyouryokutest.R.id.result_sns_btn, net.dalterel.eikyouryokutest.R.id.dalterel_intro_btn,
            net.dalterel.eikyouryokutest.R.id.chatii_intro_btn, net.dalterel.eikyouryokutest.R.id.result_back_btn};

    /**
     * Only delegates to the base class. final stops further subclasses from changing this step.
     */
    @Override
    protected final void saveResultData() {

        super.saveResultData();
    }

    /**
     * レイアウトの解析とセット
     */
    @Override
    protected final void setupViewsInLayout() {

        super.setupViewsInLayout();

        // データ用定数を読み込み（画像）
        this.imgDataUrl = getString(net.dalterel.eikyouryokutest.R.string.mt_img_data_url);

        // "戻る"ボタン設定
        backButtonText = getString(net.dalterel.eikyouryokutest.R.string.mt_back_btn_txt);

        // Motif要素を生成(キャラ+α)
        this.resultView = (FrameLayout)getLayoutInflater().inflate(net.dalterel.eikyouryokutest.R.layout.mt_result_pattern, null);

        // パターン枠の設定
        setPatternFrame(this.resultView);

        // リファレンスの取得
        this.valueText2 = (TextView)resultView.findViewById(net.dalterel.eikyouryokutest.R.id.mt_result_value_text);
        // These views belong to the inflated panel, not the activity layout, so they are looked up
        // on resultView; all six lookups need resultView to be inflated first.
        this.unitText   = (TextView)resultView.findViewById(net.dalterel.eikyouryokutest.R.id.mt_result_value_unit_text);
        this.headText   = (TextView)resultView.findViewById(net.dalterel.eikyouryokutest.R.id.mt_result_head);
        this.footText   = (TextView)resultView.findViewById(net.dalterel.eikyouryokutest.R.id.mt_result_foot);
        this.bgImage    = (ImageView)resultView.findViewById(net.dalterel.eikyouryokutest.R.id.mt_result_bg_img);
        this.charaImage = (ImageView)resultView.findViewById(net.dalterel.eikyouryokutest.R.id.mt_result_chara_img);

        // 結果クラスがResultActivity以外の場合
        if (ConstChild.RESULT_CLASS != ResultActivity.class) {

            // 結果マッチエリアを削除
            LinearLayout resultArea =
                    (LinearLayout) findViewById(net.dalterel.eikyouryokutest.R.id.result_match_area);

            ((LinearLayout) findViewById(net.dalterel.eikyouryokutest.R.id.scroll_area))
                    .removeView(resultArea);

        }

        // モチーフエリアに追加
        getPatternLayout().addView(this.resultView);

        // キャラを設定
        characterKey = this.config.contentType;

        // タイプ別画像の背景色を取得
        String backColor = this.config.getContent(0);
        // The pressed color is the type color combined with the alpha string resource. backColor
        // must be a string Color.parseColor accepts, such as #RRGGBB, otherwise
        // IllegalArgumentException is thrown in the loops below.
        String tabButtonColor = AppUtils.applyAlpha(backColor, getString(net.dalterel.eikyouryokutest.R.string.mt_clicked_alpha));

        // カラータブに背景色を適用
        for (int i = 0; i < coloredLayoutIds.length; i++) {

            // Every ID in coloredLayoutIds must exist in the current layout, since findViewById
            // returns null for a missing view and the call would throw NullPointerException. A new
            // StateListDrawable is then built for each button because drawables hold state and are
            // not shared between views.
            findViewById(coloredLayoutIds[i]).setBackgroundColor(Color.parseColor(backColor));
        }

        // 各種タブボタンの設定
        for (int i = 0; i < tabButtonIds.length; i++) {

            // 色の状態切り替え
            StateListDrawable stateDrawable = AppUtils.createStateListDrawable(0, Color.parseColor(tabButtonColor));

            // 背景色の設定
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                (findViewById(tabButtonIds[i])).setBackground(stateDrawable);

            } else {

                (findViewById(tabButtonIds[i])).setBackgroundDrawable(stateDrawable);
            }

        }

        // "戻る"ボタンの文字色をタイプカラーにセット
        Button backButton = (Button)findViewById(net.dalterel.eikyouryokutest.R.id.result_back_btn);
        // The text and color set here replace whatever the layout defined for the back button.
        backButton.setText(backButtonText);
        backButton.setTextColor(Color.parseColor(backColor));

    }

    /**
     * リソースのセットアップ（画像データなどを入れ込む）
     */
    @Override
    protected final void setupLayoutViews() {

        // Fresh callbacks are built on every call, and each loader is paired with its own
        // callback.
        super.setupLayoutViews();

        // コールバック作成（背景画像）
        this.bgTask   = new ResultBackgroundCallback(this);

        // コールバック作成（キャラ画像）
        this.charaTask = new ResultImageCallback(this);

        // 通信判定
        if (AppUtils.isOnline(this)) {

            // 画像取得タスクの作成
            this.bgLoader = new ImageDownloadTask(this.bgTask);
            this.charaLoader = new ImageDownloadTask(this.charaTask);

            // サーバーにリクエスト送信(常に二つ)※キャラIDを付記
            this.bgLoader.execute(this.imgDataUrl + characterKey + "_bg");
            // Example: if imgDataUrl is ".../img/" and characterKey is "k1", the requests go to
            // .../img/k1_bg and .../img/k1_chara2. The key is appended as is, with no encoding.
            this.charaLoader.execute(this.imgDataUrl + characterKey + "_chara2");

        } else {

            // テキストをセット
            this.showResultTexts();

            // 背景をセット
            String backColor = this.config.getContent(0);
            // Offline, the panel gets the flat type color in place of the background image, and
            // the character image only receives its height.
            this.resultView.setBackgroundColor(Color.parseColor(backColor));

            // キャラ画像（高さ）をセット
            applyCharaImageHeight();

            // 未接続をトースト表示
            AppUtils.showToast(this, "インターネット接続がありません。");
        }

    }

    /**
     * テキストの各種表示
     */
    private void showResultTexts() {

        // テキスト色を取得（Contentsのインデックス3）
        String textColor = this.config.getContent(3);

        // ヘッド＆フットテキストの色を変更
        this.headText.setTextColor(Color.parseColor(textColor));
        // All four text views share the text color from config content index 3, and
        // Color.parseColor needs it in a format it accepts.
        this.footText.setTextColor(Color.parseColor(textColor));

        // ヘッド＆フットテキストを切り替え
        this.headText.setText(this.config.tags.get(0));
        // Tags 0 and 1 feed the head and foot texts, so config.tags must hold at least two
        // entries.
        this.footText.setText(this.config.tags.get(1));

        // 値表示部分の処理
        this.valueText2.setTextColor(Color.parseColor(textColor));
        // percent comes from the base class and is shown as a bare number, for example 73, with
        // "%" placed in the separate unit view.
        this.valueText2.setText("" + this.percent);

        // 単位表示部分の処理
        this.unitText.setTextColor(Color.parseColor(textColor));
        this.unitText.setText("%");

    }

    /**
     * キャラ表示部分の処理
     */
    private void applyCharaImageHeight() {

        ViewGroup.LayoutParams charaLayout = this.charaImage.getLayoutParams();
        // Integer division truncates, e.g. textAreaWidth 900 gives a height of 300 px, 100 gives 33,
        // and 0 gives a height of 0.
        charaLayout.height = this.config.textAreaWidth / 3;
        // Reassigning the params applies the changed height. Integer division truncates, for
        // example 100 / 3 gives 33.
        this.charaImage.setLayoutParams(charaLayout);

        // 取得失敗をトースト表示
        AppUtils.showToast(this, "画像データを取得できませんでした。");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // タスク停止（未接続時は作成されていない）
        if (this.bgLoader != null) {
            // Each loader is cancelled only if it was created, which happens only on the online
            // path.
            this.bgLoader.cancel(true);
        }
        if (this.charaLoader != null) {
            this.charaLoader.cancel(true);
        }
    }

    /**
     * getter: characterKey
     */
    public static String getCharacterKey(MiniDalterelResultActivity activity) {
        return activity.characterKey;
    }

    /**
     * getter: resultView
     */
    public static FrameLayout getResultView(MiniDalterelResultActivity activity) {
        return activity.resultView;
    }

    /**
     * getter: bgImage
     */
    public static ImageView getBgImage(MiniDalterelResultActivity activity) {
        return activity.bgImage;
    }

    /**
     * テキストのフォーマット
     */
    public static void refreshResultTexts(MiniDalterelResultActivity activity) {

        // Exposes the private text step to code that holds only an activity reference.
        activity.showResultTexts();
    }

    /**
     * キャラ画像取得エラー時の処理
     */
    public static void showImageError(MiniDalterelResultActivity activity) {

        // Runs the height step, which also shows the image failure toast.
        activity.applyCharaImageHeight();
    }

    /**
     * getter: charaImage
     */
    public static ImageView getCharaImage(MiniDalterelResultActivity activity) {
        return activity.charaImage;
    }

}

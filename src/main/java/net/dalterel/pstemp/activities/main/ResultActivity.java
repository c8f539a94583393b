/*
 * Shows a test's result screen and its ads. onCreate reads an AdConfig and mode flags from the
 * starting Intent and stores the result in the "ResultData" preferences unless history, mt or
 * bonus mode is set. It then picks a layout from config.orientationType, fills in the value
 * pattern, wires the button listeners, and adds the big and bottom ad views chosen by string
 * resources. onWindowFocusChanged runs a one-time sizing pass guarded by config.resultSizingCount,
 * which onDestroy resets. onResume and onPause pass lifecycle calls to the bottom ad recorded in
 * bottomAdType and to the Vungle and Geniee views, and onBackPressed may show a cut-in ad before
 * finishing.
 */
package net.dalterel.pstemp.activities.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;

import jp.maru.mrd.IconCell;

import net.nend.android.NendAdIconView;
import net.nend.android.NendAdView;
import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.contents.ConstChild;

import unnamed.AstIconLoader;
import unnamed.NendIconLoader;
import unnamed.NendAdManager;
import unnamed.ResultWebViewClient;
import unnamed.ButtonAlphaTouchListener;
import unnamed.RectAdClickListener;
import unnamed.ImobileWallClickListener;
import unnamed.ImobileWallTapListener;
import unnamed.ResultAdDialogListener;
import unnamed.ResultExitDialogListener;
import unnamed.ResultFinishCallback;
import unnamed.ResultUrlWebViewClient;
import unnamed.BonusEntry;
import unnamed.AdConfig;
import unnamed.ResultAdHolder;
import unnamed.LineBreaker;
import unnamed.PrefsStore;
import unnamed.AppUtils;
import unnamed.GenieeAdSize;
import unnamed.GenieeAdView;
import unnamed.GenieeTouchMode;
import unnamed.ImobileAdHelper2;

/**
 * アプリ全体で使い回す、結果画面です。
 *
 * テスト結果の数字や画像、詳細文章の表示、シェア・SNSシェア・感想を書きに行く・おすすめアプリの表示
 * ・前のページに戻るボタンなどがついています。
 *
 * 広告の表示もします。
 *
 * @see PlayActivity
 * @see BaseActivity
 */
public class ResultActivity extends BaseActivity {
    /**
     * Shared with ResultAdHolder in onCreate; this activity writes its sizing counters in
     * onWindowFocusChanged and resets them in onDestroy.
     */
    public AdConfig config;
    protected String replaceName;
    protected ImageView motifImage;
    protected TextView valueText;
    protected Intent intent;
    protected FrameLayout patternFrame;
    protected LinearLayout patternLayout;
    protected LinearLayout valueLayout;
    private String design_type;
    private String result_type;
    /**
     * Stays -1 only until saveResultData copies config.resultPercent into it, which happens before
     * the value text is set.
     */
    protected int percent = -1;
    protected String detail = "";
    private LinearLayout rightLayout;
    private LinearLayout tabLayout;
    private LinearLayout adBottomLayout;
    private Button shareTab;
    private Button reviewTab;
    private Button recomTab;
    private Button othersTab;
    private Button backButton;
    private Button snsButton;
    private AlertDialog reviewDialog;
    private Button mailTab;
    private Button recomButton;
    private Button dalterelIntroButton;
    /**
     * Set to null in onDestroy, so it cannot be used after the activity is destroyed.
     */
    Handler handler = new Handler();
    /**
     * Starts null and is checked in onWindowFocusChanged, so layouts without this logo skip the
     * logo sizing.
     */
    private ImageView dalterelLogoImage = null;
    private ImageView chatiiLogoImage = null;
    private TextView detailText;
    private Button chatiiIntroButton;
    private TextView dalterelIntroText;
    private Boolean liquidHeight;
    /**
     * Pixel width for wrapping text in landscape. It is computed from config widths because the
     * views have not been measured yet during onCreate.
     */
    private int detail_width;
    private NendIconLoader nendIconAd;
    private NendAdIconView nendIconView1;
    private NendAdIconView nendIconView2;
    private NendAdIconView nendIconView3;
    private NendAdIconView nendIconView4;
    /**
     * Read from the "is_mt" extra. When true, the subclass hooks build the layout, nothing is
     * saved, and the motif-height adjustment is skipped.
     */
    private boolean isMtMode;
    private AstIconLoader<Integer> astIconAd;
    /**
     * Set only by the bottom ad block that matches the layout id from
     * ResultAdHolder.findAdViewBottom. onResume and onPause compare it by string to decide which
     * loader to resume or pause.
     */
    private String bottomAdType;
    private GenieeAdView genieeBannerView;
    private GenieeAdView genieeBigBannerView;
    private WebView testWebView;
    /**
     * Holds a color resource id, not a color value. It is converted with AppUtils.getColor before
     * use.
     */
    private int themeColor;
    private boolean bonusMode;
    private int bonusNo;
    private BonusEntry bonusEntry;
    private boolean historyMode;
    /**
     * Process-wide instance. onResume and onPause pass their lifecycle calls to it.
     */
    final VunglePub vunglePub = VunglePub.getInstance();

    /**
     * Runs in a fixed order: ad SDK setup, Intent extras, saving the result, content view, value
     * pattern, orientation-specific sizing, listeners, rect ad, big and bottom ads, and finally
     * closing the play screen. Each step reads fields set by the steps before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result_cutin string selects which interstitial SDK to prepare. "appc" and any
        // unknown value prepare nothing here, and onBackPressed reads the same string to decide
        // what to show.
        if(getString(R.string.result_cutin).equals("nend")){
            NendAdManager.loadAd(getApplicationContext(),ConstChild.NEND_API_KEY);
        }else if(getString(R.string.result_cutin).equals("imobile")){
            ImobileAdHelper2.registerSpot(this,getString(R.string.imobile_pid),getString(R.string.imobile_mid),getString(R.string.imobile_sid));
            ImobileAdHelper2.start(getString(R.string.imobile_sid));
        }else if(getString(R.string.result_cutin).equals("appc")){
            //Nothing to do.
        }

        // The wall spot is registered on every launch, whatever result_cutin says, with its own
        // spot id string.
        ImobileAdHelper2.registerSpot(this,getString(R.string.imobile_pid),getString(R.string.imobile_mid),getString(R.string.imobile_sid_wall));
        ImobileAdHelper2.start(getString(R.string.imobile_sid_wall));

        intent = getIntent();
        // The starting intent must carry an AdConfig under "config". Almost every step below reads
        // it, and ResultAdHolder is handed the same instance before any of its listeners are attached.
        config = (AdConfig)intent.getSerializableExtra("config");
        ResultAdHolder.setConfig(config);

        // canReplaceTargetName is inherited. The name read here may be null or empty;
        // saveResultData replaces that with a default before storing it.
        if(canReplaceTargetName){
            replaceName = intent.getStringExtra("replaceName");
        }
        // A missing extra reads as false, so a plain launch is not mt mode.
        isMtMode = intent.getBooleanExtra("is_mt",false);

        bonusMode = intent.getBooleanExtra("BonusMode",false);//ボーナスモードかチェック
        bonusNo = intent.getIntExtra("BonusNo",0);
        // Without the "BonusNo" extra the entry is built for number 0. Bonus mode also takes its
        // theme color from the entry instead of R.color.main_color.
        if (bonusMode){
            bonusEntry = new BonusEntry(this,bonusNo);
            themeColor = bonusEntry.getColorResId();
        }
        else {
            themeColor = R.color.main_color;
        }

        // History mode shows a stored result without writing it again.
        historyMode = intent.getBooleanExtra("isHistory", false);

        design_type = getString(R.string.design_type);
        // Boolean.parseBoolean gives true only for "true", ignoring case. Any other resource text
        // gives false.
        liquidHeight = Boolean.parseBoolean(getString(R.string.ad_liquid_height));

        // This must come after the mode flags are read, because saveResultData checks them. It
        // must also come before the pattern is filled, because the value text and detail wrapping
        // use the percent and detail it copies from config.
        saveResultData();

        //レイアウトの実装
        switch (config.orientationType) {
            case ResultAdHolder.PORTRAIT_2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setContentView(R.layout.port_2_activity_result);
                break;
            case ResultAdHolder.PORTRAIT_1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setContentView(R.layout.port_1_activity_result);
                break;
            case ResultAdHolder.PORTRAIT_3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The bonus variant of PORTRAIT_3 is used only when the configured result class
                // has the simple name CharaTestResultActivity.
                if (bonusMode && ConstChild.RESULT_CLASS.getSimpleName().equals("CharaTestResultActivity")){
                    setContentView(R.layout.bonus_port_3_activity_result);
                }
                else {
                    setContentView(R.layout.port_3_activity_result);
                }
                break;
            case ResultAdHolder.LANDSCAPE_1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setContentView(R.layout.land_1_activity_result);
                break;
            default:
                Log.d(getClass().getName(), "setContent失敗");
        }

        // The container that receives the value pattern. Subclasses reach it through
        // getPatternLayout when they build their own pattern.
        patternLayout = (LinearLayout) findViewById(R.id.result_pattern_lay);
        //レイアウトの設定
        result_type = getString(R.string.result_type);

        //レイアウトの共通部分を設定
        detailText = (TextView) findViewById(R.id.result_detail_txt);
        dalterelIntroText = (TextView) findViewById(R.id.result_dalterel_intro_txt);
        backButton = (Button) findViewById(R.id.result_back_btn);

        //レイアウト設置
        if((ConstChild.RESULT_CLASS != ResultActivity.class || isMtMode) && !bonusMode){
            setupViewsInLayout();
            setupLayoutViews();
            Log.d(getClass().getSimpleName(),"setViewsInLayout mt=" + isMtMode);
        }else{
            String unit;
            // The two named patterns put result_unit_txt after the number. Every other result_type
            // is matched by keyword below and shows the number with no unit.
            if (result_type.equals("default_result_pattern_patch")) {
                patternFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_patch, null);
                unit = getString(R.string.result_unit_txt);
            } else if (result_type.equals("default_result_pattern_txt")) {
                patternFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_txt, null);
                unit = getString(R.string.result_unit_txt);
            } else {
                final String patternType;
                if (bonusMode) {
                    // The position keyword comes from a string resource named entryname_result_pos
                    // text plus the bonus app name. If no such resource exists, getIdentifier
                    // returns 0 and getString then throws Resources.NotFoundException.
                    int patternTypeId = bonusEntry.context.getResources().getIdentifier(
                            bonusEntry.context.getString(R.string.entryname_result_pos) + bonusEntry.getAppName(),
                            "string", bonusEntry.context.getPackageName());
                    patternType = bonusEntry.context.getString(patternTypeId);
                } else {
                    patternType = getString(R.string.result_type);
                }
                // matches(".*x.*") is a substring test. The tests run in this order, so a value
                // containing both "left" and "top" gets the left pattern.
                if (patternType.matches(".*left.*")) {
                    patternFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_left, null);
                } else if (patternType.matches(".*right.*")) {
                    patternFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_right, null);
                } else if (patternType.matches(".*top.*")) {
                    patternFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_top, null);
                } else if (patternType.matches(".*center.*")) {
                    patternFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_center, null);
                } else if (patternType.matches(".*horizontal.*")) {
                    patternFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_horizontal, null);
                } else if (patternType.matches(".*vertical.*")) {
                    patternFrame = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_vertical, null);
                }

                // Both views come from the inflated frame, not the activity. onWindowFocusChanged
                // later reads motifImage's measured height to size valueLayout.
                motifImage = (ImageView) patternFrame.findViewById(R.id.result_motif_img);
                valueLayout = (LinearLayout) patternFrame.findViewById(R.id.result_value_lay);

                if (bonusMode) {
                    Log.d(getClass().getSimpleName(), "[debug] this is bonus mode.");
                    // The drawable is looked up by a built name: bonusNo 3 gives
                    // "bonus3_result_motif" in the bonus entry's package.
                    motifImage.setImageResource(bonusEntry.context.getResources().getIdentifier(
                            "bonus" + bonusEntry.bonusNo + "_result_motif", "drawable", bonusEntry.context.getPackageName()));
                    // Only some patterns have a leading unit view, so it is styled only when
                    // present. The trailing unit view is expected in every pattern.
                    if (this.patternFrame.findViewById(R.id.result_value_unit_first)!=null){
                        TextView valueUnitFirstText = (TextView)patternFrame.findViewById(R.id.result_value_unit_first);
                        valueUnitFirstText.setTextColor(bonusEntry.getColor());
                        String firstUnitKey = bonusEntry.context.getString(R.string.entryname_result_first_unit)
                                + bonusEntry.getAppName();
                        int firstUnitId = bonusEntry.context.getResources().getIdentifier(firstUnitKey, "string", bonusEntry.context.getPackageName());
                        // A missing unit string (id 0) shows empty text instead of throwing.
                        valueUnitFirstText.setText(firstUnitId != 0 ? bonusEntry.context.getString(firstUnitId) : "");
                        valueUnitFirstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bonusEntry.getUnitSizePx());
                    }

                    TextView valueUnitLastText = (TextView)patternFrame.findViewById(R.id.result_value_unit_last);
                    valueUnitLastText.setTextColor(bonusEntry.getColor());
                    String lastUnitKey = bonusEntry.context.getString(R.string.entryname_result_last_unit)
                            + bonusEntry.getAppName();
                    int lastUnitId = bonusEntry.context.getResources().getIdentifier(lastUnitKey, "string", bonusEntry.context.getPackageName());
                    valueUnitLastText.setText(lastUnitId != 0 ? bonusEntry.context.getString(lastUnitId) : "");
                    valueUnitLastText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bonusEntry.getUnitSizePx());
                }

                unit = "";
            }
            // Every pattern layout uses the same id for the number view, so one lookup covers all
            // branches.
            valueText = (TextView) patternFrame.findViewById(R.id.result_value_text);

            patternLayout.addView(patternFrame);

            // The result is plain string concatenation: percent 72 with an empty unit shows "72".
            valueText.setText(percent + unit);

            if(bonusMode){
                valueText.setTextColor(bonusEntry.getColor());
                valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bonusEntry.getUnitSizePx());
            }
        }

        //レイアウト別の設定
        if (config.isLandscape) {
            rightLayout = (LinearLayout) findViewById(R.id.result_right_lay_land_1);
            valueLayout.getLayoutParams().width = config.valueColumnWidth;

            //detail_widthの測定
            int tag_padding = getResources().getDimensionPixelSize(R.dimen.result_tag_area_padding);
            // With rightAreaWidth 600, valueColumnWidth 200, text padding 10 and tag padding 8,
            // detail_width = 600 - 200 - 2*10 - 2*8 = 364.
            detail_width = (int) (config.rightAreaWidth - config.valueColumnWidth
                    - 2 * getResources().getDimensionPixelSize(R.dimen.port_3_txt_area_padding_h) - 2 * tag_padding);
            Log.d(getClass().getName(), "detail_width" + detail_width);
            //改行処理
            String dalterelIntro = getString(R.string.dalterel_intro_txt);

            // The break-after-period setting is set through a static call, so it must be set
            // before each wrap. It is switched on for the intro, then off for the detail, and
            // stays off afterwards.
            LineBreaker.setBreakAfterPeriod(true);
            CharSequence wrappedIntro = LineBreaker.wrapTextToWidth(dalterelIntro, dalterelIntroText, detail_width);
            dalterelIntroText.setText(wrappedIntro);
            LineBreaker.setBreakAfterPeriod(false);
            CharSequence wrappedDetail = LineBreaker.wrapTextToWidth(detail, detailText, detail_width);
            detailText.setText(wrappedDetail);

        } else {
            //レイアウトの共通部分を設定
            tabLayout = (LinearLayout) findViewById(R.id.result_tab_lay);
            adBottomLayout = (LinearLayout) findViewById(R.id.result_ad_bottom_lay);
            shareTab = (Button) findViewById(R.id.share_tab);
            reviewTab = (Button) findViewById(R.id.review_tab);
            recomTab = (Button) findViewById(R.id.recom_tab);
            othersTab = (Button) findViewById(R.id.others_tab);
            // Each button gets its own StateListDrawable, because a drawable keeps its own state
            // and bounds and cannot be shared between views.
            if(bonusMode) {
                int colorInt = AppUtils.getColor(this,themeColor);
                StateListDrawable shareTabBackground = AppUtils.createStateListDrawable(0, bonusEntry.getParsedColor());
                StateListDrawable reviewTabBackground = AppUtils.createStateListDrawable(0, bonusEntry.getParsedColor());
                StateListDrawable recomTabBackground = AppUtils.createStateListDrawable(0, bonusEntry.getParsedColor());
                StateListDrawable othersTabBackground = AppUtils.createStateListDrawable(0, bonusEntry.getParsedColor());
                StateListDrawable backButtonBackground = AppUtils.createStateListDrawable(0, bonusEntry.getParsedColor());

                FrameLayout aLay = (FrameLayout)findViewById(R.id.port_3_sns_colord_lay);
                aLay.setBackgroundColor(colorInt);

                backButton.setTextColor(colorInt);

                findViewById(R.id.tab_colored_lay1).setBackgroundColor(colorInt);
                findViewById(R.id.tab_colored_lay2).setBackgroundColor(colorInt);
                findViewById(R.id.tab_colored_lay3).setBackgroundColor(colorInt);
                findViewById(R.id.tab_colored_lay4).setBackgroundColor(colorInt);

                // View.setBackground exists only from API 16. Older devices use the deprecated
                // setBackgroundDrawable, which takes the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    shareTab.setBackground(shareTabBackground);
                    reviewTab.setBackground(reviewTabBackground);
                    recomTab.setBackground(recomTabBackground);
                    othersTab.setBackground(othersTabBackground);
                    backButton.setBackground(backButtonBackground);
                } else {
                    shareTab.setBackgroundDrawable(shareTabBackground);
                    reviewTab.setBackgroundDrawable(reviewTabBackground);
                    recomTab.setBackgroundDrawable(recomTabBackground);
                    othersTab.setBackgroundDrawable(othersTabBackground);
                    backButton.setBackgroundDrawable(backButtonBackground);
                }
            }
        }

        //レイアウト別の共通でない部分の設定
        if (config.orientationType == ResultAdHolder.PORTRAIT_1) {
            recomButton = (Button) findViewById(R.id.result_recom_btn);
            mailTab = (Button) findViewById(R.id.mail_tab);

            //タイヤ・画面背景をヨコ線ありに変更するかどうか判定
            String bg_vertical_line = getString(R.string.bg_vertical_line);
            // Any text other than "true" (ignoring case) keeps the layout's own backgrounds.
            Boolean is_vertical = Boolean.parseBoolean(bg_vertical_line);

            if (is_vertical) {
                findViewById(R.id.scroll_view).setBackgroundResource(R.drawable.port_1_btn_9);
                findViewById(R.id.result_btn_lay1).setBackgroundResource(R.drawable.port_1_btn_9);
                findViewById(R.id.result_btn_lay2).setBackgroundResource(R.drawable.port_1_btn_9);
            }

        } else {
            snsButton = (Button) findViewById(R.id.result_sns_btn);


            if (bonusMode) {
                StateListDrawable snsButtonBackground = AppUtils.createStateListDrawable(0, bonusEntry.getParsedColor());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    snsButton.setBackground(snsButtonBackground);
                } else {
                    snsButton.setBackgroundDrawable(snsButtonBackground);
                }
            }
        }

        dalterelIntroButton = (Button) findViewById(R.id.dalterel_intro_btn);
        dalterelLogoImage = (ImageView) findViewById(R.id.dalterel_logo_img);

        chatiiIntroButton = (Button)findViewById(R.id.chatii_intro_btn);
        chatiiLogoImage = (ImageView)findViewById(R.id.chatii_logo_img);

        // Worked example for the 10:3 logo button: outer = 600 - 200 = 400, inner = 400 - 2*8 =
        // 384, width = 2*384/3 = 256, height = 3*256/10 = 76.8, which becomes 76 px.
        if (config.isLandscape){
            //各ボタンの縦長化(ヨコ)
            float logo_outer;
            float logo_inner;
            float logo_w;
            float logo_h;
            logo_outer = config.rightAreaWidth - config.valueColumnWidth;
            logo_inner = logo_outer - 2 * getResources().getDimension(R.dimen.result_tag_area_padding);
            Log.d(getClass().getName(), "logo_inner:" + logo_inner);

            //まずは幅になる画像の縦横比を計算してみる
            logo_w = 2 * logo_inner / 3;
            Log.d(getClass().getName(), "logo_w:" + logo_w);
            logo_h = 3 * logo_w / 10;
            Log.d(getClass().getName(), "logo_h:" + logo_h);

            dalterelIntroButton.setHeight((int) logo_h);
        }

        // The dialog is created once here and passed to the back button's listener in portrait. It
        // can be dismissed by cancelling as well as by its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(ResultActivity.this);
        builder.setTitle(getString(R.string.result_intro_review_title_txt));
        builder.setMessage(getString(R.string.result_intro_review_txt));
        builder.setPositiveButton("書き込む", new ResultAdDialogListener(this));
        builder.setNegativeButton("タイトルへ", new ResultExitDialogListener(this));
        builder.setCancelable(true);
        reviewDialog = builder.create();

        //ボタンクリック時の動作の設置
        if (!config.isLandscape) {
            ResultAdHolder.setOnSendActionBtnClickListener(this, shareTab);
            ResultAdHolder.setOnStoreBtnClickListener(this, reviewTab);
            ResultAdHolder.setOnOthersBtnClickListener(this, othersTab);
            ResultAdHolder.setOnBackBtnWithDListener(this, backButton, reviewDialog);
            ResultAdHolder.setOnDalterelBtnClickListener(this, dalterelIntroButton);
            ResultAdHolder.setOnChatiiBtnClickListener(this, chatiiIntroButton);
        }

        // Outside PORTRAIT_1 the SNS button gets the same send-action listener as the share tab.
        if (config.orientationType == ResultAdHolder.PORTRAIT_1) {
            ResultAdHolder.setOnSendMailActionBtnClickListener(this, mailTab);
        } else {
            ResultAdHolder.setOnSendActionBtnClickListener(this, snsButton);
        }

        //残りはRectAdのクリック時の動作設定
        if (Boolean.parseBoolean(getString(R.string.use_dalterel_ad))) {
            testWebView = (WebView) findViewById(R.id.webview_rect);
            testWebView.loadUrl("http://banner.example/banner_ad/switch.html");
            testWebView.getSettings().setJavaScriptEnabled(true);
            testWebView.setWebViewClient(new ResultWebViewClient(this));
        } else if (Boolean.parseBoolean(getString(R.string.use_img_ad))) {
            ImageView rectAdImg = (ImageView) findViewById(R.id.rect_ad_img);
            rectAdImg.setOnTouchListener(new ButtonAlphaTouchListener(this));
            rectAdImg.setOnClickListener(new RectAdClickListener(this));
        } else {
            findViewById(R.id.result_dalterel_rect_ad_area).setVisibility(View.GONE);
        }

        // The tabs are looked up only in portrait.
        if (!config.isLandscape) {
            recomTab.setOnClickListener(new ImobileWallClickListener(this));
        }

        if (config.orientationType == ResultAdHolder.PORTRAIT_1) {
            recomButton.setOnClickListener(new ImobileWallTapListener(this));
        }

        //広告類を表示する。
        //ボトムおよびビッグ広告の取得
        int bottom_id = ResultAdHolder.findAdViewBottom(this, config);
        Log.d(getClass().getName(), "bottom_id" + bottom_id);

        LinearLayout big_lay = (LinearLayout)findViewById(R.id.result_big_banner_lay);
        // The big banner is chosen separately from the bottom ad. Any value other than imobile,
        // geniee or dfp adds nothing to big_lay.
        String big_banner_typ = getString(R.string.result_big_banner_type);
        Log.d(getClass().getName(),"big_banner_typ=" + big_banner_typ);
        if (big_banner_typ.equals("imobile")){
            RelativeLayout big_inflated_lay = (RelativeLayout)getLayoutInflater().inflate(R.layout.ad_imobile_inline, null);
            big_lay.addView(big_inflated_lay);
        }else if(big_banner_typ.equals("geniee")){
            // The 300x250 view is created in code and kept in a field so the lifecycle methods can
            // resume, pause and destroy it.
            genieeBigBannerView = new GenieeAdView(ResultActivity.this, GenieeAdSize.W300H250, GenieeTouchMode.TAP_AND_FLICK);
            LinearLayout big_inflated_lay = (LinearLayout)getLayoutInflater().inflate(R.layout.ad_geniee_big_banner, null);
            genieeBigBannerView.setAppId(getString(R.string.geniee_big_banner_id));
            LinearLayout genieeBigBannerLay = (LinearLayout)big_inflated_lay.findViewById(R.id.AdviewLayout);
            genieeBigBannerLay.addView(genieeBigBannerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            big_lay.addView(big_inflated_lay);
        }else if(big_banner_typ.equals("dfp")){
            LinearLayout big_inflated_lay = (LinearLayout)getLayoutInflater().inflate(R.layout.ad_dfp_big_banner, null);
            final PublisherAdView dfpAdView = (PublisherAdView)big_inflated_lay.findViewById(R.id.dfpBigBannerView);
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            dfpAdView.loadAd(adRequest);
            Log.d(getClass().getName(),"dfp show!");
            big_lay.addView(big_inflated_lay);
        }

        if (bottom_id == R.layout.ad_ast_icon) {
            LinearLayout inflated_lay = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_ast_icon, null);
            bottomAdType = "ast_ic";
            Log.d(getClass().getName(), "bottom_id=ast_ic");

            adBottomLayout.addView(inflated_lay);

            // The loader is created once per activity instance, and the four cells are bound to it
            // before its refresh interval is set.
            if (astIconAd == null) {
                String ast_icon_id = getString(R.string.ast_icon_id);
                astIconAd = new AstIconLoader<Integer>(ast_icon_id, this);

                IconCell aIconCell1 = (IconCell) findViewById(R.id.myCell1);
                IconCell aIconCell2 = (IconCell) findViewById(R.id.myCell2);
                IconCell aIconCell3 = (IconCell) findViewById(R.id.myCell3);
                IconCell aIconCell4 = (IconCell) findViewById(R.id.myCell4);
                aIconCell1.a(astIconAd);
                aIconCell2.a(astIconAd);
                aIconCell3.a(astIconAd);
                aIconCell4.a(astIconAd);

                aIconCell1.a();
                aIconCell2.a();
                aIconCell3.a();
                aIconCell4.a();

                //リロード間隔の設置
                String ast_refresh_rate = getString(R.string.ast_refresh_rate);
                // ast_refresh_rate must hold an integer, or Integer.parseInt throws
                // NumberFormatException here.
                int ast_refresh_sec = Integer.parseInt(ast_refresh_rate);
                astIconAd.setRefreshInterval(ast_refresh_sec);
            }

        }

        if (bottom_id == R.layout.ad_nend_icon) {
            //nend
            LinearLayout inflated_lay = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_nend_icon, null);
            bottomAdType = "nend_ic";
            Log.d(getClass().getName(), "bottom_id=nend_ic");

            adBottomLayout.addView(inflated_lay);

            // A view inflated with a null root has no LayoutParams until addView assigns them, so
            // the width can only be set after the view is added.
            inflated_lay.getLayoutParams().width = RelativeLayout.LayoutParams.FILL_PARENT;

            //nend定義
            nendIconView1 = (NendAdIconView) findViewById(R.id.nend_icon1);
            nendIconView2 = (NendAdIconView) findViewById(R.id.nend_icon2);
            nendIconView3 = (NendAdIconView) findViewById(R.id.nend_icon3);
            nendIconView4 = (NendAdIconView) findViewById(R.id.nend_icon4);
            nendIconView1.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            nendIconView2.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            nendIconView3.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            nendIconView4.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;

            String api_key = getString(R.string.nend_icon_api_key);
            // nend_icon_sid must parse as an int. The loader is kept in nendIconAd so onResume and
            // onPause can reach it.
            int spot_id = Integer.parseInt(getString(R.string.nend_icon_sid));
            nendIconAd = new NendIconLoader(getApplicationContext(), spot_id, api_key);
            nendIconAd.addIconView(nendIconView1);
            nendIconAd.addIconView(nendIconView2);
            nendIconAd.addIconView(nendIconView3);
            nendIconAd.addIconView(nendIconView4);

        }

        if (bottom_id == R.layout.ad_imobile_icon) {
            //imobile
            RelativeLayout inflated_lay = (RelativeLayout) getLayoutInflater().inflate(R.layout.ad_imobile_icon, null);
            bottomAdType = "imobile_ic";
            Log.d(getClass().getName(), "bottom_id=imobile_ic");

            adBottomLayout.addView(inflated_lay);

        }

        if (bottom_id == R.layout.ad_nend_banner) {
            //nend
            NendAdView nendAdView = (NendAdView) getLayoutInflater().inflate(R.layout.ad_nend_banner, null);
            bottomAdType = "nend_banner";
            Log.d(getClass().getName(), "bottom_id=nend_banner");

            adBottomLayout.addView(nendAdView);
        }

        if (bottom_id == R.layout.ad_imobile_banner) {
            //imobile
            RelativeLayout inflated_lay = (RelativeLayout) getLayoutInflater().inflate(R.layout.ad_imobile_banner, null);
            bottomAdType = "imobile_banner";
            Log.d(getClass().getName(), "bottom_id=imobile_banner");

            adBottomLayout.addView(inflated_lay);

        }

        if (bottom_id == R.layout.ad_admob_banner) {
            //admob
            RelativeLayout inflated_lay = (RelativeLayout) getLayoutInflater().inflate(R.layout.ad_admob_banner, null);
            bottomAdType = "admob_banner";
            Log.d(getClass().getName(), "bottom_id=admob_banner");

            adBottomLayout.addView(inflated_lay);

        }

        if (bottom_id == R.layout.ad_wv_banner) {
            //wv
            WebView inflated_lay = (WebView) getLayoutInflater().inflate(R.layout.ad_wv_banner, null);
            Log.d(getClass().getName(), "setAdView : WV 通過");
            bottomAdType = "wv_banner";

            adBottomLayout.addView(inflated_lay);

            // The page depends on config.resultBottomAdComp. Any value other than OWN or AST_NT
            // leaves the web view without a page.
            if (config.resultBottomAdComp == ResultAdHolder.OWN) {
                inflated_lay.loadUrl(getString(R.string.url_wv_own_banner));
            } else if (config.resultBottomAdComp == ResultAdHolder.AST_NT){
                inflated_lay.loadUrl(getString(R.string.url_wv_ad));
            }

            inflated_lay.getSettings().setJavaScriptEnabled(true);
            inflated_lay.setWebViewClient(new ResultUrlWebViewClient(this));
        }

        if (bottom_id == R.layout.ad_geniee_banner) {
            //geniee
            LinearLayout inflated_lay = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_geniee_banner, null);
            LinearLayout genieeBannerLay = (LinearLayout)inflated_lay.findViewById(R.id.AdviewLayout);
            // The 320x50 view is kept in a field so the lifecycle methods can reach it.
            genieeBannerView = new GenieeAdView(ResultActivity.this, GenieeAdSize.W320H50, GenieeTouchMode.TAP_AND_FLICK);
            genieeBannerView.setAppId(getString(R.string.geniee_banner_id));
            genieeBannerLay.addView(genieeBannerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            if (bottom_id == R.layout.ad_geniee_banner) {
                bottomAdType = "geniee_banner";
                Log.d(getClass().getName(), "bottom_id=geniee_banner");
                adBottomLayout.addView(inflated_lay);
            }
        }

        // The DFP banner requests its ad right away. Later lifecycle calls do not touch it.
        if (bottom_id == R.layout.ad_dfp_banner) {
            RelativeLayout inflated_lay = (RelativeLayout) getLayoutInflater().inflate(R.layout.ad_dfp_banner, null);
            final PublisherAdView dfpAdView = (PublisherAdView)inflated_lay.findViewById(R.id.dfpBannerView);
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            dfpAdView.loadAd(adRequest);
            bottomAdType = "dfp_banner";
            Log.d(getClass().getName(), "bottom_id=" + bottomAdType);
            adBottomLayout.addView(inflated_lay);
        }
        //プレイ画面のアクティビティのクローズ
        if(PlayActivity.currentActivity != null){
            PlayActivity.currentActivity.finish();
        }


    }

    /**
     * Copies percent and detail from config in every mode. Only a normal play writes them, with a
     * date string, to the private "ResultData" preferences; apply() commits in the background.
     */
    protected void saveResultData() {
        percent = config.resultPercent;
        detail = config.resultDetail;

        if(!historyMode && !isMtMode && !bonusMode){
            SharedPreferences sp = getSharedPreferences("ResultData",MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("percent", percent);
            editor.putString("detail", detail);
            editor.putString("date", getDateStr());
            editor.apply();
            Log.d(getLocalClassName(), "[debug] Saved percent, detail and date for result. (" + percent + ")<" + detail + ">");

            if(ConstChild.RESULT_CLASS.getSimpleName().equals("CharaTestResultActivity")){
                // The character test also stores its score list under "rates" in the same
                // preferences file.
                saveCharaTestRates(config.scores);
            }

            if(canReplaceTargetName){
                // A null or empty name is stored as the default "その人".
                replaceName = replaceName != null && !replaceName.equals("") ? replaceName : "その人";
                PrefsStore prefsObj = new PrefsStore(this,"ResultData");
                prefsObj.putString("replaceName",replaceName);
            }

        }else{
            Log.d(getClass().getSimpleName(),"[debug] ResultActivity is history mode or mt mode so that the results aren't saved.");
        }
    }

    /**
     * Empty hook. In onCreate it is called right before setupLayoutViews, and only on the subclass
     * or mt-mode path, where it replaces the default value pattern.
     */
    protected void setupViewsInLayout(){
        //Nothing to do. This will be implemented in override class.
    }

    /**
     * Empty hook, called after setupViewsInLayout on the same path.
     */
    protected void setupLayoutViews(){
        //Nothing to do. This will be implemented in override class.
    }

    /**
     * Called on both gaining and losing focus. hasFocus is not checked, so the first call of
     * either kind does the sizing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Each line logs true when the view is null. Both lines use the same label, one for
        // valueLayout and one for motifImage.
        Log.d(getClass().getName(), "adjustViewSize#value_lay:" + (valueLayout == null));
        Log.d(getClass().getName(), "adjustViewSize#value_lay:" + (motifImage == null));

        // This body runs once per config. onDestroy sets resultSizingCount back to 0. It waits for window
        // focus because heights read here, such as the motif image and the logos, are only
        // measured after layout.
        if (config.resultSizingCount == 0) {
            if (!config.isLandscape) {
                //改行処理

                CharSequence dalterelIntro = LineBreaker.wrapTextToView(getString(R.string.dalterel_intro_txt), dalterelIntroText);

                // Here the text is wrapped to each view's measured width. The intro uses whatever
                // break setting was already current, and the setting is left true after the detail
                // is wrapped.
                LineBreaker.setBreakAfterPeriod(false);
                CharSequence wrappedDetail = LineBreaker.wrapTextToView(detail, detailText);
                LineBreaker.setBreakAfterPeriod(true);

                dalterelIntroText.setText(dalterelIntro);
                detailText.setText(wrappedDetail);

                //テキストがヨコ幅決定のままだと、改行によって縦幅大きくなった時に縦幅決定に変更
                if (getString(R.string.result_type).matches(".*left.*") || getString(R.string.result_type).matches(".*right.*")
                        || getString(R.string.result_type).matches(".*top.*")) {

                    if (!isMtMode){
                        int valueHeight = motifImage.getHeight();
                        valueLayout.getLayoutParams().height = valueHeight;
                    }


                }

                //testiiロゴ画像まわりの幅調整
                if (dalterelLogoImage != null) {
                    // Each intro button takes the measured height of the logo image beside it.
                    int logoImageH = dalterelLogoImage.getHeight();
                    dalterelIntroButton.getLayoutParams().height = logoImageH;

                    logoImageH = chatiiLogoImage.getHeight();
                    chatiiIntroButton.getLayoutParams().height = logoImageH;
                }
                //解像度差異用コード
                int parent_height = config.tabHeight;

                // Fixed heights from config are applied only when config.liquidHeight is set. The
                // mail tab exists only in PORTRAIT_1, hence the extra check.
                if (config.liquidHeight) {
                    tabLayout.getLayoutParams().height = parent_height;
                    shareTab.getLayoutParams().height = parent_height;
                    reviewTab.getLayoutParams().height = parent_height;
                    recomTab.getLayoutParams().height = parent_height;
                    othersTab.getLayoutParams().height = parent_height;

                    adBottomLayout.getLayoutParams().height = config.bottomAdHeight;

                    if (config.orientationType == ResultAdHolder.PORTRAIT_1) {
                        mailTab.getLayoutParams().height = parent_height;
                    }
                }
            } else {
                //ヨコ表示の場合、もう幅決定済なので特の処理不要
                Log.d(getClass().getName(), "detail_width:" + detailText.getWidth());
            }
            // Incrementing the counter above 0 stops any later focus change from running the
            // sizing again for this config.
            config.resultSizingCount +=1;
            Log.d(getClass().getName(), "first_launch");
        }

    }

    @Override
    public void onBackPressed() {
        int random = AppUtils.randomInt(Integer.parseInt(getString(R.string.result_cutin_ratio)));

        // Only a draw of exactly 1 shows a cut-in ad, when result_cutin names nend or imobile. Any
        // other draw or cut-in finishes the activity directly. The ratio string must parse as an
        // integer.
        if (random == 1) {
            Log.d(getClass().getName(), "1です");
            if(getString(R.string.result_cutin).equals("nend")){
                // In the nend branch this method does not call finish, so the activity stays until
                // something else closes it. The imobile branch hands a finishing callback to the
                // ad instead.
                NendAdManager.showAd(this);
                Log.d(getClass().getName(),"nend");
            }else if(getString(R.string.result_cutin).equals("imobile")){
                ImobileAdHelper2.showAd(this, getString(R.string.imobile_sid), new ResultFinishCallback(this));
            }else{
                finish();
            }

        }else{
            finish();
        }
        // Logged on every back press, including the ones that show an ad instead of finishing.
        Log.d(getClass().getName(), "finish");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the ast and nend icon loaders have resume calls. For the AdMob banner, a new ad
        // request is sent on every resume, including the first one after onCreate.
        if (bottomAdType.equals("ast_ic")) {
            astIconAd.resume();
        } else if(bottomAdType.equals("nend_ic")){
            nendIconAd.resume();
        }else if(bottomAdType.equals("admob_banner")){
            final AdView aAdView = (AdView)findViewById(R.id.adView);
            AdRequest adReq = new AdRequest.Builder().build();
            aAdView.loadAd(adReq);
        }

        //Vungleのレジューム
        vunglePub.onResume();

        //geniee(標準)のレジューム
        if(genieeBannerView != null)
            genieeBannerView.resume();
        if(genieeBigBannerView != null)
            genieeBigBannerView.resume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The nend cut-in is released based on the play_cutin string.
        if(getString(R.string.play_cutin).equals("nend")){
            NendAdManager.release();
        }

        ImobileAdHelper2.activityDestroy();

        // Dropping the handler means nothing can post through it once the activity is destroyed.
        handler = null;
        // Zeroing resultSizingCount lets the next activity that receives this config run the one-time
        // sizing in onWindowFocusChanged again.
        config.playSizingCount = 0;
        // playSizingCount is cleared on the same shared config as well, so its own one-time pass
        // can run again too.
        config.resultSizingCount = 0;

        //geniee(標準)のデストロイ
        if(genieeBannerView != null)
            genieeBannerView.destroy();
        if(genieeBigBannerView != null)
            genieeBigBannerView.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed and does nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors onResume for the icon loaders, Vungle and the Geniee views. The AdMob and DFP
     * banners get no pause call here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(getClass().getName(), "onPause");
        if (bottomAdType.equals("ast_ic")) {
            astIconAd.pause();
        } else if (bottomAdType.equals("nend_ic")) {
            nendIconAd.pause();
        }

        //vungleのポーズ
        vunglePub.onPause();

        //geniee(標準)のポーズ
        if(genieeBannerView != null)
            genieeBannerView.pause();
        if(genieeBigBannerView != null)
            genieeBigBannerView.pause();

    }

    /**
     * Joins the scores with commas, with no trailing comma: [3, 7, 1] gives "3,7,1", and an empty
     * list stores "".
     */
    private void saveCharaTestRates(ArrayList<Integer> scores) {
        String rates = "";
        int size = scores.size();

        for(int i=0; i<size; i++ ){
            int aValue = scores.get(i);
            rates += Integer.toString(aValue);
            if(i != (size-1)){
                rates += ",";
            }
        }

        SharedPreferences sp = getSharedPreferences("ResultData",MODE_PRIVATE);
        sp.edit().putString("rates",rates).apply();
        Log.d(getClass().getSimpleName(),"[debug] Saved CharaTest result values as 'array'.<"+rates+">");

    }

    /**
     * Lets subclasses add their own pattern view in setupViewsInLayout.
     */
    public final LinearLayout getPatternLayout() {
        return patternLayout;
    }

    /**
     * Only stores the frame. It does not add it to the layout, and the default path overwrites it
     * when it inflates its own pattern.
     */
    public final void setPatternFrame(FrameLayout patternFrame) {
        this.patternFrame = patternFrame;
    }

    /**
     * Creates a new tracker on every start and sends one screen view. The name uses the runtime
     * class name, so a subclass named X with bonusNo 2 reports as "X-<package_app_name>-bonus2".
     */
    @Override
    public void onStart() {
        super.onStart();
        // Google Analytics
        Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker(ConstChild.TRACKING_ID);

        String bonusSuffix = bonusMode ? "-bonus" + String.valueOf(bonusNo) : "";

        tracker.setScreenName(getClass().getSimpleName() + "-" + getString(R.string.package_app_name) + bonusSuffix);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}

/*
 * Runs a title screen that registers for push notifications and may hand off to another main
 * activity. It then builds the layout, starts the banner and video ads, and copies the saved
 * result history into the ad config. Buttons open dialogs (start, history, bonus, target-name
 * replacement). The content callbacks of those dialogs set the dialog texts and route the
 * right-hand button to a play or result activity, passing the config registered with
 * ResultAdHolder in the intent. Bonus buttons ask for a rewarded video until their bonuses entry
 * is released, then lose their lock view and open the start dialog. The dialog fields are shared
 * with the callbacks, which dismiss or reshow through them.
 */
package net.dalterel.pstemp.activities.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.activities.main.PlayActivity2;
import net.dalterel.pstemp.contents.ConstChild;
import net.dalterel.pstemp.contents.CustomResultActivity;

import unnamed.AdBannerLoader;
import unnamed.AdConfig;
import unnamed.AdGenerationManager;
import unnamed.AdNetworkManager;
import unnamed.AppUtils;
import unnamed.BitmapCache;
import unnamed.ClickListener;
import unnamed.DialogContentListener;
import unnamed.GcmRegistrationCallback;
import unnamed.ImobileAdHelper;
import unnamed.InformDialog;
import unnamed.CloseListener2;
import unnamed.NativeAdListener;
import unnamed.PuzzleChoiceDialogContent;
import unnamed.PuzzleDialog;
import unnamed.PushManager;
import unnamed.PushRequest;
import unnamed.PushRequestCallback;
import unnamed.PushSetup;
import unnamed.QuizSet;
import unnamed.ResultAdHolder;
import unnamed.ResultHistory;
import unnamed.WebViewDialog;

public class TitleBaseActivity extends TabActivity {
    /**
     * Shown on Back; its exit button removes the rich URL extra and finishes the activity. Set to
     * null in onDestroy.
     */
    Dialog dWeb;
    /**
     * Hidden by the delayed splash, by an inform dialog's dismissal, and on every pause.
     */
    View splashView;

    /**
     * Built in onCreate and passed to ResultAdHolder; onResume copies the latest history into it.
     */
    private AdConfig config;

    /**
     * Built in adSdkInitialize. The bonus click checks whether step 1 is ready, and the bonus
     * dialog's right button plays the current ad.
     */
    AdNetworkManager bonusVideoAdsManager;

    /**
     * Holds four buttons, indexed 0 to 3. Each index doubles as the view tag and as the index into
     * bonuses, so bonuses needs at least four entries.
     */
    private View[] btnBonuses;
    private PuzzleDialog dReplaceName;

    /**
     * Fills the scroll ad area and has every load cancelled in onDestroy.
     */
    private AdBannerLoader ownAdsManager;

    /**
     * Each click builds a new dialog into one of these fields, replacing the previous one. The
     * content callbacks dismiss through the field, so it must hold the dialog that is currently
     * showing.
     */
    PuzzleDialog dStart, dHistory, dBonus, dVideoError;
    InformDialog dInform;
    /**
     * Both are found by resource name when the replace-name form is inflated. They are null when
     * the layout lacks them, and every use checks for null.
     */
    TextView tvErrorReplaceName;
    EditText etReplaceName;

    /**
     * Reloaded on each resume. initLaunchPref points its prefs at the "Launch" preferences and
     * uses its context.
     */
    ResultHistory history;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initPush runs before the PS-mode check, so the device registers even when the activity
        // hands off.
        super.onCreate(savedInstanceState);

        //プッシュ通知
        initPush();

        //PSモードでなければ、通常のMainActivityに戻す
        if (!Boolean.parseBoolean(getString(R.string.ps_mode))) {
            // finish() does not end this method, so the rest of onCreate still runs in this call.
            quitPsMode();
        }

        // The layout must be set before any findViewById below, or they return null.
        setContentView(R.layout.activity_tmp_title);

        ownAdsManager = new AdBannerLoader(this, (ViewGroup)findViewById(R.id.scrollAdArea));
        ownAdsManager.startLoading();

        // Both are protected hooks, and the order matters: the bonus video manager and the banners
        // loaded in adSdkInitialize exist before onAdCreating places the banners.
        adSdkInitialize();
        onAdCreating();

        // The config is loaded and registered before any launcher reads ResultAdHolder.config.
        config = new AdConfig();
        config.loadAdSettings(this);
        ResultAdHolder.setConfig(config);

        //ChildActivityのクラス名に合わせて呼び出す
        if (ConstChild.RESULT_CLASS.getSimpleName().equals("CharaTestResultActivity")) {
            history = new ResultHistory(this, (byte) 0);
        } else if (ConstChild.RESULT_CLASS.getSimpleName().equals("SlideGraphResultActivity")) {
            history = new ResultHistory(this, (byte) 0);
        } else {
            history = new ResultHistory(this);
        }

        splashView = findViewById(R.id.splash);

        //★２・btnXXXXX変数
        final View btnStart = findViewById(R.id.btnStart);
        final View btnMiniDalterel = findViewById(R.id.btnMiniDalterel);
        final View btnPuzzle = findViewById(R.id.btnPuzzle);
        final View btnHeaderLeft = findViewById(R.id.btnHeaderLeft);
        final View btnHeaderRight = findViewById(R.id.btnHeaderRight);
        final View btnMiniShindan = findViewById(R.id.btnMiniShindan);
        final View btnHistory = findViewById(R.id.btnHistory);
        final View btnDalterel = findViewById(R.id.btnDalterel);

        //★４・btnXXXXXClickListener
        btnStart.setOnClickListener(btnStartClickListener);
        btnPuzzle.setOnClickListener(btnPuzzleClickListener);
        btnMiniDalterel.setOnClickListener(btnMiniDalterelClickListener);
        // The left header button opens the arrival URL and the right one opens the privacy policy
        // URL.
        btnHeaderLeft.setOnClickListener(btnArrivalClickListener);
        btnHeaderRight.setOnClickListener(btnPolicyClickListener);
        btnMiniShindan.setOnClickListener(btnMiniShindanClickListener);
        btnHistory.setOnClickListener(btnHistoryClickListener);
        btnDalterel.setOnClickListener(btnDalterelClickListener);

        //★５ タブViewの追加
        initTabs();

        // The ids end in digits 0 to 3. btnBonusClickListener parses that last digit, so
        // "btnBonus2" yields 2.
        btnBonuses = new View[]{findViewById(R.id.btnBonus0), findViewById(R.id.btnBonus1), findViewById(R.id.btnBonus2), findViewById(R.id.btnBonus3)};

        dWeb = new WebViewDialog(this, getString(R.string.url_webview_cutin), exitBtnClickListener);

        // Runs last because it needs history, splashView and the inflated layout to exist.
        initLaunchPref();
    }

    /**
     * Logs the result type of 200 random answer sets, numbered 0 to 199.
     */
    private void test() {
        for (int i = 0; i < 200; i++) {
            testChara(i);
        }
    }

    /**
     * Builds 30 answer scores and logs the result type QuizSet computes from them. The same random
     * index of 0 to 2 selects from one of two three-entry score tables.
     */
    private void testChara(int no) {
        final ArrayList<Integer> answerScoreList = new ArrayList<Integer>();
        final int[] lowScores = {-2, 0, 2};
        final int[] hightScores = {-3, 1, 3};
        for (int i = 0; i < 30; i++) {
            //ランダムインデックス(0-2)を制作
            int index = getRandomInt(0, 2);
            // Answers 14 and 29 (the 15th and 30th) take the high table, so an index of 2 gives 3
            // there and 2 everywhere else.
            if (i == 14 || i == 29) {
                //ハイスコア用
                answerScoreList.add(hightScores[index]);
            } else {
                //ローカルスコア用
                answerScoreList.add(lowScores[index]);
            }
        }
        //結果生成
        int result = QuizSet.getResultType(answerScoreList);
        Log.d("CharaTestDebug", no + ". CharaIndex is " + result);
    }

    private ClickListener exitBtnClickListener = new ClickListener() {
        @Override
        public void onClick() {
            // getStringExtra returns null when the extra is absent, so the value is checked for
            // null before equals is called.
            if (getIntent().getStringExtra("com.nifty.RichUrl") != null && !getIntent().getStringExtra("com.nifty.RichUrl").equals(""))
                getIntent().removeExtra("com.nifty.RichUrl");
            dWeb.dismiss();
            finish();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds the bonus buttons on every start. A released bonus opens the start dialog, and a
        // locked one opens the video dialog.
        for (int bonusNo = 0; bonusNo < btnBonuses.length; bonusNo++) {
            // The tag is an Integer. btnStartClickListener casts it back and hands it to the
            // dialog, and the start content treats a null tag as the main quiz.
            btnBonuses[bonusNo].setTag(bonusNo);
            btnBonuses[bonusNo].setOnClickListener(bonuses[bonusNo].released ? btnStartClickListener : btnBonusClickListener);
        }
        updateLockViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume so a result saved by a play screen shows up when the user
        // returns.
        history.load();
        if (history.hasResult()) {
            config.resultPercent = history.percent;
            config.resultDetail = history.detail;
            config.historyDate = history.date;
            // Labels and scores are copied only for a non-zero mode. Percent, detail and date are
            // copied whenever a result exists.
            if (history.mode != 0) {
                config.labels = history.names;
                config.scores = history.rateList;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideView(splashView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // errorCount is reset when the activity is destroyed. Open dialogs are dismissed, own-ad
        // loads are cancelled, and the shared bitmap cache is cleared.
        if (config != null) config.errorCount = 0;
        if (dStart != null) {
            dStart.dismiss();
            dStart = null;
        }
        if (dHistory != null) {
            dHistory.dismiss();
            dHistory = null;
        }
        if (dBonus != null) {
            dBonus.dismiss();
            dBonus = null;
        }
        if (dWeb != null) {
            dWeb.dismiss();
            dWeb = null;
        }
        if (dInform != null) {
            dInform.dismiss();
        }

        ownAdsManager.cancelAll();
        BitmapCache.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //戻るキーではWebViewダイアログを表示する
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dWeb.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener btnStartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The main start button has no tag, so null is passed; released bonus buttons pass
            // their index.
            dStart = new PuzzleDialog(TitleBaseActivity.this, startDialogInterface, (Integer) view.getTag());
            dStart.show();
        }
    };

    PuzzleChoiceDialogContent startDialogInterface = new PuzzleChoiceDialogContent() {
        @Override
        public void setEyecatch(LinearLayout eyecatchLayout) {
            //★３・setEyecatchメソッド　引数はlayout要素の設定
            addDialogBigBanner(eyecatchLayout);
        }

        @Override
        public void setMessage(TextView tvMessage) {
            //★３・setMessageメソッド　引数はTextView
            if (tvMessage.getTag() == null) {
                tvMessage.setText(String.format("『%s』を始めますか？", getString(R.string.app_name)));
            } else {
                //bonusNoで添え字指定
                int bonusNo = Integer.parseInt(tvMessage.getTag().toString());
                tvMessage.setText(String.format("『%s』を始めますか？", bonuses[bonusNo].bonusName));
            }
        }

        @Override
        public void setButtons(TextView btnCancel, TextView btnAdd, TextView tvBtnCancel, TextView tvBtnOK) {
            //★３・setButtonsメソッド　引数はTextView x4
            btnCancel.setText(getString(R.string.fa_cancel));
            btnAdd.setText(getString(R.string.fa_play));
            tvBtnCancel.setText(getString(R.string._btn_cancel_sm));
            tvBtnOK.setText(getString(R.string._btn_start_sm));
        }

        @Override
        public void onLeftClick(final View view) {
            //★３・onLeftClickメソッド　引数はスタートダイアログのビュー
            dStart.dismiss();
        }

        @Override
        public void onRightClick(final View view) {
            //★３・onRightClickメソッド　引数はスタートダイアログのビュー
            dStart.dismiss();
            // A null tag starts the main quiz, first through the name form when
            // canReplaceTargetName is true. Otherwise the tag gives the bonus number to launch.
            if (view.getTag()== null) {
                if (canReplaceTargetName) showReplaceNameDialog();
                else startPlayActivity2();
            } else {
                startBonusPlayActivity(Integer.parseInt(view.getTag().toString()));
            }
        }
    };

    /**
     * Returns false and shows nothing while another dialog is showing. On success it records the
     * new dialog as the one showing. dStart is kept so that cancelling this dialog can reshow it.
     */
    final boolean showReplaceNameDialog() {
        boolean canCreate = !isDialogShowing();
        if (canCreate) {
            dReplaceName = createConfirmDialog(replaceNameDialogInterface);
            dReplaceName.show();
            currntShowingDialog = dReplaceName;
        }
        return canCreate;
    }

    /**
     * Launches the PlayActivity from the deprecated package in non-bonus mode with the shared
     * config.
     */
    private void startPlayActivity() {
        // Sizes are written before the config goes into the intent, so the play screen receives
        // them.
        addViewSizestoConfig();
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("config", ResultAdHolder.config);
        intent.putExtra("BonusMode", false);
        startActivity(intent);
    }

    final void startPlayActivity2() {
        addViewSizestoConfig();
        Intent intent = new Intent(this, PlayActivity2.class);
        intent.putExtra("config", ResultAdHolder.config);
        intent.putExtra("BonusMode", false);
        // Unlike the PlayActivity launchers, this one also sets the play mode to main.
        intent.putExtra(INTENT_KEY_PLAY_MODE, PLAY_MODE_MAIN);
        startActivity(intent);
    }

    final void startPlayActivity2WithReplaceName(String replaceTargetName) {
        addViewSizestoConfig();
        Intent intent = new Intent(this, PlayActivity2.class);
        intent.putExtra("config", ResultAdHolder.config);
        intent.putExtra("BonusMode", false);
        // This extra carries the validated, trimmed name typed into the form.
        intent.putExtra("replaceName", replaceTargetName);
        intent.putExtra(INTENT_KEY_PLAY_MODE, PLAY_MODE_MAIN);
        startActivity(intent);
    }

    final void startBonusPlayActivity(final int bonusNo) {
        addViewSizestoConfig();
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("config", ResultAdHolder.config);
        intent.putExtra("BonusMode", true);
        // The bonus index travels along with BonusMode set to true, so the play screen knows which
        // bonus to run.
        intent.putExtra("BonusNo", bonusNo);
        startActivity(intent);
    }

    /**
     * Its only caller checks history.hasResult first, so rateList holds a saved result here.
     */
    final void startHistoryResultActivity() {
        Intent intent = new Intent(this, CustomResultActivity.class);
        intent.putExtra("historyMode", true);
        intent.putExtra("selectedRates", history.rateList);
        startActivity(intent);
    }

    final void addViewSizestoConfig() {
        //calculate title label width
        int width = AppUtils.getDisplaySize(this).x;
        final Resources res = getResources();
        width = width - res.getDimensionPixelSize(
                R.dimen.port_3_txt_area_padding_h) * 2 - res.getDimensionPixelSize(
                R.dimen.port_3_txt_padding) * 2;
        ResultAdHolder.config.textAreaWidth = width;

        // getHeight is 0 until layout has run. The callers are click paths, so the tab section has
        // been measured by then.
        int height = findViewById(R.id.section_tab).getHeight();
        ResultAdHolder.config.tabHeight = height;

        // The bottom ad height is given the same value as the tab height.
        ResultAdHolder.config.bottomAdHeight = height;
    }

    /**
     * プッシュ通知の初期設定と端末の登録
     */
    private void initPush() {
        // The sender id is picked by comparing the package_domain resource with "net.dalterel".
        String senderId;
        //パッケージ名により、テストiiのアプリか、LASProのアプリか判別してIDをセット
        if (getString(R.string.package_domain).equals("net.dalterel")) {
            //テストiiの場合
           senderId = getString(R.string.sender_id_dalterel);
        } else {
            //LASProの場合
            senderId = getString(R.string.sender_id_laspro);
        }

        //セットアップ
        PushSetup.initialize(this, getString(R.string.key_application), getString(R.string.key_client));

        //プッシュ情報の初期化
        final PushManager push = PushManager.getInstance();

        // Both outcomes call updateInstallation, so the installation record is sent whether or not
        // registration succeeded.
        push.register(senderId, new GcmRegistrationCallback() {
            @Override
            public void onSuccess(String token) {
                updateInstallation(push);
            }

            @Override
            public void onFailure(String token, Exception e) {
                updateInstallation(push);
            }
        });
    }

    /**
     * Sends the manager's current token as deviceToken. Both callbacks are empty, so neither
     * outcome changes any state here.
     */
    public static void updateInstallation(PushManager push) {
        PushRequest<PushManager> request = PushManager.newRequest();
        request.put("deviceToken", push.getToken());
        request.send(new PushRequestCallback<PushManager>() {
            @Override
            public void onSuccess(PushManager pushManager) {
            }

            @Override
            public void onFailure(PushManager pushManager, Exception e) {
            }
        });
    }

    /**
     * 通常のMainActivityに切り替えて、このアクティビティを終了する
     * Without that class, this activity stays.
     */
    private void quitPsMode() {
        // The class is resolved by name at run time, so this compiles even when that class is
        // absent.
        String className = "net.dalterel.pstemp.contents.MainActivity";

        Class mainClass = null;
        try {
            mainClass = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            Log.w(getClass().getSimpleName(), "[warn] ClassNotFoundException: Not Found MainActivity for Patch");
            return;
        }

        Intent intent = new Intent(this, mainClass);
        startActivity(intent);
        finish();
    }

    //指定時間後にスプラッシュを隠す
    final void splash(final int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.hideView(splashView);
            }
        }, delayMillis);
    }

    private View.OnClickListener btnPolicyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.openUrl(TitleBaseActivity.this, getString(R.string.url_privacy));
        }
    };

    private View.OnClickListener btnArrivalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.openUrl(TitleBaseActivity.this, getString(R.string.url_arrival));
        }
    };

    private View.OnClickListener btnHistoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The history dialog always receives a null tag.
            dHistory = new PuzzleDialog(TitleBaseActivity.this, historyDialogInterface, null);
            dHistory.show();
        }
    };

    private View.OnClickListener btnMiniShindanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.openUrl(TitleBaseActivity.this, getString(R.string.url_mini_shindan));
        }
    };

    private View.OnClickListener btnMiniDalterelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.openUrl(TitleBaseActivity.this, getString(R.string.url_mini_dalterel));
        }
    };

    private View.OnClickListener btnPuzzleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.openUrl(TitleBaseActivity.this, getString(R.string.url_puzzle));
        }
    };

    private View.OnClickListener btnDalterelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.openUrl(TitleBaseActivity.this, getString(R.string.url_dalterel_home));
        }
    };

    //▲ボーナス以外のボタン処理
    //▼ボーナスのボタン処理

    private View.OnClickListener btnBonusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The bonus number comes from the last character of the view's resource entry name, so
            // "btnBonus3" gives 3. This works only for single-digit suffixes.
            String name = getResources().getResourceEntryName(view.getId());
            int no = Integer.parseInt(String.valueOf(name.charAt(name.length() - 1)));
            dBonus = new PuzzleDialog(TitleBaseActivity.this, bonusDialogInterface, no);

            // When the ad isn't ready, the dialog still opens but with its right button disabled
            // and an error message. The networks are set again so loading is retried.
            boolean isAdReady = bonusVideoAdsManager.isStepReady(1);
            if (!isAdReady) {
                dBonus.rightButtonEnabled = false;
                dBonus.message = getString(R.string._dialog_video_error_text);
                bonusVideoAdsManager.setNetworks(getString(R.string.video_title_bonus_main), getString(R.string.video_title_bonus_sub));
            }
            dBonus.show();
        }
    };

    PuzzleChoiceDialogContent historyDialogInterface = new PuzzleChoiceDialogContent() {
        @Override
        public void setEyecatch(LinearLayout eyecatchLayout) {
            addDialogBigBanner(eyecatchLayout);
        }

        @Override
        public void setMessage(TextView tvMessage) {
            // The message is fixed and does not depend on whether a history result exists.
            tvMessage.setText(getString(R.string._dialog_history_text_nonactive));
        }

        @Override
        public void setButtons(TextView btnCancel, TextView btnAdd, TextView tvBtnCancel, TextView tvBtnOK) {
            btnCancel.setText(getString(R.string.fa_cancel));
            btnAdd.setText(getString(R.string.fa_play));
            tvBtnCancel.setText(getString(R.string._btn_cancel_sm));
            tvBtnOK.setText(getString(R.string._btn_history_sm));
        }

        @Override
        public void onLeftClick(final View view) {
            dHistory.dismiss();
        }

        @Override
        public void onRightClick(final View view) {
            // Without a saved result the button only closes the dialog.
            if (history.hasResult()) {
                startHistoryResultActivity();
            }
            dHistory.dismiss();
        }
    };

    PuzzleChoiceDialogContent bonusDialogInterface = new PuzzleChoiceDialogContent() {
        @Override
        public void setEyecatch(LinearLayout eyecatchLayout) {
            addDialogBigBanner(eyecatchLayout);
        }

        @Override
        public void setMessage(TextView tvMessage) {
            // This has no null branch, unlike the start content, because the bonus dialog is
            // always built with a number.
            final int bonusNo = Integer.parseInt(tvMessage.getTag().toString());
            tvMessage.setText(String.format("動画を再生後、『%s』を開始できます。", bonuses[bonusNo].bonusName));
        }

        @Override
        public void setButtons(TextView btnCancel, TextView btnAdd, TextView tvBtnCancel, TextView tvBtnOK) {
            btnCancel.setText(getString(R.string.fa_cancel));
            btnAdd.setText(getString(R.string.fa_youtube));
            tvBtnCancel.setText(getString(R.string._btn_cancel_sm));
            tvBtnOK.setText(getString(R.string._btn_play_video_sm));
        }

        @Override
        public void onLeftClick(final View view) {
            dBonus.dismiss();
        }

        @Override
        public void onRightClick(final View view) {
            dBonus.dismiss();
            // The close listener is set before the ad starts, so the lock views are refreshed when
            // the video closes.
            bonusVideoAdsManager.setListener(bonusVideoAdsClosedListener);
            bonusVideoAdsManager.startCurrentAd();
        }
    };

    /**
     * The message is left empty, and both buttons only dismiss dVideoError.
     */
    PuzzleChoiceDialogContent videoErrorDialogInterface = new PuzzleChoiceDialogContent() {
        @Override
        public void setEyecatch(LinearLayout eyecatchLayout) {
            addDialogBigBanner(eyecatchLayout);
        }

        @Override
        public void setMessage(TextView tvMessage) {
        }

        @Override
        public void setButtons(TextView btnCancel, TextView btnAdd, TextView tvBtnCancel, TextView tvBtnOK) {
            btnCancel.setText(getString(R.string.fa_trash));
            btnAdd.setText(getString(R.string.fa_remove));
            tvBtnCancel.setText(getString(R.string._btn_cancel_sm));
            tvBtnOK.setText(getString(R.string._btn_ok_sm));
        }

        @Override
        public void onLeftClick(final View view) {
            dVideoError.dismiss();
        }

        @Override
        public void onRightClick(final View view) {
            dVideoError.dismiss();
        }
    };

    CloseListener2 bonusVideoAdsClosedListener = new CloseListener2() {
        @Override
        public void onClosed(int rewordCount) {
            updateLockViews();
        }
    };

    protected void adSdkInitialize(){
        bonusVideoAdsManager = new AdNetworkManager(this);
        bonusVideoAdsManager.setNetworks(getString(R.string.video_title_bonus_main), getString(R.string.video_title_bonus_sub));
        // Preloads both the regular and the big banner from the i-mobile helper; onAdCreating
        // places the regular one when AdGeneration is unsupported.
        ImobileAdHelper.loadImobileBanner(this, getImobileBannerId());
        ImobileAdHelper.loadImobileBanner(this, getImobileBigBannerId());
    }

    protected void onAdCreating() {
        ViewGroup tabTopAdLayout = (ViewGroup)findViewById(R.id.viewAdTop);
        ViewGroup tabBottomAdLayout = (ViewGroup)findViewById(R.id.viewAdBottom);
        AdGenerationManager agn = getADGManager();
        // When the AdGeneration API is supported, it creates the two tab banners, the dialog
        // banner and a native ad. Otherwise the same i-mobile banner id fills both the top and
        // bottom areas.
        if (AdGenerationManager.isApiSupported()) {
            agn.createAd(getString(R.string.adg_banner_320_50_1));
            agn.createAd(getString(R.string.adg_banner_320_50_2));

            agn.createBigBannerAd(getString(R.string.adg_dialog_banner_300_250_1));

            String nativeId_1 = getString(R.string.adg_native_1);
            ViewGroup nativeAdLayout = (ViewGroup) findViewById(R.id.nativeAdArea);
            if(AdGenerationManager.testMode){
                // In test mode a fixed location id replaces the resource value, and
                // setEnableTestMode gets the same flag below.
                nativeId_1 = "48636";
            }
            ADG adg = new ADG(agn.activity);
            adg.setLocationId(nativeId_1);
            adg.setUsePartsResponse(true);
            adg.setAdListener(new NativeAdListener(agn, adg, nativeAdLayout));
            adg.setEnableTestMode(AdGenerationManager.testMode);
            adg.setInformationIconViewDefault(false);
            // The native ad is stored under the same id that was passed to setLocationId.
            agn.secondaryAdMap.put(nativeId_1, adg);
            agn.showAd(tabTopAdLayout, getString(R.string.adg_banner_320_50_1));
            agn.showAd(tabBottomAdLayout, getString(R.string.adg_banner_320_50_2));
        } else {
            addImobileBanner(tabTopAdLayout,getImobileBannerId());
            addImobileBanner(tabBottomAdLayout,getImobileBannerId());
        }
    }

    /**
     * information ダイアログ&スプラッシュ
     */
    private void initLaunchPref(){
        // First launch means no stored date and a non-empty first-launch text. If that text is
        // empty, a fresh install falls to the update check: the stored version "" differs from the
        // current one, so the update notice shows when its text is non-empty.
        history.prefs = history.context.getSharedPreferences("Launch", MODE_PRIVATE);
        boolean isFirstLaunch = history.prefs.getString("date","").equals("") && !getString(R.string._dialog_inform_text_first).equals("");

        if (isFirstLaunch) {
            dInform = new InformDialog(this, firstInformDialogInterface);
            // The dialog can't be cancelled, so only OK dismisses it, and that dismissal hides the
            // splash.
            dInform.setCancelable(false);
            dInform.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    AppUtils.hideView(splashView);
                }
            });
            dInform.show();
        }else{
            if (history.prefs == null) history.prefs = history.context.getSharedPreferences("Launch", MODE_PRIVATE);
            boolean isUpdateVersion = !history.prefs.getString("version","").equals(getVersionName()) && !getString(R.string._dialog_inform_text_update).equals("");
            if (isUpdateVersion) {
                dInform = new InformDialog(this, updateInformDialogInterface);
                dInform.setCancelable(false);
                dInform.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        AppUtils.hideView(splashView);
                    }
                });
                dInform.show();
            }else{
                // The splash is hidden after 3000 ms only when no inform dialog opens. On the
                // dialog paths, the dialog's dismissal hides it.
                splash(3000);
            }
        }
        //保存
        if (history.prefs == null) history.prefs = history.context.getSharedPreferences("Launch", MODE_PRIVATE);
        // Date and version are saved right after the decision, before OK is pressed, so each
        // notice appears only once. The casts require history.context to be a BaseActivity.
        SharedPreferences.Editor editor = history.prefs.edit();
        editor.putString("date", ((BaseActivity) history.context).getDateStr());
        editor.putString("version", ((BaseActivity) history.context).getVersionName());
        editor.apply();
    }

    private DialogContentListener firstInformDialogInterface = new DialogContentListener() {
        @Override
        public void setEyecatch(LinearLayout eyecatchLayout) {
            // The motif bitmap is decoded and placed in an image view inflated without a parent,
            // then added to the eyecatch area.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title_motif);
            //イメージビューのインスタンス生成
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout._dialog_imageview, null);
            imageView.setImageBitmap(bitmap);
            eyecatchLayout.addView(imageView);
        }

        @Override
        public void setMessage(TextView tvMessage, TextView tvMessageDetail) {
            //引数はTextView
            tvMessage.setText(getString(R.string._dialog_inform_text_first));
        }

        @Override
        public void onOKClick(View view) {
            dInform.dismiss();
        }
    };

    private DialogContentListener updateInformDialogInterface = new DialogContentListener() {
        @Override
        public void setEyecatch(LinearLayout eyecatchLayout) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.title_motif);
            //イメージビューのインスタンス生成
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout._dialog_imageview, null);
            imageView.setImageBitmap(bitmap);
            eyecatchLayout.addView(imageView);
        }

        @Override
        public void setMessage(TextView tvMessage, TextView tvMessageDetail) {
            //引数はTextView
            tvMessage.setText(getString(R.string._dialog_inform_text_update));
        }

        @Override
        public void onOKClick(View view) {
            dInform.dismiss();
        }
    };

    private PuzzleChoiceDialogContent replaceNameDialogInterface = new PuzzleChoiceDialogContent() {
        @Override
        public void setEyecatch(LinearLayout eyecatchLayout){
            // With a root given, inflate attaches the form and returns the root itself, so lookups
            // on form search the whole eyecatch area.
            View form = getLayoutInflater().inflate(R.layout._dialog_target_rename_form, eyecatchLayout);
            //各パーツが見つからないときはgetIdentifier();で0が返される。0の場合はnullを入れて初回エラー処理が出ないようにする。
            int id = getResources().getIdentifier("txtTargetNameError", "id", getPackageName());
            if(id != 0 ) {
                tvErrorReplaceName = (TextView) form.findViewById(id);
            }else{
                tvErrorReplaceName = null;
            }
            if(tvErrorReplaceName != null) tvErrorReplaceName.setVisibility(View.GONE);

            id = getResources().getIdentifier("etTargetRename", "id", getPackageName());
            if(id != 0 ) {
                etReplaceName = (EditText) form.findViewById(id);
            }else{
                etReplaceName = null;
            }
            if(etReplaceName != null) {
                etReplaceName.requestFocus();
                // The tag is cleared each time the form is built; onRightClick sets it to the
                // clicked view after a failed check.
                etReplaceName.setTag(null);
            }
        }

        @Override
        public void setMessage(TextView tvMessage){
        }

        @Override
        public void setButtons(TextView btnCancel, TextView btnAdd, TextView tvBtnCancel, TextView tvBtnOK) {
            btnCancel.setText(getString(R.string.fa_cancel));
            btnAdd.setText(getString(R.string.fa_play));
            tvBtnCancel.setText(getString(R.string._btn_cancel_sm));
            tvBtnOK.setText(getString(R.string._btn_start_md));
        }

        @Override
        public void onLeftClick(final View view) {
            //そのままキャンセルボタン
            if(etReplaceName != null) AppUtils.hideKeyboardWithEditText(view, new EditText[]{etReplaceName});
            dReplaceName.dismiss();
            // Cancel returns the user to the same start dialog instance that was dismissed before
            // this one opened.
            dStart.show();
        }

        @Override
        public void onRightClick(final View view) {
            //キーボードを隠す
            if(etReplaceName != null) AppUtils.hideKeyboardWithEditText(view, new EditText[]{etReplaceName});

            if(etReplaceName != null) {
                //エラーチェック
                String replaceName = etReplaceName.getText().toString().trim();
                if(!TextUtils.isEmpty(replaceName) && tvErrorReplaceName != null) tvErrorReplaceName.setText("");
                // Validation must run before displayReplaceError, which reads the result it
                // stores.
                final boolean isError = !validateReplaceTargetName(replaceName).validated;

                //isErrorを代入してリプレイスネームエラー表示処理
                displayReplaceError(isError);

                // On error the dialog stays open with the message shown, and the clicked view is
                // kept in the field's tag.
                if (isError) {
                    //キーボードを隠す
                    etReplaceName.setTag(view);
                    AppUtils.hideKeyboardWithEditText(view, new EditText[]{etReplaceName});

                } else {
                    dReplaceName.dismiss();
                    startPlayActivity2WithReplaceName(replaceName);
                }
            }else{
                // A layout without the input field skips the name and starts the main quiz
                // directly.
                dReplaceName.dismiss();
                startPlayActivity2();
            }
        }
    };

    /**
     * validated is false when the name is rejected; message is then the text the error view shows.
     */
    static final class ReplaceNameValidation {
        boolean validated;
        String message;
    }

    /**
     * The result of the last check, read by displayReplaceError.
     */
    private ReplaceNameValidation replaceNameValidation;

    /**
     * Rejects an empty name and one longer than NameValidator's 12 characters. Unlike
     * NameValidator, a single character (e.g. "母") is a valid target name.
     */
    final ReplaceNameValidation validateReplaceTargetName(String name) {
        ReplaceNameValidation result = new ReplaceNameValidation();
        // The empty check runs first, so an empty name gets the empty-form message, never the
        // length one.
        if (name.isEmpty()) {
            result.message = "フォームが空です";
        } else if (12 < name.length()) {
            result.message = "文字数超過です";
        }
        // A name is valid exactly when neither check set a message.
        result.validated = result.message == null;
        replaceNameValidation = result;
        return result;
    }

    /**
     * Shows the last validation message in the error view, or hides the view.
     */
    final void displayReplaceError(boolean isError) {
        if (tvErrorReplaceName == null) return;
        // The message is replaced only on error; otherwise the view is just hidden.
        if (isError) tvErrorReplaceName.setText(replaceNameValidation.message);
        tvErrorReplaceName.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    //見つからないときはgetIdentifier();で0が返されるので、その場合は何もしない
    private void removeLockView(final int no) {
        // Looks up the id by name, so bonus 1 looks for "lock1". Once the view is removed, later
        // calls find nothing and do nothing.
        int id = getResources().getIdentifier("lock" + no, "id", getPackageName());
        if(id != 0 && findViewById(id) != null) {
            final View lockView = findViewById(id);
            ((ViewGroup) lockView.getParent()).removeView(lockView);
        }
    }

    final void updateLockViews() {
        // Runs after onStart and after a bonus video closes.
        for (int no = 0; no < btnBonuses.length; no++) updateLockView(no);
    }

    private void updateLockView(final int no) {
        // A released bonus loses its lock view and switches to the start listener at once, without
        // waiting for the next onStart; a locked one is left unchanged.
        if (bonuses[no].released) {
            removeLockView(no);
            btnBonuses[no].setOnClickListener(btnStartClickListener);
        }
    }
}

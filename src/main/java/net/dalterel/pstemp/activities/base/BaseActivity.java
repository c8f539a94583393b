/*
 * Base activity for the app's screens: it wires up banner ads, video-point rewards and analytics,
 * and offers helpers for result views, dialogs, text fields and unit conversion. onCreate reads
 * resources to build the package name, the version name, the banner IDs, the VideoPointFeature
 * with its reward listener, and the AdGenerationManager. onStart sends a screen-view hit and
 * rebuilds the bonus entries. onResume then restarts every ad and grants the reward for each point
 * stage reached. onPause pauses the ads, and onDestroy cancels the tracked dialog. Subclasses call
 * the public helpers, which share adgManager, videoPoint, bonuses and currntShowingDialog.
 */
package net.dalterel.pstemp.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.socdm.d.adgeneration.ADG;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.contents.ConstChild;

import unnamed.AdContainerLayout;
import unnamed.AdGenerationManager;
import unnamed.BitmapCache;
import unnamed.BonusEntry;
import unnamed.AppUtils;
import unnamed.ButtonPanel;
import unnamed.PuzzleDialog;
import unnamed.PuzzleChoiceDialogContent;
import unnamed.ConnectionChecker;
import unnamed.DialogContentListener;
import unnamed.FullScreenDialog;
import unnamed.ImobileAdHelper2;
import unnamed.InformDialog;
import unnamed.VideoPointFeature;
import unnamed.VideoPointRewordListener;

public class BaseActivity extends Activity {

    private AdGenerationManager adgManager;
    private String packageName;
    private String versionName;
    private String imobileBannerId;
    private String imobileBigBannerId;

    /**
     * Set once in onCreate from whatResultType and holds one of the RESULT_TYPE_* values below.
     */
    public int resultType;
    public final int RESULT_TYPE_DEFAULT = 0;
    public final int RESULT_TYPE_CHARA = 1;
    public final int RESULT_TYPE_SLIDE_GRAPH = 2;
    public final int RESULT_TYPE_FILL_GRAPH = 3;
    public final int RESULT_TYPE_ALPHA = 4; // 濃度
    public final int RESULT_TYPE_CUSTOM = 5;

    /**
     * Format pattern with one %s slot; showPlayStore fills it with the resource-built package
     * name.
     */
    public final String URI_MARKET_PRE = "market://details?id=%s";

    /**
     * The dialog the activity treats as current; isDialogShowing reads it and onDestroy cancels
     * and clears it.
     */
    public FullScreenDialog currntShowingDialog;
    public ConnectionChecker sleepTask;

    public boolean canReplaceTargetName = false;

    public BonusEntry[] bonuses;

    /**
     * While empty, getShareMessage builds a default message instead of returning this field.
     */
    private String shareMessage = "";

    private VideoPointFeature videoPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // resultType depends only on the constant result class, so it is the same for every
        // subclass.
        resultType = whatResultType();

        canReplaceTargetName = getResources().getBoolean(R.bool.canReplaceTargetName);

        // Must be assigned before _getVersionName runs, because that method looks up package info
        // through the overridden getPackageName, which returns this field.
        packageName = getString(R.string.package_domain) + "." + getString(R.string.package_app_name);
        versionName = _getVersionName();

        imobileBannerId = getString(R.string.ads_imobile_banner_id);
        imobileBigBannerId = getString(R.string.ads_imobile_big_banner_id);

        // ビデオポント設定
        this.videoPoint = new VideoPointFeature(this);
        // videoPointReward is a field initializer, so it is already non-null when the constructor
        // finishes and before onCreate assigns it here.
        this.videoPoint.rewordListener = this.videoPointReward;

        // 広告
        AdGenerationManager.testMode = Boolean.parseBoolean(getString(R.string.maio_test_mode));
        // Built after testMode is set, so the manager sees the flag from the string resource.
        adgManager = new AdGenerationManager(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Tracker tracker = GoogleAnalytics.getInstance(this.getApplicationContext()).newTracker("UA-XXXXXXXX-XX");
        // The screen name joins the concrete subclass name and the app-name resource, so each
        // screen reports under its own name.
        String trackingName = this.getClass().getSimpleName() + "-" + getString(R.string.package_app_name);
        tracker.setScreenName(trackingName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Runs on every start and replaces the array with four fresh entries. onResume follows
        // onStart, so reward0 marks these new entries.
        bonuses = createBonusInstances(4);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both the primary and the secondary ad maps are restarted. onPause pauses the same two
        // maps.
        for (Map.Entry<String, ADG> entry : this.adgManager.adMap.entrySet()) {
            entry.getValue().start();
        }
        for (Map.Entry<String, ADG> entry : this.adgManager.secondaryAdMap.entrySet()) {
            entry.getValue().start();
        }

        // 累計ポイントが各段階に達していれば報酬を与える
        int total = this.videoPoint.getInt("total");
        // Each threshold is checked on its own, so every reached stage fires its reward on every
        // resume, not just once. breakPoints needs at least three entries.
        if (total >= this.videoPoint.breakPoints[0].intValue()) {
            this.videoPoint.rewordListener.reword0();
        }
        if (total >= this.videoPoint.breakPoints[1].intValue()) {
            this.videoPoint.rewordListener.reword1();
        }
        if (total >= this.videoPoint.breakPoints[2].intValue()) {
            this.videoPoint.rewordListener.reword2();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (Map.Entry<String, ADG> entry : this.adgManager.adMap.entrySet()) {
            // Only the primary map is resized here; the secondary map is left as laid out.
            AdContainerLayout parent = (AdContainerLayout) entry.getValue().getParent();
            // Ads listed in trackedZoneIds are skipped: their dialog fits them. The parent
            // must be an AdContainerLayout for the cast to succeed.
            if (parent != null && !this.adgManager.trackedZoneIds.contains(entry.getKey())) {
                this.adgManager.resizeAd(parent, entry.getValue(), entry.getKey());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Map.Entry<String, ADG> entry : this.adgManager.adMap.entrySet()) {
            // Null values are skipped here, unlike onResume, which calls start on every value
            // without a check.
            if (entry.getValue() != null) {
                entry.getValue().pause();
            }
        }
        for (Map.Entry<String, ADG> entry : this.adgManager.secondaryAdMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy stops the dialog from staying attached to a window that is being
        // torn down.
        if (currntShowingDialog != null) {
            currntShowingDialog.cancel();
            currntShowingDialog = null;
        }
    }

    public AdGenerationManager getADGManager() {
        return this.adgManager;
    }

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException, so callers
     * never get null from here.
     */
    private String _getVersionName() {
        PackageManager pm = this.getPackageManager();
        String verName = "";
        try {
            // this.getPackageName() is the override below, so the lookup uses the name built from
            // resources, not the system one.
            verName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Overrides Context.getPackageName. It returns null until onCreate assigns packageName, and
     * the getIdentifier helpers below depend on it.
     */
    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getGooglePlayURL() {
        return "https://play.google.com/store/apps/details?id=" + getString(R.string.package_domain) + "." + getString(R.string.package_app_name);
    }

    public String getShareMessage() {
        // An empty shareMessage falls back to a message built from the app name and the Play Store
        // URL.
        return (!"".equals(shareMessage)) ? shareMessage :
                "「" + getString(R.string.app_name) + "」" + getGooglePlayURL() + " （診断アプリ一覧：http://diagnosis.example/app） #Appsampleの診断";
    }

    public String getDateStr() {
        return DateFormat.format("yyyy/MM/dd kk:mm", Calendar.getInstance()).toString();
    }

    public String getSimpleDateStr() {
        return DateFormat.format("yyyy/MM/dd", Calendar.getInstance()).toString();
    }

    /**
     * Inclusive on both ends. For (3, 5), nextInt(3) yields 0 to 2, giving 3 to 5. If minNum is
     * greater than maxNum the result is 0.
     */
    public int getRandomInt(int minNum, int maxNum) {
        if (minNum > maxNum) {
            return 0;
        }
        return (minNum + new Random().nextInt(maxNum - minNum + 1));
    }

    // Basic Banner
    public void addBigBanner(ViewGroup contentView, String showingId) {
        if (AdGenerationManager.isApiSupported()) {
            adgManager.showAd(contentView, showingId);
        } else {
            ImobileAdHelper2.showBanner(this, getImobileBigBannerId(), contentView);
        }
    }

    /**
     * Same as addBigBanner except the fallback uses the normal banner ID.
     */
    public void addBanner(ViewGroup contentView, String showingId) {
        if (AdGenerationManager.isApiSupported()) {
            adgManager.showAd(contentView, showingId);
        } else {
            ImobileAdHelper2.showBanner(this, getImobileBannerId(), contentView);
        }
    }


    public void addDialogBigBanner(ViewGroup contentView) {
        Log.d(this.getClass().getSimpleName(), "ダイアログ上のバナー");
        // Always uses the 300x250 dialog ad unit from resources as the showing ID.
        addBigBanner(contentView, getString(R.string.adg_dialog_banner_300_250_1));
    }

    public void addImobileBanner(ViewGroup contentView, String bannerId) {
        ImobileAdHelper2.showBanner(this, bannerId, contentView);
    }

    /**
     * Blocks further clicks for 1000 ms. new Handler() binds to the calling thread's Looper, so
     * this must run on a thread that has one, such as the UI thread.
     */
    public void forbidDoubleClick(final View target) {
        target.setClickable(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                target.setClickable(true);
            }
        }, 1000);
    }

    // delayはミリ秒
    public void finishActivityWithDelay(final Activity activity, int delay) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                activity.finish();
            }
        }, delay);
    }

    /**
     * Both states are set with explicit opposite conditions, so the normal color applies whenever
     * the view is not pressed.
     */
    public static StateListDrawable createSelectorColorDrawable(int normalColor, int pressedColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{ -android.R.attr.state_pressed }, new ColorDrawable(normalColor));
        stateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
        return stateListDrawable;
    }

    public String getImobileBannerId() {
        return this.imobileBannerId;
    }

    public String getImobileBigBannerId() {
        return this.imobileBigBannerId;
    }

    /**
     * Multiplies by the display density; 250 dp on a density of 2.0 gives 500 px.
     */
    public static float convertDp2Px(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale);
    }

    /**
     * Inverse of convertDp2Px: 300 px at a density of 1.5 gives 200 dp.
     */
    public static float convertPx2Dp(final int px, final Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }

    public final String TITLE_MOTIF_FILENAME = "title_motif";
    /**
     * Called from onResume for each stage reached, so each method runs again on every later resume
     * and must tolerate repeats.
     */
    protected VideoPointRewordListener videoPointReward = new VideoPointRewordListener() {
        @Override
        public void reword0() {
            // bonuses is null only if onResume ran before any onStart; otherwise it holds the four
            // entries made there.
            if (bonuses != null) {
                for (BonusEntry bonus : bonuses) {
                    bonus.markReleased();
                }
            }
        }

        @Override
        public void reword1() {
            getVideoPointInstance().setFlag("isOpenMainContents");
        }

        @Override
        public void reword2() {
            getVideoPointInstance().setFlag("isOpenLogoPuzzle");
        }
    };

    /**
     * Decodes the motif once and keeps it in BitmapCache under TITLE_MOTIF_FILENAME, so later
     * calls reuse the same Bitmap.
     */
    public void setMotif(ViewGroup contentView) {
        Bitmap motif = BitmapCache.get(TITLE_MOTIF_FILENAME);
        if (motif == null) {
            motif = BitmapFactory.decodeResource(getResources(), R.drawable.title_motif);
            BitmapCache.put(TITLE_MOTIF_FILENAME, motif);
        }
        // Inflated with a null parent, so the layout params from the XML root are not applied;
        // addView then supplies the container's defaults.
        ImageView motifView = (ImageView) getLayoutInflater().inflate(R.layout._dialog_imageview, null);
        motifView.setImageBitmap(motif);
        contentView.addView(motifView);
    }

    public void setBitmap(ViewGroup contentView, Bitmap source) {
        ImageView iv = (ImageView) getLayoutInflater().inflate(R.layout._dialog_imageview, null);

        Point size = new Point(source.getWidth(), source.getHeight());

        // Counts as portrait only if the height exceeds the width by more than 5 px. For 100x106,
        // 105 < 106 is true, so the container is set to full width and 250 dp tall; 100x104 is
        // left unchanged.
        if (size.x + 5 < size.y) {
            ViewGroup.LayoutParams vl = contentView.getLayoutParams();
            vl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            vl.height = (int) convertDp2Px(250, this);
            contentView.setLayoutParams(vl);

            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        iv.setImageBitmap(source);
        contentView.addView(iv);
    }

    public void startBrowser(String url) {
        AppUtils.openUrl(this, url);
    }

    public void showPlayStore() {
        //Google play store のアプリ詳細ページを開く
        startBrowser(String.format(URI_MARKET_PRE, getPackageName()));
    }

    /**
     * Checks exact class names first, then any name containing "CustomResult"; a name matching
     * none of them keeps RESULT_TYPE_DEFAULT.
     */
    private int whatResultType() {
        int i = RESULT_TYPE_DEFAULT;
        String result = ConstChild.RESULT_CLASS.getSimpleName();

        if (result.equals("ResultActivity")) {
            i = RESULT_TYPE_DEFAULT;
        } else if (result.equals("CharaTestResultActivity")) {
            i = RESULT_TYPE_CHARA;
        } else if (result.equals("SlideGraphResultActivity")) {
            i = RESULT_TYPE_SLIDE_GRAPH;
        } else if (result.equals("FillGraphResultActivity")) {
            i = RESULT_TYPE_FILL_GRAPH;
        } else if (result.equals("AlphaResultActivity")) {
            i = RESULT_TYPE_ALPHA;
        } else if (result.matches(".*CustomResult.*")) {
            i = RESULT_TYPE_CUSTOM;
        }
        return i;
    }

    /**
     * Fills the result_value_text view of the pattern layout chosen by getResultPatternLayout.
     */
    public FrameLayout getDefaultResultView(int score) {
        FrameLayout container = getResultPatternLayout();

        TextView scoreView = (TextView) container.findViewById(R.id.result_value_text);
        scoreView.setText(String.valueOf(score));

        return container;
    }

    /**
     * Looks up IDs by name at run time with getIdentifier, which returns 0 for names that do not
     * exist.
     */
    public View getSlideGraphPredictionView(int addValue) {
        int layout = getLayoutId("custom_result_pattern_slide_anim");
        int mainImage1 = getViewId("result_motif_img3");
        int mainImage2 = getViewId("result_motif_img4");
        int mainImage_back = getViewId("result_motif_img_back");
        ViewGroup container = (ViewGroup) getLayoutInflater().inflate(layout, null);
        ImageView mainImageView1 = (ImageView) container.findViewById(mainImage1);
        ImageView mainImageView2 = (ImageView) container.findViewById(mainImage2);
        ImageView mainImageView_back = (ImageView) container.findViewById(mainImage_back);

        // 0 and 1 show the first image on the right background, 2 shows both on the full
        // background, and 3 and 4 show the second on the left one. Any other value leaves the
        // visibility as inflated and sets no background.
        switch (addValue) {
            case 0:
            case 1:
                mainImageView1.setVisibility(View.VISIBLE);

                mainImageView_back.setImageResource(getDrawableId("bg_long_colored_right"));
                break;
            case 2:
                mainImageView1.setVisibility(View.VISIBLE);
                mainImageView2.setVisibility(View.VISIBLE);

                mainImageView_back.setImageResource(getDrawableId("bg_long_colored_all"));
                break;
            case 3:
            case 4:
                mainImageView2.setVisibility(View.VISIBLE);

                mainImageView_back.setImageResource(getDrawableId("bg_long_colored_left"));
                break;
        }

        return container;
    }

    /**
     * addValue serves both as the percent for the image alpha and as the mark compared against 50
     * for the unit text.
     */
    public View getAlphaResultPredictionView(int addValue) {
        int layout = getLayoutId("custom_result_pattern_alpha_left");
        int mainImage = getViewId("result_motif_img");
        int resultTextId = getViewId("result_value_text");
        int unitTexId = getViewId("result_value_unit");
        FrameLayout container = (FrameLayout) getLayoutInflater().inflate(layout, null);
        ImageView mainImageView = (ImageView) container.findViewById(mainImage);
        setMoreOrLestTextForPredictionView(addValue,
                (TextView) container.findViewById(resultTextId),
                null, // ALはサブメッセージは無し
                (TextView) container.findViewById(unitTexId));

        // A value of 75 gives an alpha of 0.75; values outside 0 to 100 fall outside the 0 to 1
        // range.
        mainImageView.setAlpha(getImageAlphaFloat(addValue));

        return container;
    }

    /**
     * Appends "以上" to the unit when mark is 50 or more and "未満" below that, so mark 50 reads as
     * the first and 49 as the second.
     */
    public void setMoreOrLestTextForPredictionView(int mark, TextView resultText, TextView sentenceText, TextView unitText) {
        String unit = unitText.getText().toString();
        if (mark >= 50) {
            unit += "以上";
        } else {
            unit += "未満";
        }

        // Text size is 30 without a sentence view and 24 when one is given; setTextSize with one
        // argument uses sp units.
        int textSize = 30;
        if (sentenceText != null) {
            sentenceText.setTextSize(24);
            textSize = 24;
        }
        unitText.setTextSize(textSize);
        resultText.setTextSize(textSize);

        unitText.setText(unit);
        resultText.setText("50");
    }

    /**
     * Maps a percent to the 0 to 1 range View.setAlpha expects.
     */
    private float getImageAlphaFloat(int percent) {
        return percent / 100f;
    }


    /**
     * The first keyword found in the result_type string wins, checked in this order, so a value
     * containing both "top" and "left" inflates the left layout. If no keyword matches, the result
     * is null.
     */
    public FrameLayout getResultPatternLayout() {
        FrameLayout container = null;

        String result = getString(R.string.result_type);
        if (result.matches(".*left.*")) {
            container = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_left, null);
        } else if (result.matches(".*right.*")) {
            container = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_right, null);
        } else if (result.matches(".*top.*")) {
            container = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_top, null);
        } else if (result.matches(".*center.*")) {
            container = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_center, null);
        } else if (result.matches(".*horizontal.*")) {
            container = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_horizontal, null);
        } else if (result.matches(".*vertical.*")) {
            container = (FrameLayout) getLayoutInflater().inflate(R.layout.default_result_pattern_vertical, null);
        }
        return container;
    }


    /**
     * Null-safe: returns false when no dialog has been tracked yet.
     */
    public Boolean isDialogShowing() {
        return (currntShowingDialog != null && currntShowingDialog.isShowing()) ? true : false;
    }

    public void showDummyDialog(ButtonPanel btnPanel, int millis) {
        // Kept in sleepTask so the running task stays reachable from the activity.
        sleepTask = new ConnectionChecker(btnPanel, millis);
        sleepTask.execute();
    }

    /**
     * ダイアログ インスタンス　生成
     */
    public InformDialog createInformDialog(DialogContentListener listener) {
        InformDialog dialog = new InformDialog(this, listener);
        // Not cancelable, so the back key does not dismiss it; the listener's buttons must close
        // it.
        dialog.setCancelable(false);
        return dialog;
    }

    public PuzzleDialog createConfirmDialog(PuzzleChoiceDialogContent listener) {
        PuzzleDialog dialog = new PuzzleDialog(this, listener);
        dialog.setCancelable(false);
        return dialog;
    }

    public ViewGroup createDialogHeader(String title) {

        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout._dialog_puzzle_header, null);

        ((TextView) header.findViewById(R.id.tvHeaderTitle)).setText(title);
        // The two icon texts are set first, and then every child of each icon's parent is removed.
        TextView left = (TextView) header.findViewById(R.id.headerLeftIc);
        left.setText(R.string.fa_home);
        TextView right = (TextView) header.findViewById(R.id.headerRightIc);
        right.setText(R.string.fa_gear);

        ((ViewGroup) left.getParent()).removeAllViews();
        ((ViewGroup) right.getParent()).removeAllViews();

        return header;
    }

    /**
     * The wrapper is vertical, full width and wrap-content tall, and holds the inflated username
     * form as its only child.
     */
    public ViewGroup createSingleFormLayout() {

        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout wrap = (LinearLayout) getLayoutInflater().inflate(R.layout._dialog_puzzle_username_form, null);
        container.addView(wrap);

        return container;
    }

    public void setEditTextMaxLength(EditText edit, int length) {
        // setFilters replaces the whole filter array, so calling this after disableEditTextEmoji
        // drops the emoji filter, and the reverse drops the length limit.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        edit.setFilters(filterArray);
    }

    public void disableEditTextMultiLine(EditText t) {
        t.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming Enter on key down hides the soft keyboard and keeps the key from
                // inserting a line break. Other keys return false and are handled normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    public void disableEditTextEmoji(EditText t) {
        t.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive as an empty source and are let through.
                if (source.length() == 0) {
                    return source;
                }

                // Only the first code point of the inserted text is checked. If it falls in a
                // listed range the whole chunk is dropped, and a chunk that starts with a plain
                // letter is kept whole.
                int cp = Character.codePointAt(source, 0);
                if ((cp >= 0x1F300 && cp <= 0x1F5FF) || (cp >= 0x1F900 && cp <= 0x1F9FF) ||
                        (cp >= 0x1F600 && cp <= 0x1F64F) || (cp >= 0x1F680 && cp <= 0x1F6FF) ||
                        (cp >= 0x1F900 && cp <= 0x1F9FF) || (cp >= 0x2600 && cp <= 0x26FF) ||
                        (cp >= 0x2700 && cp <= 0x27BF)) {
                    return "";
                }

                return source;
            }
        }});
    }

    /**
     * Resolves through the overridden getPackageName, so names are looked up in the package built
     * from resources; getIdentifier returns 0 when nothing is found.
     */
    public int getViewId(String id) {
        return getResources().getIdentifier(id, "id", getPackageName());
    }

    public int getLayoutId(String name) {
        return getResources().getIdentifier(name, "layout", getPackageName());
    }

    public int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    public Bitmap captureView(View target) {
        Bitmap result = null;
        // Returns null for a null view, or when the drawing cache yields no bitmap.
        if (target != null) {
            target.setDrawingCacheEnabled(true);
            Bitmap temp = target.getDrawingCache();
            if (temp != null) {
                result = Bitmap.createBitmap(temp);
                // The cache is switched off only after a bitmap was obtained; when getDrawingCache
                // returns null it stays enabled.
                target.setDrawingCacheEnabled(false);
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    public static Point getWindowSize(Activity target) {
        Display display = target.getWindowManager().getDefaultDisplay();
        Point result = new Point();

        // API 13 and later use getSize; older releases use the deprecated width and height
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(result);
        } else {
            result.x = display.getWidth();
            result.y = display.getHeight();
        }
        return result;
    }

    /**
     * Entry i gets index i, so a size of 4 gives indexes 0 to 3. A size of 0 gives an empty array,
     * and a negative size throws NegativeArraySizeException.
     */
    public BonusEntry[] createBonusInstances(int size) {
        BonusEntry[] result = new BonusEntry[size];

        for (int i = 0; i < size; i++) {
            result[i] = new BonusEntry(this, i);
        }

        return result;
    }

    public VideoPointFeature getVideoPointInstance() {
        return this.videoPoint;
    }

    public void showVideoPointToast() {
        Toast toast;

        if (getVideoPointInstance().isBreakPoint()) {
            VideoPointFeature api = getVideoPointInstance();
            int stage = api.getCurrentStage();
            // clearMessages is indexed from stage one, so stage 2 shows clearMessages[1]. Stage 0
            // gives a null message.
            String msg = (stage == 0) ? null : api.clearMessages[stage-1];

            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        } else {
            // Shown when no break point is reached, with the running total read from the
            // video-point store.
            toast = Toast.makeText(this, "1ポイント獲得（計" + getVideoPointInstance().getInt("total") + "ポイント）", Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * Key under which callers put one of the PLAY_MODE_* values into an Intent.
     */
    public static final String INTENT_KEY_PLAY_MODE = "PlayMode";
    public static final String PLAY_MODE_MAIN = "mainMode";
    public static final String PLAY_MODE_MINI_DALTEREL = "miniDalterelMode";
    public static final String PLAY_MODE_MINI_SHINDAN = "miniShindanMode";
    public static final String PLAY_MODE_HISTORY = "historyMode";
}

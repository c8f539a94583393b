/*
 * Builds the answer area of the quiz screen: one row per answer in the container, and one button
 * per answer styled by the orientation type. A timed reveal then adds the buttons to the rows one
 * at a time. The class extends Handler so that revealTask can be posted with postDelayed.
 * RevealRunnable places one button every animationDuration milliseconds, then enables them all and
 * sets revealDone, which AnswerClickListener2 checks and clears. createRows must run before
 * renderButtons, because it sets answerCount and rowLayouts, which both renderButtons and the
 * reveal use.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;

// controller から操作される

public final class QuizButtonHandler extends Handler {

    /**
     * Static and shared. AnswerClickListener2 checks whether its step 0 is ready to choose between
     * the result dialog and starting the next activity directly.
     */
    public static AdNetworkManager videoAdsManager;

    AdConfig config;
    ArrayList<LinearLayout> rowLayouts;
    ArrayList<Button> answerButtons;

    Activity activity;
    QuizController controller;
    LinearLayout container;
    /**
     * When true, PORTRAIT_3 buttons take their colors from config content 0, and
     * AnswerClickListener2 skips the result dialog.
     */
    boolean customColors;

    int answerCount;
    public String animationType = "none";
    public float startAlpha = 0;
    private float endAlpha = 1;
    /**
     * In milliseconds. It is both the animation length and the delay between reveal steps.
     */
    public int animationDuration = 1000;
    /**
     * Index of the next button to reveal. createRows resets it so a new round starts at the first
     * row.
     */
    int revealIndex = 0;
    /**
     * Set to true only by RevealRunnable after the last button is shown, and set back to false by
     * the first accepted click.
     */
    Boolean revealDone = false;
    boolean bonusMode = false;
    int bonusNo;
    BonusEntry bonusInfo;

    public QuizButtonHandler(Activity activity, LinearLayout container, AdConfig config, boolean customColors) {
        this.activity = activity;
        this.container = container;
        this.config = config;
        this.customColors = customColors;

        // Both extras come from the static nextIntent, so that intent must exist before this
        // handler is built.
        bonusMode = PlayActivity.nextIntent.getBooleanExtra("BonusMode", false);
        bonusNo = PlayActivity.nextIntent.getIntExtra("BonusNo",0);


        if (this.bonusMode) {
            // bonusInfo exists only in bonus mode, and renderButtons reads it only on the bonus
            // path.
            bonusInfo = new BonusEntry(activity, bonusNo);
        }

    }

    // CAUTION! use the method after setting ans number
    public final float computeButtonHeight() {
        float computed;
        final PlayActivity playActivity = (PlayActivity) activity;
        // The row count comes from rowLayouts, so createRows must have run first.
        final int divide = rowLayouts.size();
        final Point point = AppUtils.getDisplaySize(playActivity);

        int extraSlots;
        float availableLength;
        // Landscape uses the shorter screen side and reserves one extra slot. Portrait uses the
        // quiz share of the height, bottomWeight over the sum of both weights, and reserves two
        // slots.
        if (playActivity.config.isLandscape) {
            extraSlots = 1;
            availableLength = Math.min(point.x, point.y);
        } else {
            extraSlots = 2;
            float propQuiz = playActivity.bottomWeight / (playActivity.topWeight + playActivity.bottomWeight);
            availableLength = point.y * propQuiz;
        }


        if (playActivity.config.liquidHeight) {

            // For example, a 1920 px height with a 0.5 share gives 960. With 4 rows and 2 extra
            // slots, each button is 960 / 6 = 160 px.
            computed = availableLength / (divide + extraSlots);

        } else {

            // The ads keep their own heights, and the rows share what is left.
            final float adHeight = playActivity.getResources().getDimension(R.dimen.ad_height_top);
            // For example, with 960 px available, top and bottom ad heights of 100 px each and 4
            // rows, each button is (960 - 200) / 4 = 190 px.
            computed = (availableLength
                    - (playActivity.getResources().getDimension(R.dimen.ad_height_bottom) + adHeight)) / divide;
        }

        return computed;
    }

    // create output frames
    public final void createRows(int answerCount) {
        this.answerCount = answerCount;
        this.revealIndex = 0;

        // Clears the previous round's rows and buttons before the new rows are built.
        container.removeAllViews();
        rowLayouts = new ArrayList<>();
        for (int i = 0; i < this.answerCount; i++) {

            LinearLayout row = new LinearLayout(activity);

            // Zero height with weight 1 makes the rows split the container's height equally.
            row.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            0, 1));
            row.setOrientation(LinearLayout.VERTICAL);


            // The PORTRAIT_1, PORTRAIT_2, LANDSCAPE_1 and PORTRAIT_3 types select a row style. Any
            // other value leaves the row unstyled and only logs.
            switch (config.orientationType) {

                case ResultAdHolder.PORTRAIT_1:
                    // Boolean.parseBoolean is true only for "true", ignoring case. Any other value
                    // leaves the row without a border.
                    if (Boolean.parseBoolean(activity.getString(R.string.bg_vertical_line))) {
                        // use input line border
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            row.setBackground(activity.getResources().getDrawable(R.drawable.port_1_btn_9));
                        } else {
                            row.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.port_1_btn_9));
                        }
                    } else {
                        // do nothing
                    }
                    break;

                case ResultAdHolder.PORTRAIT_2:
                case ResultAdHolder.LANDSCAPE_1:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        row.setBackground(activity.getResources().getDrawable(R.drawable.port_2_btn_lay));
                    } else {
                        row.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.port_2_btn_lay));
                    }
                    break;

                case ResultAdHolder.PORTRAIT_3:
                    row.setBackgroundColor(Color.TRANSPARENT);
                    break;

                default:
                    Log.d(getClass().getName(), "makeLayout失敗");
            }

            // add rows
            rowLayouts.add(row);
            container.addView(row);
        }
    }

    // create answer buttons
    public final boolean renderButtons(ArrayList<String> labels) {

        // A new list is made on every call. labels must hold at least answerCount entries, or
        // labels.get below throws.
        answerButtons = new ArrayList<>();

        for (int i = 0; i < answerCount; i++) {

            Button newElm = new Button(activity);

            newElm.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // AnswerClickListener2 parses this index back from the tag to record the answer.
            newElm.setTag(i);

            // アニメーションを適用
            if (this.animationType.equals("alpha")) {
                newElm.setAnimation(
                        AppUtils.createAlphaAnimation(this.startAlpha, this.endAlpha, this.animationDuration));
            } else if (this.animationType.equals("right")) {
                newElm.setAnimation(AppUtils.createTranslateAnimation(
                        AppUtils.getDisplaySize(activity).x, 0, this.animationDuration ));
            } else if (this.animationType.equals("top")) {
                // computeButtonHeight needs rowLayouts, which createRows provides.
                newElm.setAnimation(AppUtils.createTranslateAnimation(
                        0, - computeButtonHeight(), this.animationDuration));
            } else if (this.animationType.equals("right_alpha")) {

                AlphaAnimation a1 = AppUtils.createAlphaAnimation(this.startAlpha, this.endAlpha, this.animationDuration);
                TranslateAnimation a2 = AppUtils.createTranslateAnimation(AppUtils.getDisplaySize(activity).x,0,this.animationDuration);

                // false means each child animation keeps its own interpolator.
                AnimationSet as = new AnimationSet(false);
                as.addAnimation(a1);
                as.addAnimation(a2);
                newElm.setAnimation(as);

            } else if (this.animationType.equals("top_alpha")) {


                // The fade runs 400 ms longer than the slide, for example 1400 ms against 1000 ms
                // with the default duration.
                AlphaAnimation a1 = AppUtils.createAlphaAnimation(this.startAlpha, this.endAlpha, this.animationDuration + 400);
                TranslateAnimation a2 = AppUtils.createTranslateAnimation(0, - computeButtonHeight(), this.animationDuration );

                AnimationSet as = new AnimationSet(false);
                as.addAnimation(a1);
                as.addAnimation(a2);
                newElm.setAnimation(as);
            }

            // クリック時の処理を登録
            newElm.setOnClickListener(new AnswerClickListener2(this));


            switch (config.orientationType) {

                case ResultAdHolder.PORTRAIT_1:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        newElm.setBackground(activity.getResources().getDrawable(
                                R.drawable.port_1_btn_normal));
                    } else {
                        newElm.setBackgroundDrawable(activity.getResources().getDrawable(
                                R.drawable.port_1_btn_normal));
                    }
                    newElm.setTextColor(activity.getResources().getColor(R.color.btn_txt_color));
                    break;

                case ResultAdHolder.PORTRAIT_2:
                case ResultAdHolder.LANDSCAPE_1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        newElm.setBackground(activity.getResources().getDrawable(
                                R.drawable.port_2_btn_normal));
                    } else {
                        newElm.setBackgroundDrawable(activity.getResources().getDrawable(
                                R.drawable.port_2_btn_normal));
                    }
                    newElm.setTextColor(activity.getResources().getColor(R.color.main_color));
                    break;

                // 以下、モード別に処理を行う
                case ResultAdHolder.PORTRAIT_3:

                    // customColors takes precedence over bonusMode, and both take precedence over
                    // the default block style.
                    if (customColors) {

                        // Color.parseColor throws IllegalArgumentException if config content 0 is
                        // not a color string it accepts, such as "#RRGGBB".
                        String baseColor = config.getContent(0);
                        newElm.setTextColor(Color.parseColor(baseColor));

                        String clickColor = AppUtils.applyAlpha(baseColor,
                                activity.getString(R.string.mt_clicked_alpha));

                        StateListDrawable bkgColor = AppUtils.createStateListDrawable(
                                Color.WHITE, Color.parseColor(clickColor));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            newElm.setBackground(bkgColor);
                        } else {
                            newElm.setBackgroundDrawable(bkgColor);
                        }

                        // ボーナスアプリ
                    } else if (bonusMode) {

                        StateListDrawable ncBkg;

                        newElm.setBackgroundColor(Color.TRANSPARENT);

                        // In bonus mode, the text colors come from the bonus app's color resource.
                        // The pressed background uses its low-alpha variant from getParsedColor.
                        ColorStateList stateList = AppUtils.createColorStateList(activity,bonusInfo.getColorResId());
                        newElm.setTextColor(stateList);
                        ncBkg = AppUtils.createStateListDrawable(Color.WHITE, bonusInfo.getParsedColor());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            newElm.setBackground(ncBkg);
                        } else {
                            newElm.setBackgroundDrawable(ncBkg);
                        }

                        // その他
                    } else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            newElm.setBackground(activity.getResources().getDrawable(
                                    R.drawable.port_3_btn_block));
                        } else {
                            newElm.setBackgroundDrawable(activity.getResources().getDrawable(
                                    R.drawable.port_3_btn_block));
                        }
                        newElm.setTextColor(activity.getResources().getColorStateList(
                                R.color.port_3_btn_txt_color)
                        );

                    }

                    // Every PORTRAIT_3 button is bold, whichever color branch ran.
                    newElm.setTypeface(Typeface.DEFAULT_BOLD);
                    break;

                default:
                    Log.d(getClass().getName(), "makeButton失敗");
            }

            // ボタンの文字列を設定
            newElm.setText(labels.get(i));
            answerButtons.add(newElm);
        }

        {
            Log.d("button_handler.render", "ans_num=" + answerCount);
        }

        // The first reveal step runs one animationDuration after rendering.
        postDelayed(revealTask, this.animationDuration);
        return true;
    }

    // 順に表示されるタスク
    final Runnable revealTask = new RevealRunnable(this);
}

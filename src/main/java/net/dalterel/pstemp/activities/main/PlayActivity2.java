/*
 * Runs one quiz session on screen. onCreate reads the play mode and an optional target name from
 * the launching intent, loads a QuizSet and picks its questions, then builds the answer buttons,
 * the progress gauge, the bottom ad strip and two video ad managers. Each question is shown by
 * typing out its text and revealing its choices. advanceQuestion moves currentIndex forward,
 * replays the gauge, and then shows either the next question or the all-finished dialog. Listener
 * objects built with this activity handle dialogs and ads, and the public static accessors let
 * code outside the class reach private state. showResult turns the quiz scores into a detail
 * message and starts CustomResultActivity, and onDestroy releases views, the loading dialog and ad
 * resources.
 */
package net.dalterel.pstemp.activities.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;
import net.dalterel.pstemp.contents.ConstChild;
import net.dalterel.pstemp.contents.CustomResultActivity;

import unnamed.ConnectionChecker;
import unnamed.ButtonPanel;
import unnamed.PlayNextClickListener;
import unnamed.EndPointDialogListener;
import unnamed.VideoEndPointDialogListener;
import unnamed.VideoFinishDialogListener;
import unnamed.ProgressStartListener;
import unnamed.ProgressFinishListener;
import unnamed.AdClosedListener;
import unnamed.PagePositionListener;
import unnamed.HowTo1DialogListener;
import unnamed.HowTo2DialogListener;
import unnamed.HowTo3DialogListener;
import unnamed.TurningPointDialogListener;
import unnamed.TurningPointVideoDialogListener;
import unnamed.PlayCheckDialogHandler;
import unnamed.PlayResultDialogHandler;
import unnamed.ImobileAdHelper;
import unnamed.AnswerButtonPanel;
import unnamed.PageSelectionListener;
import unnamed.PuzzleDialog;
import unnamed.PuzzleChoiceDialogContent;
import unnamed.ResultHistory;
import unnamed.InformDialog;
import unnamed.DialogContentListener;
import unnamed.AdBannerLoader;
import unnamed.QuizSet;
import unnamed.TypingHandler;
import unnamed.AdNetworkManager;
import unnamed.CloseListener2;
import unnamed.ImobileAdHelper2;

public class PlayActivity2 extends BaseActivity {

    /** 動画広告のリクエストコード */
    public final int requestCodeMain = 100;
    /**
     * The middle video ad is shown with requestCodeSub (101) and the last one with requestCodeMain
     * (100), so the two results carry different codes.
     */
    public final int requestCodeSub = 101;
    /** クイズセット */
    QuizSet quiz;
    /** 設問文表示エリア */
    private TextView questionText;
    /** タイピング効果を管理するクラス */
    private TypingHandler questionView;
    /** 選択肢ボタン */
    private AnswerButtonPanel playButtons;
    /** ゲージ部分 */
    private View gaugeView;

    // 読み込み中ダイアログの参照を持っておく
    private ProgressDialog loadingDialog;

    /** 画面下部の広告スクロール表示部分を管理するクラス */
    private AdBannerLoader scrollAd;

    /** 回答クラス */
    private ResultHistory history;
    /**
     * Holds the name inserted into question text. It is only set when canReplaceTargetName is
     * true, and it already carries the honorific suffix or the fallback text.
     */
    private String targetName;

    /**
     * Read from the intent extra INTENT_KEY_PLAY_MODE. It stays null if the extra is absent.
     */
    private String playMode;

    /** 設問を何問ずつピックアップするかの回数 */
    int roundCount = 2;
    /** タイムアウトミリ秒 */
    private int timeoutMillis = 5000;

    /** 戻るボタンのクリック操作 */
    private View.OnClickListener backClickListener = new PlayNextClickListener(this);
    /** 選択肢ボタンのクリック操作 */
    private PageSelectionListener playButtonListener = new PagePositionListener(this);
    /**
     * Each listener below gets this activity at construction, so all of them must be created
     * before onCreate uses them. Field initializers guarantee that.
     */
    private DialogContentListener howTo1Dialog = new HowTo1DialogListener(this);
    private DialogContentListener howTo2Dialog = new HowTo2DialogListener(this);
    private DialogContentListener howTo3Dialog = new HowTo3DialogListener(this);
    private DialogContentListener turningPointDialog = new TurningPointDialogListener(this);
    private DialogContentListener turningPointVideoDialog = new TurningPointVideoDialogListener(this);
    /**
     * Typed as PuzzleChoiceDialogContent rather than DialogContentListener because it is handed to
     * PuzzleDialog, not InformDialog.
     */
    private PuzzleChoiceDialogContent playCheckDialog = new PlayCheckDialogHandler(this);
    private DialogContentListener playResultDialog = new PlayResultDialogHandler(this);
    /** 全問終了時のダイアログ */
    private DialogContentListener endPointDialog = new EndPointDialogListener(this);
    private DialogContentListener videoEndPointDialog = new VideoEndPointDialogListener(this);
    private DialogContentListener videoFinishDialog = new VideoFinishDialogListener(this);
    /**
     * The two wait panels differ only in the listener class used. getMiddleVideoWait and
     * getLastVideoWait return them.
     */
    private ButtonPanel middleVideoWait = new ProgressStartListener(this);
    private ButtonPanel lastVideoWait = new ProgressFinishListener(this);

    /**
     * Public so other classes can reach them directly. Both are built in onCreate, so they are
     * null until then.
     */
    public AdNetworkManager middleVideoAd;
    public AdNetworkManager lastVideoAd;

    // 動画広告のリスナー
    protected CloseListener2 videoAdCloseListener = new AdClosedListener(this);

    /**
     * Setup order matters: the quiz must exist before the buttons, because the button count and
     * first choices come from it. The gauge and the first reveal also depend on currentIndex.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play2);

        final Intent thisIntent = this.getIntent();
        this.playMode = thisIntent.getStringExtra(INTENT_KEY_PLAY_MODE); // プレイモード取得

        // 戻るボタン作成 戻り先の文字列をリソースから読み込み
        View headerLeftButton = findViewById(R.id.btnHeaderLeft);
        TextView headerLeftButtonText = (TextView) findViewById(R.id.tvBtnHeaderLeft);
        headerLeftButtonText.setText(getString(R.string._common_btn_back_home));
        headerLeftButton.setOnClickListener(this.backClickListener);

        // ヘッダー右ボタン領域を空にする
        ViewGroup headerRightButtonParent = (ViewGroup) findViewById(R.id.btnHeaderRight).getParent();
        headerRightButtonParent.removeAllViews();

        // 対象者の名前を設定
        if (canReplaceTargetName) {
            // Example: an extra of "X" becomes "Xさん". A missing or empty extra becomes "その人".
            this.targetName = thisIntent.getStringExtra("replaceName");
            if (this.targetName == null || this.targetName.equals("")) {
                this.targetName = "その人";
            } else {
                this.targetName += "さん";
            }
            // formatArg is a static field, so the name is shared by every QuizSet until the next
            // play screen overwrites it.
            QuizSet.formatArg = targetName;
        }

        // Subclasses can override this hook to change how many rounds are picked before the quiz
        // is built.
        setDefaultRoundCount();

        // クイズセットの読み込み
        this.quiz = createQuiz();
        // When the round count exceeds the random count, the problem is only logged. Neither
        // roundCount nor selectedQuestions is set on the quiz, and setup continues anyway.
        if (quiz.colCount < roundCount) {
            // Only a debug log is written here. Play still proceeds, even though the quiz has no
            // selected questions set in this branch.
            Log.d(quiz.getClass().getSimpleName(),
                    "Error 周回数(" + roundCount + ")がランダム数(" + quiz.colCount + ")より多い");
        } else {
            // Example: colCount 3 and roundCount 2 take this branch, so two rounds of random
            // choices are picked and turned into selectedQuestions.
            quiz.roundCount = roundCount;
            quiz.selectedQuestions = quiz.buildQuestions(quiz.pickRandomChoices());
            Log.d(quiz.getClass().getSimpleName(),
                    "質問数" + quiz.selectedQuestions.size() + "／ランダム数" + quiz.colCount);
        }

        // 設問文表示
        questionText = (TextView) findViewById(R.id.tvQues);
        questionView = new TypingHandler(questionText);

        // 選択肢ボタン作成
        playButtons = new AnswerButtonPanel(this, (ViewGroup) findViewById(R.id.playBtnArea));
        playButtons.animationDelay = 1200;
        // The button count is the size of the first choice group of the first answer entry, so
        // every question is expected to offer that many choices.
        playButtons.buttonCount = quiz.answers.get(0).get(0).size();
        playButtons.listener = playButtonListener;
        // Old buttons are cleared before the layouts, buttons and text views are built and
        // assigned in turn, then attached to the container.
        playButtons.container.removeAllViews();
        playButtons.outerGroups = playButtons.createLayouts();
        playButtons.innerGroups = playButtons.createButtons();
        playButtons.textViews = playButtons.collectTextViews();
        playButtons.attachToContainer();
        // Clicks stay disabled until the reveal started further down finishes. The 1200 ms delay
        // set above paces that reveal.
        playButtons.disableClicks();
        playButtons.setAnswers(quiz.getCurrentQuestion().choices);

        // クイズ分割したゲージ作成
        ViewGroup gaugeArea = (ViewGroup) findViewById(R.id.playGaugeArea);
        // A 2dp bar in the main color. Its width comes from the parent, and its progress is shown
        // by sliding it horizontally.
        this.gaugeView = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) convertDp2Px(2, this)
        );
        this.gaugeView.setLayoutParams(layoutParams);
        this.gaugeView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.main_color)
        );
        gaugeArea.addView(this.gaugeView);

        // ゲージアニメーション開始
        final TranslateAnimation gaugeAnimation = createGaugeAnimation(
                this.quiz.getQuestionCount(),
                this.quiz.currentIndex
        );
        // At the first question currentIndex is usually 0, which makes the bar slide to fully
        // hidden (see createGaugeAnimation).
        this.gaugeView.startAnimation(gaugeAnimation);

        // 回答クラス CharaTestResultActivityのみ専用のコンストラクタが呼ばれる
        final Class<?> resultActivityClass = ConstChild.RESULT_CLASS;
        // The result class is chosen by its simple name, so renaming CharaTestResultActivity
        // silently switches to the other constructor.
        if (resultActivityClass.getSimpleName().equals("CharaTestResultActivity")) {
            this.history = new ResultHistory(this, (byte) 0);
        } else {
            this.history = new ResultHistory(this);
        }
        this.history.load();

        // 下部広告スクロール領域作成
        this.scrollAd = new AdBannerLoader(this, (ViewGroup) findViewById(R.id.scrollAdArea));
        this.scrollAd.startLoading();

        // 選択肢と設問文の表示開始
        this.playButtons.startReveal();
        questionView.start(quiz.getCurrentQuestion().text);

        // 動画広告
        this.middleVideoAd = new AdNetworkManager(this);
        this.middleVideoAd.setNetworks(
                getString(R.string.video_play_middle_main),
                getString(R.string.video_play_middle_sub)
        );
        this.lastVideoAd = new AdNetworkManager(this);
        lastVideoAd.setNetworks(
                getString(R.string.video_play_last_main),
                getString(R.string.video_play_last_sub)
        );

        ImobileAdHelper.loadImobileBanner(this);
    }

    /**
     * Overridable default of two rounds. It must run before createQuiz so the check against
     * colCount uses the final value.
     */
    protected void setDefaultRoundCount() {
        this.roundCount = 2;
    }

    /**
     * 診断内容のModelクラスを作成
     */
    protected QuizSet createQuiz() {
        String jsonFileName = this.getString(R.string.json_file_name);
        return new QuizSet(jsonFileName, this.getResources());
    }

    /**
     * 進捗率ステージバー アニメーション
     */
    private static TranslateAnimation createGaugeAnimation(int questionCount, int index) {
        final float pos = 1F / questionCount;
        final float fromX = -1 + pos * (index - 1);
        final TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, fromX + pos,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0
        );
        animation.setDuration(1000);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 最後の動画広告を表示する
     */
    public boolean loadLastVideoAd() {
        boolean hasShown = false;
        if (ConnectionChecker.isOnline(this)) {
            this.lastVideoAd.setListener(this.videoAdCloseListener);
            hasShown = this.lastVideoAd.showAt(this.requestCodeMain, 0);
        }
        return hasShown;
    }

    /**
     * 結果画面へ遷移する
     */
    public void showResult() {
        final int resultPercent = this.quiz.getResultPercent();
        String detail = "";

        switch (resultType) {
            case 0:
                detail = this.quiz.getRankMessage(resultPercent);
                break;
            case 1:
                int typeIndex = QuizSet.getResultType(this.quiz.getAnswerScores());
                detail = this.quiz.details.get(typeIndex);
                break;
            case 2:
                // The returned scores are discarded here; only the call is made before the rank
                // index is looked up.
                this.quiz.getAnswerScores();
                int index = QuizSet.getRankIndex(resultPercent);
                detail = this.quiz.details.get(index);
                break;
            case 4:
                detail = this.quiz.getRankMessage(resultPercent);
                break;
            case 5:
                detail = this.quiz.getRankMessage(resultPercent);
                break;
            default:
                break;
        }

        Intent intent = new Intent(this, CustomResultActivity.class);
        intent.putExtra("details", this.quiz.details);
        // The scores are computed again for the extra, separately from any call inside the switch.
        intent.putExtra("selectedRates", this.quiz.getAnswerScores());
        intent.putExtra("mainMode", true);
        intent.putExtra("percent", resultPercent);
        intent.putExtra("detail", detail);
        if (canReplaceTargetName) {
            intent.putExtra("replaceName", this.targetName);
        }
        this.startActivity(intent);
        // The result screen is always CustomResultActivity whatever RESULT_CLASS is. This activity
        // finishes about one second after the next one starts.
        this.finishActivityWithDelay(this, 1000);
    }

    public void applyMotif(ViewGroup root) {
        setMotif(root);
    }

    @Override
    public void onBackPressed() {
        if (ConnectionChecker.isOnline(this)) {
            ImobileAdHelper.showImobileWithCallback(this, ImobileAdHelper.createFinishCallback(this));
        } else {
            this.finish();
        }
    }

    public static TypingHandler getQuestionView(final PlayActivity2 parentActivity) {
        return parentActivity.questionView;
    }

    /**
     * A new non-cancelable dialog is created only when none exists or the old one is hidden. It
     * returns false without changing the message if one is already showing. The result is a boxed
     * Boolean.
     */
    public static Boolean showLoadingDialog(final PlayActivity2 parentActivity, String message) {
        if (parentActivity.loadingDialog == null || !parentActivity.loadingDialog.isShowing()) {
            parentActivity.loadingDialog = new ProgressDialog(parentActivity);
            parentActivity.loadingDialog.setMessage(message);
            parentActivity.loadingDialog.setCancelable(false);
            parentActivity.loadingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static QuizSet getQuiz(final PlayActivity2 parentActivity) {
        return parentActivity.quiz;
    }

    public static ResultHistory getHistory(final PlayActivity2 parentActivity) {
        return parentActivity.history;
    }

    public static String getPlayMode(final PlayActivity2 parentActivity) {
        return parentActivity.playMode;
    }

    public static int getTimeoutMillis(final PlayActivity2 parentActivity) {
        return parentActivity.timeoutMillis;
    }

    public static ButtonPanel getMiddleVideoWait(final PlayActivity2 parentActivity) {
        return parentActivity.middleVideoWait;
    }

    public static ButtonPanel getLastVideoWait(final PlayActivity2 parentActivity) {
        return parentActivity.lastVideoWait;
    }

    public static ProgressDialog getLoadingDialog(final PlayActivity2 parentActivity) {
        return parentActivity.loadingDialog;
    }

    @Override
    protected void onDestroy() {
        // Stops the typing effect, then drops references. The loading dialog is dismissed first
        // because a dialog still attached to a destroyed activity leaks its window.
        super.onDestroy();

        this.questionView.running = false;
        this.quiz.selectedQuestions = null;
        ImobileAdHelper2.release(); // 解放忘れない
        this.scrollAd.cancelAll();
        this.quiz = null;
        this.questionText = null;
        this.playButtons = null;
        this.questionView = null;
        this.gaugeView = null;
        if (this.loadingDialog != null) this.loadingDialog.dismiss();
        this.loadingDialog = null;
        this.history = null;
    }

    /**
     * The show methods below share one pattern: only one dialog at a time, tracked in the
     * inherited currntShowingDialog. A request made while another dialog is showing is dropped and
     * returns false instead of queuing.
     */
    public static boolean showHowTo1Dialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            pa.currntShowingDialog = new InformDialog(pa, pa.howTo1Dialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static boolean showHowTo2Dialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            pa.currntShowingDialog = new InformDialog(pa, pa.howTo2Dialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static boolean showHowTo3Dialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            pa.currntShowingDialog = new InformDialog(pa, pa.howTo3Dialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static boolean showTurningPointDialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            pa.currntShowingDialog = new InformDialog(pa, pa.turningPointDialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static boolean showTurningPointVideoDialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            pa.currntShowingDialog = new InformDialog(pa, pa.turningPointVideoDialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static boolean showPlayCheckDialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            // Unlike the others, the play-check dialog uses PuzzleDialog with choice content.
            pa.currntShowingDialog = new PuzzleDialog(pa, pa.playCheckDialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static boolean showPlayResultDialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            pa.currntShowingDialog = new InformDialog(pa, pa.playResultDialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as loadLastVideoAd but with the middle manager and requestCodeSub. It returns false
     * when offline.
     */
    public static boolean loadMiddleVideoAd(PlayActivity2 pa) {
        boolean hasShown = false;
        if (ConnectionChecker.isOnline(pa)) {
            pa.middleVideoAd.setListener(pa.videoAdCloseListener);
            hasShown = pa.middleVideoAd.showAt(pa.requestCodeSub, 0);
        }
        return hasShown;
    }

    public static boolean showVideoEndPointDialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            pa.currntShowingDialog = new InformDialog(pa, pa.videoEndPointDialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    public static boolean showVideoFinishDialog(PlayActivity2 pa) {
        if (!pa.isDialogShowing()) {
            pa.currntShowingDialog = new InformDialog(pa, pa.videoFinishDialog);
            pa.currntShowingDialog.setCancelable(false);
            pa.currntShowingDialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * currentIndex moves only when another question remains. Example: with 5 questions and index
     * 3, it becomes 4 and question 4 is shown; with index 4, the index stays 4 and the end branch
     * runs.
     */
    public static void advanceQuestion(PlayActivity2 pa) {
        QuizSet quiz = pa.quiz;
        boolean hasNextQuestion = true;
        if (quiz.getQuestionCount() - 1 == quiz.currentIndex) { // questions.size()-1が最終問なので
            hasNextQuestion = false;
        } else {
            quiz.currentIndex += 1;
        }

        if (hasNextQuestion) {
            // ゲージをひとつ進めるアニメーション
            pa.gaugeView.startAnimation(createGaugeAnimation(quiz.getQuestionCount(), quiz.currentIndex));

            // 選択肢ボタン表示
            pa.playButtons.setAnswers(quiz.getCurrentQuestion().choices);
            // The new choices are set before the reveal so the buttons appear already holding the
            // next question's answers.
            pa.playButtons.startReveal();
            // 設問部分表示
            pa.questionView.start(quiz.getCurrentQuestion().text);
        } else {
            // ゲージをひとつ進めるアニメーション
            pa.gaugeView.startAnimation(createGaugeAnimation(quiz.getQuestionCount(), quiz.currentIndex + 1));
            // 全問終了ダイアログ
            if (!pa.isDialogShowing()) {
                // The gauge above was given currentIndex + 1 so it fills completely. The end
                // dialog is skipped if another dialog is still open.
                pa.currntShowingDialog = new InformDialog(pa, pa.endPointDialog);
                pa.currntShowingDialog.setCancelable(false);
                pa.currntShowingDialog.show();
            }
        }
    }
}

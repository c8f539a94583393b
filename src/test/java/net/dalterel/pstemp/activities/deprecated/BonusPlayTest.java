/*
 * Drives the deprecated quiz screen as a user would under Robolectric's paused main looper: it
 * unlocks a bonus, opens it from the title, waits out the timed reveal of each question and its
 * answers, and taps choices. The start intent that bonusIntentFromTitle returns feeds playBonus,
 * which returns the finished play's result intent from the static PlayActivity.nextIntent. These
 * helpers are public or package-visible so the result tests reuse them. The video networks' static
 * fields are reset before every test because they outlive a test. The tests cover reveal timing,
 * each bonus's own questions, the end-of-quiz video dialog, the score-to-percent and detail
 * mapping, and the ad-slot layouts.
 */
package net.dalterel.pstemp.activities.deprecated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.maru.mrd.IconCell;
import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.ResultActivity;
import net.dalterel.pstemp.contents.TitleActivity;
import net.nend.android.NendAdIconView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.unity3d.ads.UnityAds;
import unnamed.AdConfig;
import unnamed.AdNetworkManager;
import unnamed.BonusEntry;
import unnamed.GenieeAdView;
import unnamed.MaioAdManager;
import unnamed.ResultAdHolder;

/** Bonus quizzes in the deprecated PlayActivity, started from the title as a user starts them. */
@RunWith(RobolectricTestRunner.class)
public class BonusPlayTest {

    /** Unlocks the bonus, taps it on the title and confirms the start dialog; returns the intent the title sends. */
    public static Intent bonusIntentFromTitle(int bonusNo) {
        // This first title serves only as the Context for BonusEntry to record the unlock; a
        // second title is built after markReleased so that its setup sees the bonus as released.
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        new BonusEntry(title, bonusNo).markReleased();
        title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // The button id is looked up by name, so bonusNo 2 resolves the id named "btnBonus2".
        title.findViewById(title.getResources().getIdentifier("btnBonus" + bonusNo, "id", title.getPackageName())).performClick();
        idle();
        // The idle before this line lets the start dialog show; btnRight on it confirms the start,
        // and the idle that follows runs the posted launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next launch or null.
        return shadowOf(title).getNextStartedActivity();
    }

    /**
     * Runs every task already due without moving the clock; wait below also advances the clock, so
     * delayed posts such as the typing and answer reveal come due.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each child of buttons_lay is the row for one choice, and a row stays empty until its answer
     * button is added, so null means the answer is not shown yet; the polling loop in the first
     * test relies on this.
     */
    static Button answerButton(PlayActivity play, int choice) {
        LinearLayout row = (LinearLayout) ((LinearLayout) play.findViewById(R.id.buttons_lay)).getChildAt(choice);
        return row.getChildCount() == 0 ? null : (Button) row.getChildAt(0);
    }

    /** Waits for the answers to appear, then taps one. */
    static void answer(PlayActivity play, int choice) {
        // The fixed 1.5 s assumes the reveal finishes by then; a choice whose row is still empty
        // gives null, and the click then throws NullPointerException.
        wait(1500);
        answerButton(play, choice).performClick();
        idle();
    }

    /** Plays the whole bonus quiz answering the given choices (index per question); returns the result intent. */
    public static Intent playBonus(Intent fromTitle, int... choices) {
        // One fresh activity per play. With no video ready (see freshVideoNetworks), the last
        // answer goes straight to the result, and nextIntent is read only after the last choice,
        // so the number of choices should match the quiz length, which is 10 here.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, fromTitle).setup().get();
        for (int choice : choices) {
            answer(play, choice);
        }
        return PlayActivity.nextIntent;
    }

    /**
     * For example, repeat(1, 10) gives ten 1s, which is one full quiz answered with the middle
     * choice.
     */
    static int[] repeat(int choice, int times) {
        int[] choices = new int[times];
        Arrays.fill(choices, choice);
        return choices;
    }

    /**
     * Runs before each test, so no test starts with a video left ready by an earlier one.
     */
    @Before
    public void freshVideoNetworks() {
        noVideoReady();
    }

    /** The stand-in networks have no video ready (as before they load one); stand-in state is static and outlives a test. */
    public static void noVideoReady() {
        // Reflection writes the private statics back to their unloaded values: no listeners and
        // UnityAds not initialized.
        ReflectionHelpers.setStaticField(AdNetworkManager.class, "maioListener", null);
        ReflectionHelpers.setStaticField(MaioAdManager.class, "listener", null);
        ReflectionHelpers.setStaticField(UnityAds.class, "initialized", false);
    }

    @Test
    public void bonusPlayTypesQuestionsRevealsAnswersAndAdvances() {
        Intent intent = bonusIntentFromTitle(2);
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        TextView question = play.findViewById(R.id.text_top);
        TextView number = play.findViewById(R.id.q_no_txt);
        // The counter already reads question 1 of 10 before any time passes.
        assertEquals("第1問（全10問）", number.getText().toString());
        // After 1.5 s the first question is fully shown; newlines are stripped because the
        // displayed text is wrapped.
        wait(1500);
        assertEquals("締め切りより早く仕事を終わらせる", question.getText().toString().replace("\n", ""));
        // The listeners are attached after this tap but before the idle, so every answer button
        // added for question 2 is recorded with its clock time.
        answerButton(play, 1).performClick();
        final List<Long> shownAt = new ArrayList<>();
        LinearLayout rows = play.findViewById(R.id.buttons_lay);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((LinearLayout) rows.getChildAt(i)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    shownAt.add(SystemClock.uptimeMillis());
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
        }
        // The baseline for the first answer's gap, since nothing has run yet on the paused looper.
        long askedAt = SystemClock.uptimeMillis();
        idle();

        assertEquals("第2問（全10問）", number.getText().toString());
        String second = "わからないことはすぐに調べる";
        String shown = question.getText().toString();
        // Only idle has run and the clock has not moved, so the second question is shown as a
        // strict prefix: it is typed out over time.
        assertTrue(shown, second.startsWith(shown) && shown.length() < second.length());
        // Polls in 10 ms steps until the first answer appears, which leaves the later answers
        // still hidden.
        while (answerButton(play, 0) == null) {
            wait(10);
        }
        assertNull(answerButton(play, 2));
        answerButton(play, 0).performClick(); // ignored until every answer is shown
        idle();
        // The counter is unchanged, which proves the early tap did not advance the quiz.
        assertEquals("第2問（全10問）", number.getText().toString());

        // 1200 ms is more than enough for the remaining answers to appear 300 ms apart.
        wait(1200);
        // The answers appeared one by one, btn_delay (300 ms) apart.
        assertEquals(3, shownAt.size());
        for (int i = 0; i < 3; i++) {
            // Gap i is measured from askedAt for the first answer and from the previous answer
            // otherwise, for example shownAt[1] − shownAt[0] ≥ 300.
            assertTrue(shownAt.get(i) - (i == 0 ? askedAt : shownAt.get(i - 1)) >= 300);
        }
        assertEquals(second, question.getText().toString().replace("\n", ""));
        assertEquals("いいえ", answerButton(play, 2).getText().toString());
        answerButton(play, 0).performClick();
        idle();
        // Once all three answers are shown, the same tap is accepted and the counter moves to
        // question 3.
        assertEquals("第3問（全10問）", number.getText().toString());
    }

    @Test
    public void everyBonusPlaysItsOwnQuiz() {
        // Only bonus 0 is unlocked and started from the title. Its intent is reused with BonusNo
        // overwritten, so each play picks its quiz from that extra alone.
        Intent intent = bonusIntentFromTitle(0);
        String[] firstQuestions = {"初対面の人にも自分から話しかける", "好きな人には自分から連絡する",
                "締め切りより早く仕事を終わらせる", "友達の誕生日を覚えている"};
        for (int bonusNo = 0; bonusNo < 4; bonusNo++) {
            intent.putExtra("BonusNo", bonusNo);
            PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
            // A longer wait than answer's 1.5 s, so each first question is fully typed whatever
            // its length.
            wait(3000);
            TextView question = play.findViewById(R.id.text_top);
            assertEquals(firstQuestions[bonusNo], question.getText().toString().replace("\n", ""));
        }
    }

    @Test
    public void lastAnswerOffersTheVideoThenTheResult() {
        // Building the play screen readies a video here; the later test removes that with
        // noVideoReady after setup.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, bonusIntentFromTitle(1)).setup().get();
        for (int i = 0; i < 10; i++) {
            answer(play, 1);
        }
        // Because a video is ready, the tenth answer starts no activity and shows the video dialog
        // with the bonus's title and icon.
        assertNull(shadowOf(play).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("恋愛傾向診断の結果", ((TextView) dialog.findViewById(R.id.d_title)).getText().toString());
        assertEquals(R.drawable.bonus1_ic, shadowOf(((ImageView) dialog.findViewById(R.id.d_ic)).getDrawable()).getCreatedFromResId());
        Button button = dialog.findViewById(R.id.d_btn_start);
        assertEquals("動画を見る", button.getText().toString());

        // The click plays the video and the idle lets it close; the toast reports the point it
        // earned.
        button.performClick();
        idle(); // the video plays and closes
        assertEquals("1ポイント獲得（計1ポイント）", ShadowToast.getTextOfLatestToast());
        // After 5 s the same button turns into the enabled button that opens the result.
        wait(5000);
        assertEquals("結果を見る", button.getText().toString());
        assertTrue(button.isEnabled());
        button.performClick();
        Intent result = shadowOf(play).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("BonusMode", false));
        assertEquals(1, result.getIntExtra("BonusNo", -1));
        // Ten middle answers score 10 of 20, which is 50 %.
        assertEquals(50, ((AdConfig) result.getSerializableExtra("config")).resultPercent);
    }

    @Test
    public void withoutAReadyVideoTheResultOpensAtOnce() throws Exception {
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, bonusIntentFromTitle(3)).setup().get();
        // Removes the video readiness that building the screen created, so the tenth answer starts
        // ResultActivity at once and finishes the play.
        noVideoReady();
        for (int i = 0; i < 10; i++) {
            answer(play, 0);
        }
        Intent result = shadowOf(play).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(play.isFinishing());
        assertEquals(3, result.getIntExtra("BonusNo", -1));
    }

    /** QuizController's percent and the rank rule that picks the detail (10 questions rated 2/1/0). */
    @Test
    public void percentAndDetailFollowTheAnswers() {
        Intent intent = bonusIntentFromTitle(0);
        // Choice 0 is worth 2, choice 1 is worth 1 and choice 2 is worth 0, and the percent is the
        // score times 5; for example, seven 0s and three 1s score 14 + 3 = 17, which is 85 %.
        int[][] answers = {
                {0, 0, 0, 0, 0, 0, 0, 0, 1, 1},                   // 18/20
                {0, 0, 0, 0, 0, 0, 0, 1, 1, 1},                   // 17/20
                {0, 0, 0, 0, 0, 1, 1, 1, 1, 1},                   // 15/20
                {0, 0, 0, 0, 1, 1, 1, 1, 1, 1},                   // 14/20
                repeat(1, 10),                                   // 10/20
                {1, 1, 1, 1, 1, 1, 1, 1, 1, 2},                   // 9/20
                {0, 0, 1, 2, 2, 2, 2, 2, 2, 2},                   // 5/20
                {0, 0, 2, 2, 2, 2, 2, 2, 2, 2},                   // 4/20
                repeat(2, 10)};                                  // 0
        int[] percents = {90, 85, 75, 70, 50, 45, 25, 20, 0};
        // Indexes into texts below, whose slot 0 is unused. Boundaries fall between 90/85, 75/70,
        // 50/45 and 25/20: 90 gives detail 1, 85 and 75 give 2, 70 and 50 give 3, 45 and 25 give
        // 4, and 20 and 0 give 5.
        int[] details = {1, 2, 2, 3, 3, 4, 4, 5, 5};
        String[] texts = {"", "あなたは明るく行動的な性格です。周りを引っ張る力があります。", "あなたは社交的でバランスの取れた性格です。",
                "あなたは状況に合わせて動ける柔軟な性格です。", "あなたは落ち着いた慎重な性格です。", "あなたは穏やかでマイペースな性格です。"};
        for (int i = 0; i < answers.length; i++) { // each side of each rank boundary, and a score of 0
            // The same title intent starts each play, so every row is an independent quiz.
            AdConfig config = (AdConfig) playBonus(intent, answers[i]).getSerializableExtra("config");
            assertEquals("answers " + i, percents[i], config.resultPercent);
            assertEquals("answers " + i, texts[details[i]], config.resultDetail);
        }
    }

    @Test
    public void playAdSlotsFillAsTheSettingsChoose() {
        Intent intent = bonusIntentFromTitle(0);
        // The shipped settings: top "wv" (own banner), bottom "banner" (i-mobile).
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        LinearLayout top = play.findViewById(R.id.ad_top_lay);
        // With the default settings, the top slot's first child is a WebView that loaded the
        // own-banner page.
        assertEquals(play.getString(R.string.url_wv_own_banner), shadowOf((WebView) top.getChildAt(0)).getLastLoadedUrl());
        assertTrue(((LinearLayout) play.findViewById(R.id.ad_bottom_lay)).getChildAt(0) instanceof RelativeLayout);

        // The other slot types the settings can choose: {top type, top network, bottom type, bottom network}.
        int[][] slots = {
                {ResultAdHolder.ICON, ResultAdHolder.AST, ResultAdHolder.ICON, ResultAdHolder.NEND},
                {ResultAdHolder.BANNER, ResultAdHolder.ADMOB, ResultAdHolder.BANNER, ResultAdHolder.GN},
                {ResultAdHolder.BANNER, ResultAdHolder.DFP, ResultAdHolder.ICON, ResultAdHolder.IMOBI},
                {ResultAdHolder.WV, ResultAdHolder.AST_NT, ResultAdHolder.BANNER, ResultAdHolder.IMOBI}};
        for (int i = 0; i < slots.length; i++) {
            // The four slot settings are overwritten on the intent's config before each build, so
            // each new activity lays its slots out from that row.
            AdConfig config = (AdConfig) intent.getSerializableExtra("config");
            config.playTopAdType = slots[i][0];
            config.playTopAdComp = slots[i][1];
            config.playBottomAdType = slots[i][2];
            config.playBottomAdComp = slots[i][3];
            play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
            top = play.findViewById(R.id.ad_top_lay);
            LinearLayout bottom = play.findViewById(R.id.ad_bottom_lay);
            // Case i checks row i of slots; default covers only the last row, whose top slot is a
            // WebView again but with the ad page.
            switch (i) {
                case 0:
                    assertTrue(top.findViewById(R.id.myCell1) instanceof IconCell);
                    assertTrue(bottom.findViewById(R.id.nend_icon4) instanceof NendAdIconView);
                    break;
                case 1:
                    assertNotNull(top.findViewById(R.id.adView));
                    assertTrue(((ViewGroup) bottom.findViewById(R.id.AdviewLayout)).getChildAt(0) instanceof GenieeAdView);
                    break;
                case 2:
                    assertNotNull(top.findViewById(R.id.dfpBannerView));
                    assertTrue(bottom.getChildAt(0) instanceof RelativeLayout);
                    break;
                default:
                    assertEquals(play.getString(R.string.url_wv_ad), shadowOf((WebView) top.getChildAt(0)).getLastLoadedUrl());
                    assertTrue(bottom.getChildAt(0) instanceof RelativeLayout);
            }
        }
    }
}

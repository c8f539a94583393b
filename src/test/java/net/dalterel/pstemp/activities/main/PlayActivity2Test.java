/*
 * Robolectric tests of PlayActivity2 in main mode on the bundled quiz. Its public static helpers
 * (start, saveEarlierResult, answer, tap, playToResult) are shared with other tests. Time moves
 * only when the tests advance the main looper's clock, so answer waits 5000 ms before each tap to
 * let the question type out and the buttons land. A result saved in the ResultData preferences
 * decides whether the how-to dialogs appear. The turning point after answer 15 and the end after
 * answer 30 each lead through a video dialog, or a five-second wait when offline.
 */
package net.dalterel.pstemp.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.contents.CustomResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.PuzzleDialog;
import unnamed.QuizSet;

/** The main test as a user plays it: PlayActivity2 on the real quiz asset, started as the title starts it. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivity2Test {

    /** Starts the play screen with the extras TitleBaseActivity.startPlayActivity2[WithReplaceName] sends. */
    public static PlayActivity2 start(String replaceName) {
        // The same extras the title screen sends. replaceName is optional.
        Intent intent = new Intent().putExtra("config", new AdConfig()).putExtra("BonusMode", false)
                .putExtra("PlayMode", "mainMode");
        if (replaceName != null) {
            intent.putExtra("replaceName", replaceName);
        }
        return Robolectric.buildActivity(PlayActivity2.class, intent).setup().get();
    }

    /** A result saved by an earlier play, as BaseResultActivity.saveResultData leaves it. */
    public static void saveEarlierResult() {
        // commit writes synchronously, so the activity started next reads the earlier result.
        RuntimeEnvironment.getApplication().getSharedPreferences("ResultData", Context.MODE_PRIVATE).edit()
                .putInt("percent", 40).putString("detail", "前回の結果").putString("date", "2000/01/01 00:00").commit();
    }

    static void idle(int millis) {
        // Moves the paused main looper's clock forward and runs every message due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** n times: waits for the question to type out and the buttons to land, then taps choice k. */
    public static void answer(PlayActivity2 pa, int k, int n) {
        for (int i = 0; i < n; i++) {
            idle(5000);
            tapChoice(pa, k);
        }
    }

    static void tapChoice(PlayActivity2 pa, int k) {
        // Each child of playBtnArea is a row whose first child is the clickable button.
        ViewGroup row = (ViewGroup) ((ViewGroup) pa.findViewById(R.id.playBtnArea)).getChildAt(k);
        row.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Taps a button of the dialog on screen (btnOK, btnLeft or btnRight). */
    public static Dialog tap(int buttonId) {
        // Acts on the most recent dialog, which must be showing. It returns that dialog so callers
        // can read its message after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Plays all 30 questions online, choice 0 for the first half and choice 2 after it, and returns the Intent to the result. */
    public static Intent playToResult(PlayActivity2 pa) {
        // Fifteen answers of choice 0 bring up the turning point. After the video, the result
        // check is declined with btnLeft.
        answer(pa, 0, 15);
        tap(R.id.btnOK);   // turning point
        tap(R.id.btnOK);   // middle video
        tap(R.id.btnLeft); // don't check
        answer(pa, 2, 15);
        // After the second fifteen answers come the end point, the last video and the finish
        // dialog, whose OK opens the result.
        tap(R.id.btnOK);   // end point
        tap(R.id.btnOK);   // last video
        assertEquals(pa.getString(R.string._play_msg_end_point_video_finish), message(tap(R.id.btnOK)));
        return shadowOf(pa).getNextStartedActivity();
    }

    @Test
    public void playTypesQuestionsWithTheNameAndAnswersMoveOn() {
        saveEarlierResult();
        PlayActivity2 pa = start("太郎");
        TextView question = pa.findViewById(R.id.tvQues);
        // The name is inserted as "太郎さん" in place of %s.
        String full = PlayActivity2.getQuiz(pa).getCurrentQuestion().text;
        assertTrue(full, full.contains("太郎さん") && !full.contains("%s"));
        // After 100 ms, only part of the question has typed out.
        idle(100);
        assertTrue(question.getText().length() > 0 && question.getText().length() < full.length());
        idle(1200);
        tapChoice(pa, 0); // the first button is in, the last has not landed: ignored
        assertEquals(0, PlayActivity2.getQuiz(pa).currentIndex);
        // About 5.3 s in, the whole question is shown.
        idle(4000);
        assertEquals(full, question.getText().toString());
        TextView label = ((ViewGroup) pa.findViewById(R.id.playBtnArea)).findViewById(R.id.tvDefaultBtn);
        assertEquals("よくある", label.getText().toString());
        // Answering replaces the gauge's animation, which the assertNotSame after the tap checks.
        Animation gauge = ((ViewGroup) pa.findViewById(R.id.playGaugeArea)).getChildAt(0).getAnimation();
        tapChoice(pa, 1);
        assertEquals(1, PlayActivity2.getQuiz(pa).currentIndex);
        assertNotSame(gauge, ((ViewGroup) pa.findViewById(R.id.playGaugeArea)).getChildAt(0).getAnimation());
        idle(5000);
        assertEquals(PlayActivity2.getQuiz(pa).getCurrentQuestion().text, question.getText().toString());

        // With no name given, the question uses "その人" instead.
        assertTrue(PlayActivity2.getQuiz(start(null)).getCurrentQuestion().text.contains("その人"));
    }

    @Test
    public void firstPlayShowsTheHowToDialogsAndLaterPlaysSkipThem() {
        // With no earlier result, how-to 1 follows the first answer and how-to 2 and 3 follow the
        // second.
        PlayActivity2 pa = start("");
        answer(pa, 0, 1);
        assertEquals(pa.getString(R.string._play_msg_howto1), message(tap(R.id.btnOK)));
        assertEquals(1, PlayActivity2.getQuiz(pa).currentIndex);
        answer(pa, 0, 1);
        assertEquals(pa.getString(R.string._play_msg_howto2), message(tap(R.id.btnOK)));
        assertEquals(pa.getString(R.string._play_msg_howto3), message(tap(R.id.btnOK)));
        assertEquals(2, PlayActivity2.getQuiz(pa).currentIndex);

        // Once a result is saved, two answers bring up no dialog.
        saveEarlierResult();
        PlayActivity2 again = start("");
        answer(again, 0, 2);
        assertFalse(again.isDialogShowing());
        assertEquals(2, PlayActivity2.getQuiz(again).currentIndex);
    }

    @Test
    public void halfwayOnlinePlaysTheVideoAndCheckShowsThePreview() {
        saveEarlierResult();
        PlayActivity2 pa = start("");
        answer(pa, 0, 15);
        // The fifteenth answer leaves the index at 14 until the turning-point dialogs are passed.
        assertEquals(14, PlayActivity2.getQuiz(pa).currentIndex);
        assertEquals(pa.getString(R.string._play_msg_turning_point), message(tap(R.id.btnOK)));
        assertEquals(pa.getString(R.string._play_msg_turning_point_video), message(tap(R.id.btnOK)));
        Dialog check = tap(R.id.btnRight); // the stand-in video has closed: "check"
        assertTrue(check instanceof PuzzleDialog);
        Dialog preview = ShadowDialog.getLatestDialog();
        // Fifteen answers of choice 0 give a preview of 50.
        assertEquals("50", ((TextView) preview.findViewById(R.id.result_value_text)).getText().toString());
        assertTrue(((TextView) preview.findViewById(R.id.result_value_unit_last)).getText().toString().endsWith("以上"));
        tap(R.id.btnOK);
        assertEquals(15, PlayActivity2.getQuiz(pa).currentIndex);
    }

    @Test
    public void endShowsTheFinishDialogAndOpensTheResultWhichIsSaved() {
        saveEarlierResult();
        PlayActivity2 pa = start("太郎");
        QuizSet quiz = PlayActivity2.getQuiz(pa);
        Intent result = playToResult(pa);
        assertEquals(CustomResultActivity.class.getName(), result.getComponent().getClassName());
        // 15 answers of choice 0 and 15 of choice 2 give 50. The rates store 2 for choice 0 and 0
        // for choice 2, one entry per question.
        assertEquals(50, result.getIntExtra("percent", -1));
        assertEquals(quiz.details.get(2), result.getStringExtra("detail"));
        assertTrue(result.getStringExtra("detail").startsWith("太郎さんの影響力はほどほど"));
        ArrayList<Integer> rates = result.getIntegerArrayListExtra("selectedRates");
        assertEquals(30, rates.size());
        assertEquals(Integer.valueOf(2), rates.get(0));
        assertEquals(Integer.valueOf(0), rates.get(29));
        // The play screen finishes only after one more second.
        assertFalse(pa.isFinishing());
        idle(1000);
        assertTrue(pa.isFinishing());

        // Building the result screen saves the percent, the detail, the name and a new date,
        // replacing the earlier save.
        Activity screen = Robolectric.buildActivity(CustomResultActivity.class, result).setup().get();
        SharedPreferences saved = screen.getSharedPreferences("ResultData", Context.MODE_PRIVATE);
        assertEquals(50, saved.getInt("percent", 0));
        assertEquals(result.getStringExtra("detail"), saved.getString("detail", ""));
        assertEquals("太郎さん", saved.getString("replaceName", ""));
        assertFalse("2000/01/01 00:00".equals(saved.getString("date", "")));
    }

    @Test
    public void offlineFiveSecondWaitsTakeThePlaceOfBothVideos() {
        saveEarlierResult();
        PlayActivity2 pa = start("");
        answer(pa, 2, 15);
        // Going offline after the fifteenth answer makes the turning point offer a wait instead of
        // the video.
        shadowOf((ConnectivityManager) pa.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.btnOK);
        Dialog video = ShadowDialog.getLatestDialog();
        assertEquals(pa.getString(R.string._play_msg_turning_point_video_no_internet), message(video));
        // Running the wait inline blocks the click for at least 5000 ms of real time.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        long started = System.currentTimeMillis();
        video.findViewById(R.id.btnOK).performClick();
        assertTrue(System.currentTimeMillis() - started >= 5000);
        // The loading dialog stays up until the task's completion reaches the main looper.
        assertTrue(PlayActivity2.getLoadingDialog(pa).isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayActivity2.getLoadingDialog(pa).isShowing());
        tap(R.id.btnLeft); // don't check
        assertEquals(15, PlayActivity2.getQuiz(pa).currentIndex);
        assertFalse(pa.isDialogShowing());

        answer(pa, 0, 15);
        // The end point, offline too, also waits five seconds before the finish dialog.
        tap(R.id.btnOK);
        assertEquals(pa.getString(R.string._play_msg_end_point_video_no_internet), message(ShadowDialog.getLatestDialog()));
        tap(R.id.btnOK); // waits 5 s, then the finish dialog
        assertEquals(pa.getString(R.string._play_msg_end_point_video_finish), message(tap(R.id.btnOK)));
        // Still 50, since half the answers were choice 2 and half choice 0.
        assertEquals(50, shadowOf(pa).getNextStartedActivity().getIntExtra("percent", -1));
    }
}

/*
 * Drives PuzzleActivity under Robolectric through its dialog chain: how-to, course menu, start,
 * play, clear, share, ranking and the pause, restart and quit prompts. Before each test a shared
 * replacement server is started, and AsyncTask work is made to run inline, so uploads and rankings
 * are done before the next idle. open() fills the controller, activity, board and network fields
 * that every helper reads, so each test must call it first, and tearDown destroys that controller.
 * Time moves only when the helpers idle the paused main looper for a fixed span.
 */
package net.dalterel.pstemp.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import net.dalterel.eikyouryokutest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.ReplacementServer;
import unnamed.PuzzleBoardView;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

    /**
     * Set by open(); tearDown calls destroy on it, so a test that never calls open() would fail
     * there.
     */
    private ActivityController<PuzzleActivity> controller;
    private PuzzleActivity activity;
    private PuzzleBoardView board;
    /**
     * The active network captured at open(), kept so setOnline(true) can put it back after
     * setOnline(false) has replaced it with null.
     */
    private NetworkInfo online;

    @Before
    public void setUp() {
        // Registration, uploads and rankings in the Global tests go to this server; the rename
        // test relies on it still knowing a name after the local prefs are cleared.
        ReplacementServer.startShared();
        // Background work of any AsyncTask then runs on the calling thread, so its result is
        // posted before the idle() that follows a click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    // ---- helpers ----

    /** Opens the puzzle by its manifest entry, answers the how-to dialog and lands on the course menu. */
    private void open() {
        // setup() runs create, start, resume and makes the activity visible; the window is then
        // given focus as well.
        controller = Robolectric.buildActivity(PuzzleActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
        board = PuzzleActivity.getBoardView(activity);
        // Read before any test switches the network off, so this is the real online value.
        online = connectivity().getActiveNetworkInfo();
        // Runs the posted work that shows the how-to dialog before its text is read.
        idle();
        assertEquals(activity.getString(R.string._puzzle_howto_text), message());
        click(R.id.btnOK);
        assertEquals(activity.getString(R.string._puzzle_msg_course), message());
    }

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by the given span, running each task that comes due on the way;
     * the board's clock reads from it.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void setOnline(boolean on) {
        // Offline is modelled as no active network at all, which is what getActiveNetworkInfo()
        // then returns.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? online : null);
    }

    private SharedPreferences prefs() {
        // The store where the tests read BestTimeLocal, BestTimeGlobal, userName and password.
        return activity.getSharedPreferences("LogoPuzzle", Context.MODE_PRIVATE);
    }

    private String message() {
        // Reads only the dialog the activity holds as showing now, so after a click this reflects
        // the dialog that replaced it.
        return text(activity.currntShowingDialog.findViewById(R.id.tvMessage));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View inDialog(int id) {
        return activity.currntShowingDialog.findViewById(id);
    }

    /**
     * Acts on a view inside the current dialog; tap() acts on the activity's own layout instead.
     */
    private void click(int id) {
        inDialog(id).performClick();
        idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Lets the clock run, then places every piece on its cell as the player taps them, the last
     * one just after a whole second (so the hundredths are a single digit).
     */
    private void solve(int seconds) {
        // Piece i is matched with cell i below; any other pairing is rejected, as the placement
        // test shows.
        wait(seconds * 1000);
        for (int i = 0; i < board.pieceViews.length; i++) {
            if (i == board.pieceViews.length - 1) {
                // Moves to the next whole second: at 12 340 ms, 12 340 % 1000 = 340, so 660 ms
                // more gives 13 000. At exactly 12 000 ms it waits a full 1000, to 13 000.
                wait((int) (1000 - board.elapsedMillis() % 1000));
            }
            board.pieceViews[i].performClick();
            board.cellViews[i].performClick();
        }
        idle();
    }

    private static String format(long ms) {
        // Minutes, seconds and hundredths, truncated rather than rounded: 73 456 ms gives 1, 73
        // 456 / 1000 % 60 = 13 and 456 / 10 = 45, so "01:13.45".
        return String.format("%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10);
    }

    /** From the course menu: Global, then registers the name; the start dialog opens. */
    private void register(String name) {
        // The first right button picks Global and opens the name dialog; the second submits the
        // name typed into it.
        click(R.id.btnRight);
        ((EditText) inDialog(R.id.etUserName)).setText(name);
        click(R.id.btnRight);
    }

    private static String uniqueName(String prefix) {
        // At most six digits are added, so "ロゴ太郎" plus a suffix is at most 10 characters, shorter
        // than the 13-character name the validator rejects.
        return prefix + (System.nanoTime() % 1_000_000);
    }

    // ---- play, records and ranking ----

    @Test
    public void training_clearSavesANewLocalBestAndOnlyABetterTimeReplacesIt() {
        open();
        // Left on the course menu is Training; the start dialog's right button then starts the
        // clock.
        click(R.id.btnLeft);
        assertEquals(activity.getString(R.string._puzzle_start_text_prefix_training)
                + activity.getString(R.string._puzzle_start_text), message());
        click(R.id.btnRight);
        assertTrue(board.running);
        solve(12);

        // Drops the last millisecond digit, for example 13 004 becomes 13 000.
        long time = board.elapsedMillis() / 10 * 10; // as the clear dialog and the record keep it
        // solve(12) places the last piece after rounding up to the next whole second, so 12 000 to
        // just over 13 000 is expected, and 14 000 leaves slack.
        assertTrue(time >= 12_000 && time < 14_000);
        assertTrue(board.finished && !board.running);
        String clear = String.format(activity.getString(R.string._puzzle_clear_text), format(time));
        // A new record puts the best prefix in front of the formatted clear text.
        assertEquals(activity.getString(R.string._puzzle_clear_best_prefix) + clear, message());
        assertEquals(format(time), text(activity.findViewById(R.id.tvTimer)));
        assertEquals(time, prefs().getLong("BestTimeLocal", 0));
        assertEquals("記録 " + format(time), text(activity.findViewById(R.id.tvBestTime)));

        // OK → share dialog, Next → start dialog, a slower game is no record.
        click(R.id.btnOK);
        // The first right button is Next on the share dialog and the second is Start on the start
        // dialog.
        click(R.id.btnRight);
        click(R.id.btnRight);
        solve(20);
        // No best prefix on a slower game; format() truncates, so the raw elapsed time gives the
        // same text.
        assertEquals(String.format(activity.getString(R.string._puzzle_clear_text), format(board.elapsedMillis())), message());
        assertEquals(time, prefs().getLong("BestTimeLocal", 0));
        assertEquals("記録 " + format(time), text(activity.findViewById(R.id.tvBestTime)));
    }

    @Test
    public void stopRestartBackAndQuit_pauseConfirmAndResumeTheClock() {
        open();
        click(R.id.btnLeft);
        click(R.id.btnRight);
        // Three seconds on the clock before the stop button is tapped.
        wait(3_000);

        tap(R.id.btnStop);
        assertEquals(activity.getString(R.string._puzzle_pause_text), message());
        long stopped = board.elapsedMillis();
        // Five seconds pass behind the pause dialog with the elapsed time unchanged.
        wait(5_000);
        assertEquals(stopped, board.elapsedMillis());
        click(R.id.btnOK);
        assertTrue(board.running);

        board.pieceViews[0].performClick();
        board.cellViews[0].performClick();
        // The restart prompt stops the clock while it is open.
        tap(R.id.btnRestart);
        assertEquals(activity.getString(R.string._puzzle_msg_restart), message());
        assertFalse(board.running);
        // Left declines the restart: the clock runs on and the placed piece stays hidden.
        click(R.id.btnLeft);
        assertTrue(board.running);
        assertEquals(View.GONE, board.pieceViews[0].getVisibility());
        tap(R.id.btnRestart);
        // Right confirms it: the clock starts again from near zero and the piece is back on the
        // tray.
        click(R.id.btnRight);
        assertTrue(board.running && board.elapsedMillis() < 1_000);
        assertEquals(View.VISIBLE, board.pieceViews[0].getVisibility());

        // Back behaves like the header's right button: both open the prompt for returning to
        // course select and stop the clock.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(activity.getString(R.string._puzzle_back_to_course_select_text), message());
        assertFalse(board.running);
        // Right here means stay; left further down goes back to the course menu with the clock
        // stopped.
        click(R.id.btnRight);
        assertTrue(board.running);
        tap(R.id.btnHeaderRight);
        assertEquals(activity.getString(R.string._puzzle_back_to_course_select_text), message());
        click(R.id.btnLeft);
        assertEquals(activity.getString(R.string._puzzle_msg_course), message());
        assertFalse(board.running);

        click(R.id.btnLeft);
        click(R.id.btnRight);
        // The header's left button asks to quit; right continues the game, left finishes the
        // activity.
        tap(R.id.btnHeaderLeft);
        assertEquals(activity.getString(R.string._puzzle_quit_text), message());
        assertFalse(board.running);
        click(R.id.btnRight);
        assertTrue(board.running);
        tap(R.id.btnHeaderLeft);
        click(R.id.btnLeft);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeOut_interruptsTheBoardAndReturnsToTheStartDialog() throws InterruptedException {
        open();
        click(R.id.btnLeft);
        click(R.id.btnRight);
        // Moves the looper clock to the limit; the cast to int is needed for the helper's int
        // parameter.
        wait((int) PuzzleBoardView.TIME_LIMIT);
        // The clock ticks from its own thread; let one tick reach the main looper.
        for (int i = 0; i < 200 && !board.finished; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(board.interrupted && board.finished && !board.running);
        assertEquals(activity.getString(R.string._puzzle_timeout_text), message());
        // The timer shows the limit itself, not the elapsed time of the last tick.
        assertEquals(format(PuzzleBoardView.TIME_LIMIT), text(activity.findViewById(R.id.tvTimer)));
        // A timed-out game stores no record, so the default 0 is read.
        assertEquals(0, prefs().getLong("BestTimeLocal", 0));
        click(R.id.btnOK);
        assertEquals(activity.getString(R.string._puzzle_start_text_prefix_training)
                + activity.getString(R.string._puzzle_start_text), message());
        click(R.id.btnRight);
        // Starting again clears the interrupted flag set by the timeout.
        assertTrue(board.running && !board.interrupted);
    }

    @Test
    public void global_registerWithTheValidatorAndServerMessagesThenRename() {
        open();
        click(R.id.btnRight);
        assertEquals(activity.getString(R.string._puzzle_msg_user_name), message());
        // Each pair is an input and the exact error text expected under tvError: blank, one
        // character and 13 characters are all rejected.
        String[][] rejected = {{"  ", "フォームが空です"}, {"a", "お名前が短過ぎます"}, {"1234567890123", "文字数超過です"}};
        for (String[] name : rejected) {
            ((EditText) inDialog(R.id.etUserName)).setText(name[0]);
            click(R.id.btnRight);
            assertEquals(name[1], text(inDialog(R.id.tvError)));
        }
        String first = uniqueName("ロゴ太郎");
        ((EditText) inDialog(R.id.etUserName)).setText(" " + first + " ");
        click(R.id.btnRight);
        assertEquals(first, prefs().getString("userName", ""));
        assertTrue(prefs().getString("password", "").matches("\\d{6}"));
        assertEquals(activity.getString(R.string._puzzle_start_text_prefix_global)
                + activity.getString(R.string._puzzle_start_text), message());
        // A freshly registered name has no rank yet, so the rank card shows the no-data text.
        assertEquals(activity.getString(R.string._puzzle_text_no_rank_data), text(inDialog(R.id._time)));

        // Quit → ranking → course menu; the gear renames.
        click(R.id.btnLeft);
        click(R.id.headerRightIc);
        assertEquals(first, text(inDialog(R.id.etUserName)));
        String second = uniqueName("改名");
        ((EditText) inDialog(R.id.etUserName)).setText(second);
        click(R.id.btnRight);
        assertEquals(second, prefs().getString("userName", ""));
        assertEquals(activity.getString(R.string._puzzle_msg_course), message());

        // As on a new phone: the name is taken, and the server's text shows as it comes.
        prefs().edit().clear().commit();
        register(second);
        assertEquals("その名前はすでに使われています。", text(inDialog(R.id.tvError)));
        assertEquals("", prefs().getString("userName", ""));
    }

    @Test
    public void global_newBestIsUploadedRankedAndShared() {
        open();
        String name = uniqueName("速い人");
        register(name);
        // Start in the Global start dialog; the Global record goes under BestTimeGlobal and is
        // shown with a different label than the training one.
        click(R.id.btnRight);
        solve(8);
        long time = board.elapsedMillis() / 10 * 10; // as the clear dialog and the record keep it
        assertTrue(message().endsWith(activity.getString(R.string._puzzle_clear_best_video_text)));
        assertEquals(time, prefs().getLong("BestTimeGlobal", 0));
        assertEquals("公式記録 " + format(time), text(activity.findViewById(R.id.tvBestTime)));

        // OK plays the video stand-in; its close opens the share dialog.
        click(R.id.btnOK);
        assertEquals(activity.getString(R.string._puzzle_share_text), message());
        assertEquals(format(time), text(inDialog(R.id._time)));
        // Left on the share dialog sends an ACTION_SEND Intent, whose text gives minutes unpadded:
        // 8 340 ms reads as 0分8.34秒.
        click(R.id.btnLeft);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                String.format("タイムは%d分%d.%02d秒", time / 60000, time / 1000 % 60, time % 1000 / 10)));

        // Next → my rank → start dialog with the rank card.
        click(R.id.btnRight);
        // The rank card shows the name, the best time and a rank matched only as a number.
        assertEquals(name + "さん BEST " + format(time), text(inDialog(R.id.tvLabel)));
        assertTrue(text(inDialog(R.id._time)).matches("現在\\d+位"));

        // Quit → the course menu lists the ranking.
        click(R.id.btnLeft);
        // Depends on the menu's view nesting: row views sit three levels under the second child of
        // layoutEyecatch, so a layout change breaks this lookup.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) inDialog(R.id.layoutEyecatch)).getChildAt(1)).getChildAt(0)).getChildAt(0);
        boolean listed = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row counts only if both its name and its time match.
            listed |= name.equals(text(row.findViewById(R.id.tvRankedUser)))
                    && format(time).equals(text(row.findViewById(R.id.tvRankedTime)));
        }
        assertTrue(listed);
    }

    @Test
    public void global_offlineDisablesTheCourseAndAFailedSaveOffersResave() {
        open();
        register(uniqueName("圏外"));
        click(R.id.btnRight);
        // Switched off before the last piece, so saving the Global record fails.
        setOnline(false);
        solve(9);
        long time = board.elapsedMillis() / 10 * 10; // as the clear dialog and the record keep it
        assertEquals(activity.getString(R.string._puzzle_msg_record_saving_fail), message());
        // Right retries the save; still offline, it fails again and no record is stored.
        click(R.id.btnRight);
        assertEquals(activity.getString(R.string._puzzle_msg_record_saving_fail), message());
        assertEquals(0, prefs().getLong("BestTimeGlobal", 0));

        setOnline(true);
        // Back online, the same retry stores the time and shows the new-best clear text.
        click(R.id.btnRight);
        assertEquals(time, prefs().getLong("BestTimeGlobal", 0));
        assertTrue(message().startsWith(activity.getString(R.string._puzzle_clear_best_prefix)));

        // Without a video to watch, OK shows the 5-second update and then the share dialog.
        activity.getVideoPointInstance().setFlag("isOpenLogoPuzzle");
        click(R.id.btnOK);
        assertEquals(activity.getString(R.string._puzzle_share_text), message());

        // Offline, Next opens the start dialog with Start disabled, and the menu disables Global.
        setOnline(false);
        click(R.id.btnRight);
        assertEquals(activity.getString(R.string._common_text_no_internet_connect), message());
        assertFalse(inDialog(R.id.btnRight).isEnabled());
        click(R.id.btnLeft);
        assertEquals(activity.getString(R.string._puzzle_msg_course_no_network), message());
        assertFalse(inDialog(R.id.btnRight).isEnabled());
        assertTrue(inDialog(R.id.btnLeft).isEnabled());
    }

    // ---- board rules ----

    @Test
    public void placement_onlyTheRightCellTakesThePieceAndOnlyWhileTheClockRuns() {
        open();
        // The start dialog has not started the clock yet, so this placement is ignored.
        board.pieceViews[0].performClick();
        board.cellViews[0].performClick();
        assertEquals(View.VISIBLE, board.pieceViews[0].getVisibility());

        click(R.id.btnLeft);
        click(R.id.btnRight);
        board.pieceViews[0].performClick();
        // A wrong cell rejects the piece, and the right cell tapped straight after it, with no new
        // piece tap, still leaves the piece in place.
        board.cellViews[1].performClick();
        board.cellViews[0].performClick();
        assertEquals(View.VISIBLE, board.pieceViews[0].getVisibility());
        int last = board.pieceViews.length - 1;
        // All pieces but the last are placed; each hides once on its cell and the game is still
        // running.
        for (int i = 0; i < last; i++) {
            board.pieceViews[i].performClick();
            board.cellViews[i].performClick();
            assertEquals(View.GONE, board.pieceViews[i].getVisibility());
        }
        assertTrue(board.running && !board.finished);
        board.pieceViews[last].performClick();
        // The last correct placement finishes the game without an interrupt.
        board.cellViews[last].performClick();
        assertTrue(board.finished && !board.interrupted && !board.running);
    }

    @Test
    public void leavingTheApp_pausesARunningClockOnlyAndComingBackResumesIt() {
        open();
        click(R.id.btnLeft);
        click(R.id.btnRight);
        wait(2_000);
        // Leaving the app with the clock running pauses the board, and the five seconds away are
        // not counted.
        controller.pause().stop();
        long paused = board.elapsedMillis();
        assertTrue(board.paused && !board.running);
        wait(5_000);
        // Coming back resumes the clock from the same elapsed time.
        controller.restart().start().resume();
        assertTrue(board.running && !board.paused);
        assertEquals(paused, board.elapsedMillis());

        // Stopped behind the pause dialog, the board stays stopped across leaving and coming back.
        tap(R.id.btnStop);
        controller.pause().stop();
        controller.restart().start().resume();
        assertFalse(board.running || board.paused);
        assertEquals(activity.getString(R.string._puzzle_pause_text), message());
    }
}

/*
 * End-to-end Robolectric tests of the Mini Shindan flow (list, confirm dialog, play screen, result
 * screen) against the shared ReplacementServer. AsyncTask bodies are queued in tasks and only run
 * by runTasks, so a test can inspect each loading state before letting it finish. The helpers
 * build on one another: openList loads the list and closes its info dialog, start taps a row and
 * returns the play Intent, play answers every question, and toResult passes the last dialogs and
 * returns the result Intent. Tests chain these helpers and then assert on dialogs, toasts and
 * extras. Dialogs are reached through the activities' currntShowingDialog field.
 */
package net.dalterel.pstemp.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.contents.TitleActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;
import unnamed.ShindanItem;

/**
 * Mini Shindan as the host starts it: list, item, play, result, against the replacement server.
 * Rows, newest first: 0 甘党度診断 (CalcType 0), 1 方向感覚診断 (1), 2 休日の過ごし方相性診断 (2).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniShindanActivityTest {

    /** Background work of the AsyncTasks, run by runTasks() so each step can be looked at first. */
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    /**
     * Each test starts from a running shared server and an executor that only queues work.
     */
    @Before
    public void setUp() {
        ReplacementServer.startShared();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    private static void idle() {
        // Runs the messages already posted to the main thread without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runTasks() {
        // Finishing one task can post a callback that starts another, so the loop drains tasks and
        // the looper in turn until neither has work left.
        do {
            while (!tasks.isEmpty()) {
                tasks.poll().run();
            }
            idle();
        } while (!tasks.isEmpty());
    }

    private static void goOffline() {
        // A null active network is what the screens check to treat the device as offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** All the texts under the view, one per line. */
    private static String texts(View view) {
        // Collects text depth first: a TextView's own text comes before that of its children.
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // The instanceof test in the loop condition stops the walk at views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static void click(Dialog dialog, int id) {
        // Idling afterwards lets dialogs and toasts posted by the click handler appear before the
        // next assertion.
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Opens the list, lets it load and closes the info dialog. */
    private MiniShindanActivity openList() {
        // Setup starts the list load. runTasks completes it, and the info dialog then has to be
        // closed with OK before rows can be tapped.
        MiniShindanActivity activity = Robolectric.buildActivity(MiniShindanActivity.class).setup().get();
        runTasks();
        click(activity.currntShowingDialog, R.id.btnOK);
        return activity;
    }

    private static void tap(MiniShindanActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lvArticle);
        // Hands performItemClick a freshly inflated row view, the same kind of view the list
        // itself would pass.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Taps the row, lets its contents load and presses start: the intent for the play screen. */
    private Intent start(int position) {
        MiniShindanActivity activity = openList();
        tap(activity, position);
        runTasks();
        // In the confirm dialog, btnRight is start and btnLeft is cancel.
        click(activity.currntShowingDialog, R.id.btnRight);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Answers every question with the given choice and passes the end dialog: the video dialog shows. */
    private MiniShindanPlayActivity play(Intent intent, int... choices) {
        // Running the queued tasks first lets the play screen finish loading before any answer.
        MiniShindanPlayActivity activity = Robolectric.buildActivity(MiniShindanPlayActivity.class, intent).setup().get();
        runTasks();
        ViewGroup buttons = activity.findViewById(R.id.playBtnArea);
        for (int choice : choices) {
            // A dialog in front of the buttons would swallow the tap, so none may be showing
            // between questions.
            assertFalse(activity.isDialogShowing());
            // Five seconds of clock time lets the question type out and the buttons finish
            // arriving. Tapping earlier is not counted as an answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ((ViewGroup) buttons.getChildAt(choice)).getChildAt(0).performClick();
            idle();
        }
        // The number of choices passed in must match the item's question count, or the end dialog
        // does not appear here.
        assertEquals(activity.getString(R.string._play_msg_end_point), text(activity.currntShowingDialog, R.id.tvMessage));
        click(activity.currntShowingDialog, R.id.btnOK);
        return activity;
    }

    /** Presses OK on the video dialog and on the finish dialog: the intent for the result screen. */
    private static Intent toResult(MiniShindanPlayActivity activity) {
        // OK on the video dialog leads to the finish dialog, whose OK opens the result screen.
        click(activity.currntShowingDialog, R.id.btnOK);
        assertEquals(activity.getString(R.string._play_msg_end_point_video_finish), text(activity.currntShowingDialog, R.id.tvMessage));
        click(activity.currntShowingDialog, R.id.btnOK);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsProgressRowsThenInfoDialog() {
        // The list request is still queued, so the progress dialog is up and can be cancelled.
        MiniShindanActivity activity = Robolectric.buildActivity(MiniShindanActivity.class).setup().get();
        assertEquals(activity.getString(R.string._common_btn_back_home),
                ((TextView) activity.findViewById(R.id.tvBtnHeaderLeft)).getText().toString());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("記事を取得中", shadowOf(progress).getMessage());
        assertTrue(shadowOf(progress).isCancelable());

        // After the load, three rows and three banners are expected from the server's data.
        runTasks();
        assertFalse(progress.isShowing());
        // one banner per app the server names
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.scrollAdArea)).getChildCount());
        ListView list = activity.findViewById(R.id.lvArticle);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("甘党度診断", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("食べ物", ((TextView) first.findViewById(R.id.tvCategory)).getText().toString());
        // Only the newest row carries the new-arrival tag.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tagNewArrival).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tagNewArrival).getVisibility());
        // The info dialog reports how many items loaded.
        assertEquals("診断は定期的に追加されます。（診断数3件）", text(activity.currntShowingDialog, R.id.tvMessage));
        click(activity.currntShowingDialog, R.id.btnOK);
        assertFalse(activity.isDialogShowing());
    }

    @Test
    public void cancellingTheListLoadingFinishes() {
        MiniShindanActivity activity = Robolectric.buildActivity(MiniShindanActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Cancelling the list's progress finishes the activity. Running the pending request
        // afterwards must not open another dialog.
        progress.cancel();
        idle();
        assertTrue(activity.isFinishing());
        runTasks();
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void itemLoadsContentsThenStartOpensPlay() throws Exception {
        MiniShindanActivity activity = openList();
        // Row 2 is the CalcType 2 item.
        tap(activity, 2);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("コンテンツ取得中", shadowOf(progress).getMessage());
        assertTrue(shadowOf(progress).isCancelable());
        runTasks();
        assertFalse(progress.isShowing());
        Dialog confirm = activity.currntShowingDialog;
        // The confirm dialog shows the item's description, read here from all of its texts.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("休日の過ごし方から、あなたと相手の相性を診断します。"));

        click(confirm, R.id.btnRight);
        assertFalse(confirm.isShowing());
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiniShindanPlayActivity.class.getName(), play.getComponent().getClassName());
        // The extras the play screen needs: the mode, the result title, CalcType and the contents
        // JSON, which holds six questions.
        assertEquals("miniShindanMode", play.getStringExtra("PlayMode"));
        assertEquals("二人の相性", play.getStringExtra("ResultTitle"));
        assertEquals(2, play.getIntExtra("CalcType", -1));
        assertEquals(6, new JSONObject(play.getStringExtra("Contents")).getJSONArray("questions").length());
    }

    @Test
    public void cancellingContentsLoadingOrConfirmKeepsTheList() {
        MiniShindanActivity activity = openList();
        tap(activity, 0);
        // Cancelling the contents progress and then letting its request finish must leave no
        // dialog.
        ShadowDialog.getLatestDialog().cancel();
        runTasks();
        assertFalse(activity.isDialogShowing());

        tap(activity, 0);
        runTasks();
        // Declining at the confirm dialog keeps the list open and starts nothing.
        click(activity.currntShowingDialog, R.id.btnLeft);
        assertFalse(activity.isDialogShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void contentsTheServerLacksToastAndStartNothing() {
        MiniShindanActivity activity = openList();
        ((ShindanItem) MiniShindanActivity.getItems(activity).get(0)).id = 99;
        tap(activity, 0);
        runTasks();
        click(activity.currntShowingDialog, R.id.btnRight);
        assertEquals("コンテンツを取得できませんでした", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isDialogShowing());
    }

    @Test
    public void listWithoutAServerCountsNone() {
        // Stops the shared server so the list request fails. The finally block restarts it for
        // later tests.
        ReplacementServer.startShared().stop();
        try {
            MiniShindanActivity activity = Robolectric.buildActivity(MiniShindanActivity.class).setup().get();
            runTasks();
            assertFalse(activity.isFinishing());
            // A failed list still shows the info dialog with a count of 0, and the screen stays
            // open.
            assertEquals("診断は定期的に追加されます。（診断数0件）", text(activity.currntShowingDialog, R.id.tvMessage));
        } finally {
            ReplacementServer.startShared();
        }
    }

    @Test
    public void offlineNothingIsRequested() {
        MiniShindanActivity activity = openList();
        // Going offline after the list loaded makes a tap queue nothing and open no dialog.
        goOffline();
        tap(activity, 0);
        assertTrue(tasks.isEmpty());
        assertFalse(activity.isDialogShowing());

        // A list opened offline queues nothing and shows no dialog.
        MiniShindanActivity offline = Robolectric.buildActivity(MiniShindanActivity.class).setup().get();
        assertTrue(tasks.isEmpty());
        assertFalse(offline.isDialogShowing());
        // the banner strip's placeholders
        assertEquals(5, ((ViewGroup) offline.findViewById(R.id.scrollAdArea)).getChildCount());
    }

    @Test
    public void oneRoundEndsWithTheLastVideoThenTheResult() {
        // Choice 0 for each of item 2's six questions.
        MiniShindanPlayActivity activity = play(start(2), 0, 0, 0, 0, 0, 0);
        assertEquals(activity.getString(R.string._play_msg_end_point_video), text(activity.currntShowingDialog, R.id.tvMessage));
        Intent result = toResult(activity);
        // Online, no wait task and no loading dialog are involved.
        assertTrue(tasks.isEmpty());
        assertNull(PlayActivity2.getLoadingDialog(activity));
        assertEquals(MiniShindanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("二人の相性", result.getStringExtra("ResultTitle"));
        assertEquals(2, result.getIntExtra("CalcType", -1));
        assertEquals("アクティブで計画的な二人、息ぴったりの相性です。", result.getStringExtra("detail"));
        // The play screen finishes itself one second after opening the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheEndWaitsInsteadOfTheVideo() {
        // The Intent is taken while online, and the play screen then opens offline.
        Intent intent = start(2);
        goOffline();
        MiniShindanPlayActivity activity = play(intent, 0, 0, 0, 0, 0, 0);
        assertEquals(activity.getString(R.string._play_msg_end_point_video_no_internet),
                text(activity.currntShowingDialog, R.id.tvMessage));
        // OK on the offline message starts a waiting task behind a progress dialog, not a video.
        click(activity.currntShowingDialog, R.id.btnOK);
        ProgressDialog wait = PlayActivity2.getLoadingDialog(activity);
        assertEquals(activity.getString(R.string._play_progress_d_finish), shadowOf(wait).getMessage());
        runTasks(); // the 5 s wait
        assertFalse(wait.isShowing());
        click(activity.currntShowingDialog, R.id.btnOK);
        assertEquals("アクティブで計画的な二人、息ぴったりの相性です。",
                shadowOf(activity).getNextStartedActivity().getStringExtra("detail"));
    }

    @Test
    public void resultShowsTitleAndPercentWithSaveShareAndBackHome() {
        // 2 + 1 + 1 + 0 + 0 of at most 5 x 2
        Intent result = toResult(play(start(0), 0, 1, 1, 2, 2));
        assertEquals("40％", result.getStringExtra("detail"));

        MiniShindanResultActivity activity = Robolectric.buildActivity(MiniShindanResultActivity.class, result).setup().get();
        TextView detail = activity.findViewById(R.id.tvResultDetail);
        assertEquals("あなたの甘党度", ((TextView) activity.findViewById(R.id.tvResultTitle)).getText().toString());
        assertEquals("40％", detail.getText().toString());
        assertEquals(activity.getColor(R.color.main_color), detail.getCurrentTextColor());
        // This result layout has no detail areas.
        assertNull(activity.findViewById(R.id.resultDetailArea));
        assertNull(activity.findViewById(R.id.saveResultDetailArea));

        // Saving needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.saveResultViewArea).findViewById(R.id.btnSave).performClick();
        // The save confirmation has to appear without the capture-failure toast. btnRight then
        // saves the image.
        assertTrue(texts(activity.currntShowingDialog.getWindow().getDecorView()).contains("この画像を保存しますか？"));
        assertNotEquals("キャプチャの取得に失敗しました", ShadowToast.getTextOfLatestToast());
        click(activity.currntShowingDialog, R.id.btnRight);
        assertEquals("ギャラリーに保存しました", ShadowToast.getTextOfLatestToast());
        // Share opens a dialog, again without the capture-failure toast. btnLeft closes it.
        activity.findViewById(R.id.btnShare).performClick();
        assertTrue(activity.isDialogShowing());
        assertNotEquals("キャプチャの取得に失敗しました", ShadowToast.getTextOfLatestToast());
        click(activity.currntShowingDialog, R.id.btnLeft);

        // Back home opens TitleActivity with CLEAR_TOP and finishes the result screen.
        activity.findViewById(R.id.btnBackHome).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rankAndPairingFollowTheAnswers() {
        // CalcType 1: 5 of 10 points, 50 %, the third of five messages
        assertEquals("方向感覚は人並みです。", toResult(play(start(1), 1, 1, 1, 1, 1)).getStringExtra("detail"));
        // CalcType 2: yes to the even questions (plans) and no to the odd ones (outings): details[1]
        assertEquals("のんびり派でも段取り上手な相性です。",
                toResult(play(start(2), 1, 0, 1, 0, 1, 0)).getStringExtra("detail"));
    }

    @Test
    public void headerBackFinishes() {
        MiniShindanActivity activity = openList();
        // The header's left button closes the list.
        activity.findViewById(R.id.btnHeaderLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}

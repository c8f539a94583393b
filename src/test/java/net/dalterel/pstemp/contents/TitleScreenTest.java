/*
 * Drives the title activity through Robolectric as a user would. Each test builds a fresh
 * TitleActivity with title(), then clicks views with click(), which also drains the main looper so
 * posted work and dialog changes land before the asserts. It then inspects the newest dialog
 * through latest() or the next started Intent through next(). Shared preferences persist between
 * builds inside one test, so a second title() sees what the first stored, which the launch-dialog
 * tests rely on. controller keeps the last built activity so lifecycle steps such as pause and
 * resume can be driven.
 */
package net.dalterel.pstemp.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.BonusPlayTest;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.activities.main.InfoActivity;
import net.dalterel.pstemp.activities.main.PlayActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import unnamed.InformDialog;
import unnamed.PuzzleDialog;
import unnamed.WebViewDialog;

/** What the title screen does, tried as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

    /**
     * Controller of the most recently built activity; title() overwrites it, so pause/resume calls
     * in a test act on the last title() result.
     */
    private ActivityController<TitleActivity> controller;

    /**
     * Runs both before and after each test, so video state can neither leak in from a previous
     * test nor out of this one.
     */
    @Before
    @After
    public void resetVideoStandIns() {
        // The video SDK state is static: without this a test's videos would reward another
        // test's (dead) activity.
        BonusPlayTest.noVideoReady();
    }

    /**
     * setup() runs create, start, resume and makes the activity visible, so the launch dialog,
     * splash and ad loading have already started when this returns.
     */
    private TitleActivity title() {
        controller = Robolectric.buildActivity(TitleActivity.class).setup();
        return controller.get();
    }

    /**
     * Runs every task that is due now on the paused main looper; delayed tasks stay queued until
     * the clock is advanced with idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The newest dialog shown anywhere in the test, which may belong to an earlier build of the
     * activity; the launch tests rely on that with assertSame.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fails the test when the view has no click listener (performClick returns false), then drains
     * the looper so the click's effects are visible.
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Intent next(TitleActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * First launch shows the first-run text over the splash, and OK hides both; a second build
     * shows no new dialog and only hides its splash after the clock moves on.
     */
    @Test
    public void firstLaunchShowsInformDialogOnceAndSplashGoes() {
        TitleActivity a = title();
        Dialog inform = latest();
        assertTrue(inform instanceof InformDialog && inform.isShowing());
        assertEquals(a.getString(R.string._dialog_inform_text_first), text(inform, R.id.tvMessage));
        assertEquals(View.VISIBLE, a.findViewById(R.id.splash).getVisibility());
        click(inform.findViewById(R.id.btnOK));
        assertFalse(inform.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.splash).getVisibility());

        // The second launch must not show the inform dialog again: latest() still returns the
        // dialog from the first build.
        TitleActivity again = title();
        assertSame(inform, latest());
        assertEquals(View.VISIBLE, again.findViewById(R.id.splash).getVisibility());
        // The splash is hidden by delayed main-looper work, so advancing the looper clock by 3000
        // ms is what runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, again.findViewById(R.id.splash).getVisibility());
    }

    /**
     * Storing an older version in the Launch preferences makes the next launch treat it as an
     * update; after OK, a third launch shows no new dialog.
     */
    @Test
    public void updateShowsUpdateDialogOnce() {
        TitleActivity a = title();
        // commit() writes synchronously, so the next title() already reads "0.9" as the stored
        // version.
        a.getSharedPreferences("Launch", 0).edit().putString("version", "0.9").commit();
        TitleActivity updated = title();
        Dialog inform = latest();
        assertEquals(a.getString(R.string._dialog_inform_text_update), text(inform, R.id.tvMessage));
        click(inform.findViewById(R.id.btnOK));
        assertEquals(View.GONE, updated.findViewById(R.id.splash).getVisibility());
        title();
        assertSame(inform, latest());
    }

    /**
     * With name replacement off, confirming the start dialog goes straight to PlayActivity2 in
     * main, non-bonus mode with a config extra and no name dialog.
     */
    @Test
    public void startOpensConfirmDialogThenPlayActivity2() {
        TitleActivity a = title();
        // Set after setup and before the click, so the start button takes the path without the
        // name dialog.
        a.canReplaceTargetName = false;
        click(a.findViewById(R.id.btnStart));
        Dialog start = latest();
        assertTrue(start instanceof PuzzleDialog && start.isShowing());
        assertEquals("『" + a.getString(R.string.app_name) + "』を始めますか？", text(start, R.id.tvMessage));
        click(start.findViewById(R.id.btnRight));
        assertFalse(start.isShowing());
        Intent play = next(a);
        assertEquals(PlayActivity2.class.getName(), play.getComponent().getClassName());
        assertTrue(play.hasExtra("config"));
        assertFalse(play.getBooleanExtra("BonusMode", true));
        assertEquals("mainMode", play.getStringExtra("PlayMode"));
    }

    /**
     * With name replacement left at its default, the start dialog leads to a second dialog asking
     * for a name. An empty name shows the error text and starts nothing, and the left button
     * closes the name dialog while the start dialog stays up. A padded name starts play with the
     * name trimmed.
     */
    @Test
    public void nameDialogRejectsEmptyNameCancelsBackAndStartsWithName() {
        TitleActivity a = title();
        click(a.findViewById(R.id.btnStart));
        Dialog start = latest();
        click(start.findViewById(R.id.btnRight));
        Dialog name = latest();
        assertNotSame(start, name);
        assertNotNull(name.findViewById(R.id.etTargetRename));

        click(name.findViewById(R.id.btnRight));
        TextView error = (TextView) name.findViewById(R.id.txtTargetNameError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("フォームが空です", error.getText().toString());
        assertTrue(name.isShowing());
        assertNull(next(a));

        click(name.findViewById(R.id.btnLeft));
        assertFalse(name.isShowing());
        assertTrue(start.isShowing());

        click(start.findViewById(R.id.btnRight));
        name = latest();
        ((EditText) name.findViewById(R.id.etTargetRename)).setText(" 母 ");
        // The name was typed with spaces around it; the replaceName extra below must carry it
        // without them.
        click(name.findViewById(R.id.btnRight));
        assertFalse(name.isShowing());
        Intent play = next(a);
        assertEquals(PlayActivity2.class.getName(), play.getComponent().getClassName());
        assertEquals("母", play.getStringExtra("replaceName"));
        assertEquals("mainMode", play.getStringExtra("PlayMode"));
    }

    /**
     * The info button's top edge must lie at or below the header button's bottom edge in window
     * coordinates; the height check stops a zero-sized header from passing trivially.
     */
    @Test
    public void infoButtonBelowTheHeaderOpensInfoActivity() {
        TitleActivity a = title();
        View info = a.findViewById(R.id.title_info_btn);
        assertEquals(View.VISIBLE, info.getVisibility());
        int[] infoAt = new int[2];
        int[] headerAt = new int[2];
        info.getLocationInWindow(infoAt);
        View header = a.findViewById(R.id.btnHeaderRight);
        header.getLocationInWindow(headerAt);
        assertTrue(infoAt[1] >= headerAt[1] + header.getHeight() && header.getHeight() > 0);
        click(info);
        assertEquals(InfoActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /**
     * With no stored result the history dialog shows only the inactive text; its right button
     * closes it and starts no activity.
     */
    @Test
    public void historyWithoutResultJustCloses() {
        TitleActivity a = title();
        click(a.findViewById(R.id.btnHistory));
        Dialog history = latest();
        assertEquals(a.getString(R.string._dialog_history_text_nonactive), text(history, R.id.tvMessage));
        click(history.findViewById(R.id.btnRight));
        assertFalse(history.isShowing());
        assertNull(next(a));
    }

    /**
     * A stored percent and detail make the history dialog's right button open CustomResultActivity
     * with historyMode set.
     */
    @Test
    public void historyWithResultOpensResultInHistoryMode() {
        // Written to the application's preferences before the activity is built, so the history
        // button finds a result.
        RuntimeEnvironment.getApplication().getSharedPreferences("ResultData", Context.MODE_PRIVATE)
                .edit().putInt("percent", 70).putString("detail", "detail").commit();
        TitleActivity a = title();
        click(a.findViewById(R.id.btnHistory));
        click(latest().findViewById(R.id.btnRight));
        Intent result = next(a);
        assertEquals(CustomResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("historyMode", false));
    }

    /**
     * Each confirmed video dialog on the first bonus adds one point. After break_points[0] of
     * them, every lock view is removed from the layout and findViewById returns null. The third
     * bonus then starts PlayActivity in bonus mode with BonusNo 2. Example: with a first break
     * point of 3, the loop plays three videos and finds lock0 present before each one.
     */
    @Test
    public void bonusVideosUnlockAllBonusesThenBonusStarts() {
        TitleActivity a = title();
        int breakPoint = a.getResources().getIntArray(R.array.break_points)[0];
        for (int i = 0; i < breakPoint; i++) {
            assertNotNull(a.findViewById(R.id.lock0));
            click(a.findViewById(R.id.btnBonus0));
            Dialog video = latest();
            assertEquals("動画を再生後、『" + a.bonuses[0].bonusName + "』を開始できます。", text(video, R.id.tvMessage));
            assertTrue(video.findViewById(R.id.btnRight).isEnabled());
            click(video.findViewById(R.id.btnRight));
        }
        for (int id : new int[]{R.id.lock0, R.id.lock1, R.id.lock2, R.id.lock3}) {
            assertNull(a.findViewById(id));
        }
        click(a.findViewById(R.id.btnBonus2));
        Dialog start = latest();
        assertEquals("『" + a.bonuses[2].bonusName + "』を始めますか？", text(start, R.id.tvMessage));
        click(start.findViewById(R.id.btnRight));
        Intent play = next(a);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("BonusMode", false));
        assertEquals(2, play.getIntExtra("BonusNo", -1));
    }

    /**
     * Marking no video ready after setup disables the video dialog's play button and replaces the
     * message with the error text.
     */
    @Test
    public void bonusVideoNotReadyDisablesPlay() {
        TitleActivity a = title();
        BonusPlayTest.noVideoReady();
        click(a.findViewById(R.id.btnBonus1));
        Dialog video = latest();
        assertFalse(video.findViewById(R.id.btnRight).isEnabled());
        assertEquals(a.getString(R.string._dialog_video_error_text), text(video, R.id.tvMessage));
    }

    /**
     * Share opens a chooser wrapping an ACTION_SEND with the share message, and review opens this
     * package's store page. Recommend starts no activity, and others opens the other-tests URL.
     */
    @Test
    public void tabsShareReviewRecommendAndOthers() {
        TitleActivity a = title();
        click(a.findViewById(R.id.navShare));
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(a.getShareMessage(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(a.getShareMessage().contains(a.getString(R.string.app_name)));

        click(a.findViewById(R.id.navReview));
        Intent review = next(a);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=net.dalterel.eikyouryokutest", review.getDataString());

        click(a.findViewById(R.id.navRecom));
        // Recommend starts nothing, so the queue of started activities is empty here.
        assertNull(next(a));

        click(a.findViewById(R.id.navOthers));
        Intent others = next(a);
        assertEquals(Intent.ACTION_VIEW, others.getAction());
        assertEquals(a.getString(R.string.url_dalterel_tests), others.getDataString());
    }

    /**
     * In each round the video dialog header shows the points held before the video, the right
     * button closes it, and a pause/resume refreshes the point counter. The first point shows a
     * toast and the first task message, filled with the points still needed. Reaching
     * break_points[0] shows the first clear message and moves to the second task. Example: break
     * points 5 and 10 give 5 - 1 = 4 after the first video and 10 - 5 = 5 at the end.
     */
    @Test
    public void videoTabAddsPointsShowsToastsAndUpdatesTab() {
        TitleActivity a = title();
        String[] tasks = a.getResources().getStringArray(R.array.break_point_messages);
        int breakPoint = a.getResources().getIntArray(R.array.break_points)[0];
        for (int points = 1; points <= breakPoint; points++) {
            click(a.findViewById(R.id.navVideo));
            Dialog video = latest();
            assertEquals("現在：" + (points - 1) + "点♪", text(video, R.id.tvHeaderTitle));
            click(video.findViewById(R.id.btnRight));
            assertFalse(video.isShowing());
            // The tab's point count is only checked after a pause/resume cycle, which is what
            // refreshes it.
            controller.pause().resume();
            assertEquals(String.valueOf(points), ((TextView) a.findViewById(R.id.tvVideoPoint)).getText().toString());
            if (points == 1) {
                assertEquals("1ポイント獲得（計1ポイント）", ShadowToast.getTextOfLatestToast());
                assertEquals(String.format(tasks[0], breakPoint - 1), ((TextView) a.findViewById(R.id.tvTabMessage)).getText().toString());
            }
        }
        assertEquals(a.getResources().getStringArray(R.array.break_point_clear_messages)[0], ShadowToast.getTextOfLatestToast());
        assertEquals(String.format(tasks[1], a.getResources().getIntArray(R.array.break_points)[1] - breakPoint),
                ((TextView) a.findViewById(R.id.tvTabMessage)).getText().toString());
    }

    /**
     * Clearing the active network makes the video dialog open with its play button disabled.
     */
    @Test
    public void videoTabOfflineDisablesPlay() {
        TitleActivity a = title();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(a.findViewById(R.id.navVideo));
        assertFalse(latest().findViewById(R.id.btnRight).isEnabled());
    }

    /**
     * Each pair is a button id and the string resource of the URL it must open with ACTION_VIEW.
     */
    @Test
    public void linksOpenTheirUrls() {
        TitleActivity a = title();
        int[][] links = {
                {R.id.btnHeaderLeft, R.string.url_arrival}, {R.id.btnHeaderRight, R.string.url_privacy},
                {R.id.btnMiniShindan, R.string.url_mini_shindan}, {R.id.btnMiniDalterel, R.string.url_mini_dalterel},
                {R.id.btnPuzzle, R.string.url_puzzle}, {R.id.btnDalterel, R.string.url_dalterel_home}};
        for (int[] link : links) {
            click(a.findViewById(link[0]));
            Intent view = next(a);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(a.getString(link[1]), view.getDataString());
        }
    }

    /**
     * Back opens a WebViewDialog. Its small cancel button only dismisses it, while its small exit
     * button dismisses it and finishes the activity. A second back press shows the same dialog
     * instance again.
     */
    @Test
    public void backOpensCutInDialogWhoseButtonsCancelOrExit() {
        TitleActivity a = title();
        // Only an ACTION_DOWN event is dispatched, and that alone must open the dialog.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog web = latest();
        assertTrue(web instanceof WebViewDialog && web.isShowing());
        click(web.findViewById(R.id.btnCancelSmall));
        assertFalse(web.isShowing());
        assertFalse(a.isFinishing());

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isShowing());
        click(web.findViewById(R.id.btnExitSmall));
        assertFalse(web.isShowing());
        assertTrue(a.isFinishing());
    }

    /**
     * Setup creates the two banner ads and the dialog banner plus one secondary ad, and each
     * banner ends up somewhere inside its container view. Setup logs four ADGListener entries and
     * each pause/resume adds four more, so the ads are started again on every resume.
     */
    @Test
    public void adGenerationAdsAreCreatedAndStartedOnEveryResume() {
        TitleActivity a = title();
        assertTrue(a.getADGManager().adMap.keySet().containsAll(Arrays.asList(
                a.getString(R.string.adg_banner_320_50_1), a.getString(R.string.adg_banner_320_50_2),
                a.getString(R.string.adg_dialog_banner_300_250_1))));
        assertEquals(1, a.getADGManager().secondaryAdMap.size());
        assertTrue(isInside(a.getADGManager().adMap.get(a.getString(R.string.adg_banner_320_50_1)), a.findViewById(R.id.viewAdTop)));
        assertTrue(isInside(a.getADGManager().adMap.get(a.getString(R.string.adg_banner_320_50_2)), a.findViewById(R.id.viewAdBottom)));
        assertEquals(4, ShadowLog.getLogsForTag("ADGListener").size());
        controller.pause().resume();
        assertEquals(8, ShadowLog.getLogsForTag("ADGListener").size());
        // The activity is taken down at the end so its ads are torn down inside this test.
        controller.pause().stop().destroy();
    }

    /**
     * Walks up the parent chain from the ad until a parent that is not a View (the view root) ends
     * it; true if the area appears anywhere in that chain.
     */
    private static boolean isInside(ADG ad, View area) {
        for (Object p = ad.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == area) return true;
        }
        return false;
    }
}

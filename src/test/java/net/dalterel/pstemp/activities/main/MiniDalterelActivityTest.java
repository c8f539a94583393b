/*
 * Exercises the mini-test list screen, its card detail dialog, a played test and the result
 * screen, all against a local replacement server that is started before each test. By default
 * AsyncTasks run inline, so every fetch completes synchronously. Some tests switch the executor to
 * collect tasks in queued, which holds them back to check the loading, offline and cancellation
 * states. Images are checked through BitmapCache: a view passes only if it shows the very Bitmap
 * cached under the server's address.
 */
package net.dalterel.pstemp.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.BitmapCache;

/** What Mini Dalterel does, as a user meets it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MiniDalterelActivityTest {

    /**
     * The base for image addresses; assertServerImage appends a file name to it.
     */
    private static final String IMG = "http://quizsite.example/mini-dalterel/img/";
    private static final String OFFLINE = "インターネット接続がありません。";
    private static final String FAILED = "データを取得できませんでした。";

    /**
     * Holds tasks while the executor is queued::add; a test runs them by hand later or checks that
     * none were submitted.
     */
    private final List<Runnable> queued = new ArrayList<>();

    @Before
    public void setUp() {
        server.ReplacementServer.startShared();
        // Every AsyncTask runs on the calling thread as soon as it is executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The config the title prepares for its play screens (TitleBaseActivity). */
    static AdConfig titleConfig() {
        AdConfig config = new AdConfig();
        config.loadAdSettings(Robolectric.buildActivity(Activity.class).get());
        // Set as the title would set it, because the play screens size their text from it.
        config.textAreaWidth = 600;
        return config;
    }

    static ActivityController<MiniDalterelActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniDalterelActivity.class)
                .putExtra("config", titleConfig());
        return Robolectric.buildActivity(MiniDalterelActivity.class, intent).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list(Activity a) {
        // Idles first so that cards the adapter has pending are laid out before children are read.
        idle();
        return a.findViewById(R.id.card_list_view);
    }

    /** Taps the card's description, as a finger would, and returns the dialog it opens. */
    static Dialog openCard(Activity a, int position) {
        ListView list = list(a);
        View desc = list.getChildAt(position).findViewById(R.id.s_desc);
        // A point 5 px inside the description, in list coordinates: the row's top plus the
        // description's offset within its row.
        float x = desc.getLeft() + 5, y = list.getChildAt(position).getTop() + desc.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN 50 ms later at the same point, so the list sees a tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A full second covers the tap's delays and the dialog's show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The view shows the image fetched from the server under that name. */
    static void assertServerImage(String name, ImageView view) {
        assertNotNull(BitmapCache.get(IMG + name));
        // assertSame requires the cached object itself, so a bitmap decoded separately would fail.
        assertSame(BitmapCache.get(IMG + name), ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void listShowsLoadingThenSortLabelAndCards() {
        // Tasks are held, so the list fetch has not run and the loading label shows.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        MiniDalterelActivity a = start().get();
        assertEquals("読み込み中……", text(a, R.id.list_sort));

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The executor goes back to inline before the held tasks run, so the tasks they start,
        // such as image fetches, also complete now.
        queued.forEach(Runnable::run);
        idle();
        assertEquals("新着順", text(a, R.id.list_sort));
        ListView list = list(a);
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("聞き上手度テスト", text(first, R.id.test_title));
        assertEquals("by テスト作者B", text(first, R.id.name));
        assertEquals("856回", text(first, R.id.play_count));
        assertEquals("2人", text(first, R.id.bm_count));
        assertEquals("あなたの聞き上手度を6問で測ります。", text(first, R.id.s_desc));
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.star_rating)).getRating(), 0.01f);
        assertServerImage("type_1_ic_6", first.findViewById(R.id.test_ic));
        ViewGroup ads = first.findViewById(R.id.scroll_ad_area);
        // The first card carries the two-item ad strip; its second item's image comes from the
        // server.
        assertEquals(2, ads.getChildCount());
        assertServerImage("ad2.png", ads.getChildAt(1).findViewById(R.id.scroll_ad_img));
        assertNull(first.findViewById(R.id.mt_more_btn_site));

        View last = list.getChildAt(2);
        assertEquals("几帳面度チェック", text(last, R.id.test_title));
        // The strip appears only on the first card and the footer buttons only on the last.
        assertNull(last.findViewById(R.id.scroll_ad_area));
        assertNotNull(last.findViewById(R.id.mt_more_btn_site));
        assertNotNull(last.findViewById(R.id.mt_more_btn_app));
    }

    @Test
    public void cardOpensDetailDialogAndCancelClosesIt() {
        MiniDalterelActivity a = start().get();
        // the first card, which also carries the ad strip's buttons
        Dialog dialog = openCard(a, 0);
        assertTrue(dialog.isShowing());
        assertEquals("聞き上手度テスト", text(dialog.findViewById(R.id.title_name_d), R.id.test_title));
        assertEquals("人の話をどれだけ聞けているか、6つの質問でわかります。", text(dialog.getWindow().getDecorView(), R.id.d_l_desc));
        assertEquals("診断スタート", text(dialog.getWindow().getDecorView(), R.id.d_btn_start));

        dialog.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /** List → card 0 (design type_1) → Start → every answer's first choice → the result screen. */
    static ActivityController<MiniDalterelResultActivity> playToResult() {
        MiniDalterelActivity a = start().get();
        Dialog dialog = openCard(a, 0);
        dialog.findViewById(R.id.d_btn_start).performClick();
        idle();
        // Start closes the dialog and launches PlayActivity in mini-test mode.
        assertFalse(dialog.isShowing());
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("mt", false));

        PlayActivity p = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        Intent result = null;
        for (int q = 0; q < 6; q++) {
            // 5 s per question covers the question's typing and the answers' reveal.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Button choice = (Button) ((ViewGroup) ((ViewGroup) p.findViewById(R.id.buttons_lay)).getChildAt(0)).getChildAt(0);
            // the test's theme colour (type_1), not the app's
            assertEquals(Color.parseColor("#009688"), choice.getCurrentTextColor());
            choice.performClick();
            idle();
            // Read after every tap; only the sixth tap starts the result, so earlier values are
            // overwritten.
            result = shadowOf(p).getNextStartedActivity();
        }
        assertEquals(MiniDalterelResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("is_mt", false));
        ActivityController<MiniDalterelResultActivity> rc = Robolectric.buildActivity(MiniDalterelResultActivity.class, result).setup();
        idle();
        // Focus is given after the idle so that the fetched result data is in place.
        rc.windowFocusChanged(true);
        return rc;
    }

    @Test
    public void startPlaysTheTestAndShowsItsResult() {
        MiniDalterelResultActivity r = playToResult().get();
        // Answering every first choice gives the top result, 100.
        assertEquals("100", text(r, R.id.mt_result_value_text));
        assertEquals("%", text(r, R.id.mt_result_value_unit_text));
        assertEquals("あなたの聞き上手度は", text(r, R.id.mt_result_head));
        assertEquals("相手の話に耳を傾けてみましょう。", text(r, R.id.mt_result_foot));
        assertEquals("聞き上手の達人です。", text(r, R.id.result_detail_txt).replace("\n", ""));
        assertServerImage("type_1_bg", r.findViewById(R.id.mt_result_bg_img));
        assertServerImage("type_1_chara2", r.findViewById(R.id.mt_result_chara_img));
        assertEquals("一覧へ戻る", text(r, R.id.result_back_btn));
    }

    @Test
    public void adsFooterAndResultButtonsOpenTheirPages() {
        MiniDalterelActivity a = start().get();
        ListView list = list(a);
        ViewGroup ads = list.getChildAt(0).findViewById(R.id.scroll_ad_area);
        ads.getChildAt(1).findViewById(R.id.scroll_ad_btn).performClick();
        // The ad's button opens a store page; the footer buttons open the site and a store page.
        assertEquals("market://details?id=com.example.quizapp.color", shadowOf(a).getNextStartedActivity().getDataString());
        list.getChildAt(2).findViewById(R.id.mt_more_btn_site).performClick();
        assertEquals("http://quizsite.example", shadowOf(a).getNextStartedActivity().getDataString());
        list.getChildAt(2).findViewById(R.id.mt_more_btn_app).performClick();
        assertEquals("market://details?id=com.example.quizportal", shadowOf(a).getNextStartedActivity().getDataString());

        MiniDalterelResultActivity r = playToResult().get();
        r.findViewById(R.id.others_tab).performClick();
        assertEquals("http://quizsite.example/tests/", shadowOf(r).getNextStartedActivity().getDataString());
        // On the mini-test result, back shows the review dialog.
        r.findViewById(R.id.result_back_btn).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("レビューのお願い", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void offlineListAndDialogSaySoAndRequestNothing() {
        MiniDalterelActivity a = start().get();
        // The network goes offline after the list has loaded, so the cards exist but nothing more
        // can be fetched.
        setOffline();
        // Any request would now be held in queued, which the check at the end proves empty.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Dialog dialog = openCard(a, 1);
        // The detail is not fetched: the dialog says there is no connection and the start button
        // shows the closed label.
        assertEquals(OFFLINE, text(dialog.getWindow().getDecorView(), R.id.d_l_desc));
        assertEquals("閉鎖中", text(dialog.getWindow().getDecorView(), R.id.d_btn_start));

        // A list started offline shows the same message and a toast instead of loading.
        MiniDalterelActivity offline = start().get();
        assertEquals(OFFLINE, text(offline, R.id.list_sort));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertTrue(queued.isEmpty());
    }

    @Test
    public void detailTheServerLacksSaysItCouldNotBeFetched() {
        MiniDalterelActivity a = start().get();
        // getCards exposes the loaded cards; 999 is an id the server has no detail for, so the
        // detail fetch fails.
        MiniDalterelActivity.getCards(a).get(2).testId = 999;
        Dialog dialog = openCard(a, 2);
        assertEquals(FAILED, text(dialog.getWindow().getDecorView(), R.id.d_l_desc));
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesAndLeavingCancelsRunningTasks() {
        // Tasks are held so the list fetch is still pending when the screen is left.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<MiniDalterelActivity> c = start();
        c.get().findViewById(R.id.mt_home_back_btn).performClick();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // The held fetch runs after destroy, yet the label stays at loading, so its result is
        // discarded.
        queued.forEach(Runnable::run);
        idle();
        assertEquals("読み込み中……", text(c.get(), R.id.list_sort));

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Starts again inline so the list loads, then clears the queue and holds the card's detail
        // fetch.
        c = start();
        queued.clear();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Dialog dialog = openCard(c.get(), 1);
        assertEquals("データを取得中……", text(dialog.getWindow().getDecorView(), R.id.d_l_desc));
        c.pause().stop().destroy();
        queued.forEach(Runnable::run);
        idle();
        // The held detail fetch runs after destroy and the dialog keeps its fetching text, so
        // nothing from the fetch reaches the dialog.
        assertEquals("データを取得中……", text(dialog.getWindow().getDecorView(), R.id.d_l_desc));
    }
}

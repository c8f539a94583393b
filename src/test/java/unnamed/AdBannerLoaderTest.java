/*
 * Tests the strip of other apps' banners on the title and play screens against a local replacement
 * server. Background loads are caught by redirecting the AsyncTask executor into a list, so each
 * test decides when the id-list request and each image download run. Running a task and then
 * idling the main looper delivers its result. The first queued task fetches the id list, which
 * adds one tile per app and queues one image download per tile.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;
import net.dalterel.pstemp.contents.TitleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

/** The own-app banner strip (scrollAdArea) on the title and play screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerLoaderTest {

    /** stubs/data/banners, in the server's (sorted) order. */
    private static final String[] APPS = {"com.example.quizapp.animal", "com.example.quizapp.color", "com.example.quizapp.fortune"};

    /**
     * AsyncTask bodies waiting to run, in submission order; filled by the executor override in
     * setUp.
     */
    private final List<Runnable> pending = new ArrayList<>();

    @Before
    public void setUp() {
        // The server must be up before any activity is built, because setup queues the first load
        // at once.
        ReplacementServer.startShared();
        BitmapCache.clear();
        // The bitmap cache is cleared before the executor is redirected, so no banner from an
        // earlier test fills a tile without a download.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
    }

    /** Runs the queued loads (and those they start) and delivers their results. */
    private void runLoads() {
        // Loops until the list is empty because a finished id-list load queues the image loads;
        // idling after each run delivers its result before the next task starts.
        while (!pending.isEmpty()) {
            pending.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each strip child is a tile layout, and its btnImage view carries the click that opens the
     * store.
     */
    private static View button(ViewGroup strip, int i) {
        return strip.getChildAt(i).findViewById(R.id.btnImage);
    }

    /**
     * Three tiles appear in server order, each clickable, holding a downloaded bitmap and opening
     * its market page.
     */
    @Test
    public void showsATilePerAppAndATapOpensItsStorePage() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        runLoads();

        ViewGroup strip = activity.findViewById(R.id.scrollAdArea);
        assertEquals(APPS.length, strip.getChildCount());
        for (int i = 0; i < APPS.length; i++) {
            assertTrue(button(strip, i).isClickable());
            assertTrue(((ImageView) strip.getChildAt(i).findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable);
            button(strip, i).performClick();
            Intent market = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=" + APPS[i], market.getDataString());
        }
    }

    /**
     * Without a network the strip falls back to five placeholder drawables in order, none of them
     * clickable.
     */
    @Test
    public void offlineShowsThePlaceholders() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        runLoads();

        ViewGroup strip = activity.findViewById(R.id.scrollAdArea);
        int[] placeholders = {R.drawable.site_top_placeholder0, R.drawable.site_top_placeholder1,
                R.drawable.site_top_placeholder2, R.drawable.site_top_placeholder3, R.drawable.site_top_placeholder4};
        assertEquals(placeholders.length, strip.getChildCount());
        for (int i = 0; i < placeholders.length; i++) {
            ImageView iv = strip.getChildAt(i).findViewById(R.id.iv);
            assertEquals(placeholders[i], shadowOf(iv.getDrawable()).getCreatedFromResId());
            assertFalse(button(strip, i).isClickable());
        }
    }

    /**
     * The id-list load runs and adds the tiles, leaving one queued download per app. Running those
     * downloads after destroy must leave every tile unclickable, so results that arrive once the
     * screen is gone are not applied.
     */
    @Test
    public void leavingTheScreenCancelsTheLoads() {
        ActivityController<TitleActivity> controller = Robolectric.buildActivity(TitleActivity.class).setup();
        ViewGroup strip = controller.get().findViewById(R.id.scrollAdArea);
        // The id list arrives; the image downloads are still queued when the title is left.
        pending.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(APPS.length, strip.getChildCount());
        assertEquals(APPS.length, pending.size());

        controller.pause().stop().destroy();
        runLoads();

        for (int i = 0; i < APPS.length; i++) {
            assertFalse(button(strip, i).isClickable());
        }
    }

    /** Starts the test from the title as the player does: start dialog, name dialog, start. */
    private static Intent startPlay(TitleActivity title) {
        // Returns the intent the title started, which is then used to build PlayActivity2 with the
        // extras a real start carries.
        title.findViewById(R.id.btnStart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.etTargetRename)).setText("たろう");
        name.findViewById(R.id.btnRight).performClick();
        return shadowOf(title).getNextStartedActivity();
    }

    /**
     * The id list arrives and one download completes, which caches that banner, and the other
     * downloads are dropped. The play screen must still show all three apps with every tile
     * clickable once its own loads run, so cached and newly fetched banners mix.
     */
    @Test
    public void playScreenShowsEveryAppWhenSomeBannersAreCached() {
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        pending.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first banner has arrived (and is cached) when the player starts the test.
        pending.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Dropping the remaining title downloads means the play screen has to fetch those banners
        // itself.
        pending.clear();

        PlayActivity2 play = Robolectric.buildActivity(PlayActivity2.class, startPlay(title)).setup().get();
        runLoads();

        ViewGroup strip = play.findViewById(R.id.scrollAdArea);
        assertEquals(APPS.length, strip.getChildCount());
        for (int i = 0; i < APPS.length; i++) {
            assertTrue(button(strip, i).isClickable());
        }
    }
}

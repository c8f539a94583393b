/*
 * Robolectric tests that call MiniDalterelActivity's list and detail callbacks directly with
 * hand-built JSON, and start MiniDalterelResultActivity with a crafted config to check what it
 * shows when images cannot be fetched. The helpers start, text, list, openCard, idle, setOffline
 * and titleConfig come from MiniDalterelActivityTest. setUp starts the shared server and sends
 * every AsyncTask body into the queued list, so background work only runs where a test swaps the
 * executor to Runnable::run. A test that needs a load to finish does that swap just around the
 * call that starts the load.
 */
package net.dalterel.pstemp.activities.main;

import static net.dalterel.pstemp.activities.main.MiniDalterelActivityTest.idle;
import static net.dalterel.pstemp.activities.main.MiniDalterelActivityTest.list;
import static net.dalterel.pstemp.activities.main.MiniDalterelActivityTest.openCard;
import static net.dalterel.pstemp.activities.main.MiniDalterelActivityTest.setOffline;
import static net.dalterel.pstemp.activities.main.MiniDalterelActivityTest.start;
import static net.dalterel.pstemp.activities.main.MiniDalterelActivityTest.text;
import static net.dalterel.pstemp.activities.main.MiniDalterelActivityTest.titleConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalterel.eikyouryokutest.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.CardItem;
import unnamed.ContentsLoadCallback;
import unnamed.MainDataLoadCallback;

/** The list and detail parsing and the result screen's fallbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MiniDalterelBranchesTest {

    /**
     * The one failure text both the views and the toast are expected to show when a response
     * cannot be used.
     */
    private static final String FAILED = "データを取得できませんでした。";
    /**
     * A list response with a sort label, two colour rows of four codes each (type_0, type_1), one
     * ad id and exactly one card whose numbers are all strings. Tests derive variants with
     * replace, so each variant changes one field.
     */
    private static final String ONE_CARD = "{\"meta\":{\"sort\":\"人気順\",\"color_codes\":{"
            + "\"type_0\":[\"#111111\",\"#222222\",\"#333333\",\"#444444\"],"
            + "\"type_1\":[\"#555555\",\"#666666\",\"#777777\",\"#888888\"]},"
            + "\"ad_ids\":[\"com.example.a\"],\"ad_file_names\":[\"ad1.png\"]},"
            + "\"contents\":[{\"test_id\":\"7\",\"title\":\"T\",\"name\":\"N\",\"q_num\":\"5\",\"design_type\":\"type_1\","
            + "\"description\":\"D\",\"play_count\":\"12\",\"rate_count\":\"2\",\"rate_sum\":\"7\",\"bm_count\":\"3\","
            + "\"created_time\":\"2017-01-01 00:00:00\"}]}";

    /**
     * Collects AsyncTask bodies without running them. The offline result test checks that it stays
     * empty to show that no request was scheduled.
     */
    private final List<Runnable> queued = new ArrayList<>();

    @Before
    public void setUp() {
        server.ReplacementServer.startShared();
        // From here on, tasks are queued rather than run, so only the callbacks the tests call by
        // hand feed the activity.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
    }

    @Test
    public void listResponseFailuresAndOneCardBothFirstAndLast() throws Exception {
        MiniDalterelActivity a = start().get();
        ContentsLoadCallback callback = new ContentsLoadCallback(a);

        // A null response leaves the sort header on its loading text and only raises the failure
        // toast.
        callback.onResult(null);
        assertEquals("読み込み中……", text(a, R.id.list_sort));
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());

        // Meta without a contents array is still a failure, and this time the header itself shows
        // the failure text.
        callback.onResult(new JSONObject("{\"meta\":{\"sort\":\"人気順\"}}"));
        assertEquals(FAILED, text(a, R.id.list_sort));

        callback.onResult(new JSONObject(ONE_CARD));
        assertEquals("人気順", text(a, R.id.list_sort));
        // The string fields "7" and "12" come out as ints. A list of one card marks that card as
        // both first and last.
        CardItem card = MiniDalterelActivity.getCards(a).get(0);
        assertEquals(7, card.testId);
        assertEquals(12, card.playCount);
        assertTrue(card.first && card.last);
        assertEquals(Arrays.asList("com.example.a"), card.adIds);
        AdConfig config = MiniDalterelActivity.getConfig(a);
        // Row 1 is type_1, and index 3 is its fourth colour.
        assertEquals("#888888", config.contentRows.get(1).get(3));
        View row = list(a).getChildAt(0);
        // The row for a card that is both first and last is expected to carry both the ad strip
        // and the more button.
        assertNotNull(row.findViewById(R.id.scroll_ad_area));
        assertNotNull(row.findViewById(R.id.mt_more_btn_site));

        // colour codes are read only once
        callback.onResult(new JSONObject(ONE_CARD.replace("#888888", "#999999")));
        // Parsing a second response with a changed colour leaves the stored value at #888888.
        assertEquals("#888888", config.contentRows.get(1).get(3));
    }

    @Test
    public void anEmptyListThenAnUnratedCardShowWithoutCrashing() throws Exception {
        MiniDalterelActivity a = start().get();
        ContentsLoadCallback callback = new ContentsLoadCallback(a);

        // The regex turns the contents array into [] while keeping meta, so the sort label shows
        // over an empty list.
        callback.onResult(new JSONObject(ONE_CARD.replaceAll("\\[\\{\"test_id.*\\}\\]", "[]")));
        assertEquals("人気順", text(a, R.id.list_sort));
        assertTrue(MiniDalterelActivity.getCards(a).isEmpty());

        // With zero ratings and a zero sum, the card must still show a rating of exactly 0.
        callback.onResult(new JSONObject(ONE_CARD.replace("\"rate_count\":\"2\",\"rate_sum\":\"7\"", "\"rate_count\":\"0\",\"rate_sum\":\"0\"")));
        assertEquals(0f, ((RatingBar) list(a).getChildAt(0).findViewById(R.id.star_rating)).getRating(), 0f);
    }

    @Test
    public void detailWithoutMetaSaysFailedAndStartDoesNothing() throws Exception {
        // Tasks run inline only while the list loads, so card 0 exists. The executor then queues
        // again, which keeps the detail request from openCard pending and the dialog on its
        // loading text.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MiniDalterelActivity a = start().get();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Dialog dialog = openCard(a, 0);
        assertEquals("データを取得中……", text(dialog.getWindow().getDecorView(), R.id.d_l_desc));

        // A detail response with contents but no meta counts as a failure.
        new MainDataLoadCallback(a).onResult(new JSONObject("{\"contents\":{\"main\":{}}}"));
        assertEquals(FAILED, text(dialog.getWindow().getDecorView(), R.id.d_l_desc));
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        // With no detail loaded, the start button must not launch anything.
        dialog.findViewById(R.id.d_btn_start).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The result as the play screen opens it: theme colour type_N, head/foot tags, percent, detail. */
    private static Intent resultIntent(String contentType) {
        // Three theme rows, so type_0 to type_2 each select one. Every row has #212121 as its
        // fourth colour.
        AdConfig config = titleConfig();
        config.contentRows = new ArrayList<>();
        for (String theme : new String[]{"#3F51B5", "#009688", "#E91E63"}) {
            config.contentRows.add(new ArrayList<>(Arrays.asList(theme, "#303F9F", "#E8EAF6", "#212121")));
        }
        config.contentType = contentType;
        config.tags = new ArrayList<>(Arrays.asList("head", "foot"));
        // Expected back on screen as the text "40".
        config.resultPercent = 40;
        config.resultDetail = "detail";
        return new Intent(RuntimeEnvironment.getApplication(), MiniDalterelResultActivity.class)
                .putExtra("config", config).putExtra("is_mt", true);
    }

    /**
     * Checks the screen built only from the config. The head and foot texts come from tags, the
     * head text colour is the row's fourth entry and the background is the chosen row's first
     * entry. The image is expected at a fixed height of 600 / 3 = 200, and an image-failure toast
     * must appear.
     */
    private static void assertFallbacks(MiniDalterelResultActivity r, String theme) {
        assertEquals("head", text(r, R.id.mt_result_head));
        assertEquals("foot", text(r, R.id.mt_result_foot));
        assertEquals("40", text(r, R.id.mt_result_value_text));
        assertEquals(Color.parseColor("#212121"), ((android.widget.TextView) r.findViewById(R.id.mt_result_head)).getCurrentTextColor());
        assertEquals(Color.parseColor(theme), ((ColorDrawable) MiniDalterelResultActivity.getResultView(r).getBackground()).getColor());
        assertEquals(600 / 3, r.findViewById(R.id.mt_result_chara_img).getLayoutParams().height);
        assertTrue(ShadowToast.showedToast("画像データを取得できませんでした。"));
    }

    @Test
    public void resultWithoutServerImagesFallsBackToColourAndHeight() {
        // Runs the image fetch inline, so its failure is already known when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MiniDalterelResultActivity r = Robolectric.buildActivity(MiniDalterelResultActivity.class, resultIntent("type_2")).setup().get();
        // Delivers the results the fetch posted back to the main thread.
        idle();
        // type_2 selects the third row, #E91E63.
        assertFallbacks(r, "#E91E63");
    }

    @Test
    public void resultOfflineShowsTextsColourAndSaysSo() {
        setOffline();
        MiniDalterelResultActivity r = Robolectric.buildActivity(MiniDalterelResultActivity.class, resultIntent("type_1")).setup().get();
        // type_1 selects the second row, #009688.
        assertFallbacks(r, "#009688");
        assertTrue(ShadowToast.showedToast("インターネット接続がありません。"));
        // An empty queue shows that going offline kept the screen from scheduling any fetch.
        assertTrue(queued.isEmpty());
    }
}

/*
 * Plays bonus quizzes with BonusPlayTest's helpers and opens the ResultActivity they lead to, then
 * checks what it shows and what it saves. It also covers where its buttons lead and how the back
 * key chooses between the review dialog, finishing, and a cut-in. The video networks are reset
 * before each test so that every play goes straight to its result intent. open gives the result
 * window focus and idles before the checks.
 */
package net.dalterel.pstemp.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Random;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.BonusPlayTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AdConfig;
import unnamed.AppUtils;

/** The legacy ResultActivity a bonus quiz ends in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyResultTest {

    /**
     * Without a ready video the last answer starts the result at once, which playBonus needs.
     */
    @Before
    public void freshVideoNetworks() throws Exception {
        BonusPlayTest.noVideoReady();
    }

    /** Plays bonus {@code bonusNo} from the title, every answer {@code choice}, and opens its result. */
    static ResultActivity playAndOpenResult(int bonusNo, int choice) {
        // Ten equal answers, for example choice 1 on bonus 1, score 10 of 20 and show 50 %.
        int[] choices = {choice, choice, choice, choice, choice, choice, choice, choice, choice, choice};
        return open(BonusPlayTest.playBonus(BonusPlayTest.bonusIntentFromTitle(bonusNo), choices));
    }

    static ResultActivity open(Intent intent) {
        // The window focus is given as a shown screen would have it, and the idle runs what setup
        // and focus posted before any view is checked.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Returns null when the click started nothing.
     */
    static Intent clickAndFollow(ResultActivity result, int id) {
        result.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(result).getNextStartedActivity();
    }

    @Test
    public void bonusResultShowsPercentUnitAndDetailInTheBonusColours() {
        // Ten middle answers give 50 %, which picks the bonus-1 detail shown below.
        ResultActivity result = playAndOpenResult(1, 1);
        int colour = ContextCompat.getColor(result, R.color.renaitest);
        TextView value = result.findViewById(R.id.result_value_text);
        TextView unit = result.findViewById(R.id.result_value_unit_last);
        assertEquals("50", value.getText().toString());
        assertEquals(colour, value.getCurrentTextColor());
        assertEquals("％", unit.getText().toString());
        assertEquals(colour, unit.getCurrentTextColor());
        assertEquals("あなたは相手に合わせて歩み寄れるタイプです。",
                ((TextView) result.findViewById(R.id.result_detail_txt)).getText().toString().replace("\n", ""));
        assertEquals(R.drawable.bonus1_result_motif,
                shadowOf(((ImageView) result.findViewById(R.id.result_motif_img)).getDrawable()).getCreatedFromResId());
        assertEquals(colour, ((ColorDrawable) result.findViewById(R.id.port_3_sns_colord_lay).getBackground()).getColor());
        assertEquals(colour, ((ColorDrawable) result.findViewById(R.id.tab_colored_lay1).getBackground()).getColor());
        // A bonus result is not kept as the last result.
        assertFalse(result.getSharedPreferences("ResultData", 0).contains("percent"));
    }

    @Test
    public void onlyAPlainResultIsSaved() {
        // Seven 0s and three 1s score 17 of 20, which is 85 % with the second detail.
        Intent bonus = BonusPlayTest.playBonus(BonusPlayTest.bonusIntentFromTitle(0), 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
        // Copies the bonus result intent with BonusMode off, so it opens as a plain result.
        Intent plain = new Intent(bonus).putExtra("BonusMode", false);
        // Even a plain result is not saved when it is opened in history or mini-test mode.
        for (String mode : new String[]{"isHistory", "is_mt"}) {
            ResultActivity notSaved = open(new Intent(plain).putExtra(mode, true));
            assertFalse(mode, notSaved.getSharedPreferences("ResultData", 0).contains("percent"));
        }
        ResultActivity saved = open(plain);
        assertEquals(85, saved.getSharedPreferences("ResultData", 0).getInt("percent", -1));
        assertEquals("あなたは社交的でバランスの取れた性格です。", saved.getSharedPreferences("ResultData", 0).getString("detail", null));
    }

    @Test
    public void resultPanelButtonsShareReviewAndOpenTheirPages() {
        ResultActivity result = playAndOpenResult(0, 0);
        String app = result.getString(R.string.app_name);
        String store = "market://details?id=net.dalterel.eikyouryokutest";
        // Both share buttons build the same chooser around a SEND text that starts with the app
        // name and its store page.
        for (int id : new int[]{R.id.share_tab, R.id.result_sns_btn}) {
            Intent chooser = clickAndFollow(result, id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("「" + app + "」https://play.google.com/store/apps/details?id=net.dalterel.eikyouryokutest"));
        }
        assertEquals(store, clickAndFollow(result, R.id.review_tab).getDataString());
        assertEquals(result.getString(R.string.url_dalterel_tests), clickAndFollow(result, R.id.others_tab).getDataString());
        assertEquals(result.getString(R.string.url_dalterel), clickAndFollow(result, R.id.dalterel_intro_btn).getDataString());
        assertEquals(result.getString(R.string.url_chatii), clickAndFollow(result, R.id.chatii_intro_btn).getDataString());
        assertNull(clickAndFollow(result, R.id.recom_tab)); // the i-mobile wall (stand-in shows nothing)

        // Back first shows the review dialog; its positive button opens the store page and leaves
        // the screen open.
        result.findViewById(R.id.result_back_btn).performClick();
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(review.isShowing());
        assertEquals("書き込む", review.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, shadowOf(result).getNextStartedActivity().getDataString());
        assertFalse(result.isFinishing());
        // The second back press is checked through the same review dialog object; its negative
        // button finishes the screen.
        result.findViewById(R.id.result_back_btn).performClick();
        assertEquals("タイトルへ", review.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        review.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isFinishing());
    }

    @Test
    public void port1DesignComposesTheMailAndShowsTheWall() {
        Intent intent = BonusPlayTest.playBonus(BonusPlayTest.bonusIntentFromTitle(3), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        ((AdConfig) intent.getSerializableExtra("config")).orientationType = 1;
        ResultActivity result = open(intent);
        Intent mail = clickAndFollow(result, R.id.mail_tab);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A bare mailto: address leaves the recipient to the user; only the subject is filled.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("「" + result.getString(R.string.app_name) + "」の診断結果", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(clickAndFollow(result, R.id.result_recom_btn)); // the i-mobile wall (stand-in shows nothing)
    }

    @Test
    public void backKeyShowsTheCutInAtTheRatioElseFinishes() throws Exception {
        // All answers are choice 2, which scores 0.
        Intent intent = BonusPlayTest.playBonus(BonusPlayTest.bonusIntentFromTitle(2), 2, 2, 2, 2, 2, 2, 2, 2, 2, 2);
        // The back key draws from AppUtils' shared static Random, so reseeding it fixes the
        // outcome.
        Field field = AppUtils.class.getDeclaredField("RANDOM");
        field.setAccessible(true);
        Random random = (Random) field.get(null);
        // A throwaway result is opened only to read the ratio resource.
        int ratio = Integer.parseInt(open(intent).getString(R.string.result_cutin_ratio));
        for (boolean cutIn : new boolean[]{true, false}) {
            long seed = 0;
            // Finds the smallest seed whose first nextInt(ratio) is 0 for a cut-in, or non-zero
            // for none. This predicts the back press only if its draw is the first nextInt(ratio)
            // after reseeding.
            while ((new Random(seed).nextInt(ratio) == 0) != cutIn) {
                seed++;
            }
            ResultActivity result = open(intent);
            random.setSeed(seed);
            result.onBackPressed();
            // The cut-in (i-mobile, result_cutin) finishes the screen when it closes.
            assertEquals(!cutIn, result.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(result.isFinishing());
        }
    }
}

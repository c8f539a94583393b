/*
 * Opens CustomResultActivity with the Intent produced by playing the main test through the
 * PlayActivity2Test helpers, or with the one the title's history button starts. It then checks the
 * shown percent and detail text and the save, share, other, home and back buttons. Saving always
 * goes the same way: an area's save button opens a preview dialog, confirmSave checks that the
 * preview holds a bitmap and accepts, and a toast reports the outcome. Images land in the
 * ShindanResult folder under external storage.
 */
package net.dalterel.pstemp.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2Test;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The result screen of the main test, opened as PlayActivity2 and the title open it. */
@RunWith(RobolectricTestRunner.class)
public class CustomResultActivityTest {

    /** Plays the test through (50 %) and opens the result screen with the Intent PlayActivity2 sends. */
    private static CustomResultActivity playAndOpenResult() {
        return open(playToResult());
    }

    private static Intent playToResult() {
        PlayActivity2Test.saveEarlierResult();
        // The Intent returned is the one PlayActivity2 sends, reused as it is to open the result
        // screen.
        return PlayActivity2Test.playToResult(PlayActivity2Test.start("花子"));
    }

    private static CustomResultActivity open(Intent intent) {
        // setup() takes the screen through create, start and resume, so its views are laid out
        // before being read.
        return Robolectric.buildActivity(CustomResultActivity.class, intent).setup().get();
    }

    private static void click(View area) {
        // Each area holds its own save button, so the lookup starts from the given area; the idle
        // lets the preview dialog show.
        area.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "save" in the preview dialog on screen, after checking it previews a snapshot. */
    private static void confirmSave() {
        LinearLayout eyecatch = ShadowDialog.getLatestDialog().findViewById(R.id.layoutEyecatch);
        // The preview is taken to be the last child of the dialog's eyecatch layout.
        ImageView preview = (ImageView) eyecatch.getChildAt(eyecatch.getChildCount() - 1);
        assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        PlayActivity2Test.tap(R.id.btnRight);
    }

    private static File[] savedImages() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "ShindanResult").listFiles();
        // listFiles() returns null when the folder is missing or is a plain file, so this becomes
        // an empty array.
        return files == null ? new File[0] : files;
    }

    @Test
    public void resultShowsPercentAndDetailAndSavesBothImages() {
        // Saving needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CustomResultActivity result = playAndOpenResult();
        TextView value = result.resultMotifArea.findViewById(R.id.result_value_text);
        assertEquals("50", value.getText().toString());
        assertTrue(result.getTvDetail().getText().toString().startsWith("花子さんの影響力はほどほど"));

        click(result.findViewById(R.id.saveResultViewArea));
        confirmSave();
        assertEquals("ギャラリーに保存しました", ShadowToast.getTextOfLatestToast());
        // After the first save exactly one non-empty .jpg exists; the second save is checked only
        // by its toast.
        assertEquals(1, savedImages().length);
        assertTrue(savedImages()[0].getName().endsWith(".jpg") && savedImages()[0].length() > 0);

        click(result.findViewById(R.id.saveResultDetailArea));
        confirmSave();
        assertEquals("ギャラリーに保存しました", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedWriteIsReportedAsFailed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a plain file where the folder should be: the image cannot be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ShindanResult").createNewFile());
        CustomResultActivity result = playAndOpenResult();
        click(result.findViewById(R.id.saveResultViewArea));
        confirmSave();
        assertEquals("保存に失敗しました", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheSaveDialogAndTheOtherButtonsLeave() {
        Intent intent = playToResult();
        CustomResultActivity result = open(intent);
        result.findViewById(R.id.btnShare).performClick();
        // Share opens the same save prompt; left closes it without saving.
        assertEquals("この画像を保存しますか？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        PlayActivity2Test.tap(R.id.btnLeft);
        click(result.findViewById(R.id.shareWithImageArea));
        assertEquals("この画像を保存しますか？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        PlayActivity2Test.tap(R.id.btnLeft);

        result.findViewById(R.id.btnOthers).performClick();
        Intent others = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, others.getAction());
        // Others opens a view Intent for the URL held in a string resource.
        assertEquals(result.getString(R.string.url_dalterel_tests), others.getDataString());

        result.findViewById(R.id.btnBackHome).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        // Home starts TitleActivity and finishes the result screen.
        assertEquals(TitleActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(result.isFinishing());

        // Opened again from the same Intent so back is tried on a fresh screen.
        CustomResultActivity again = open(intent);
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle(); // the i-mobile stand-in closes its cut-in
        assertTrue(again.isFinishing());
    }

    @Test
    public void historyFromTheTitleShowsTheSavedResultAndSavesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds the saved result that the history button shows.
        app.getSharedPreferences("ResultData", Context.MODE_PRIVATE).edit().putInt("percent", 80)
                .putString("detail", "保存された結果").putString("replaceName", "次郎さん")
                .putString("date", "2000/01/01 00:00").commit();
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        title.findViewById(R.id.btnHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayActivity2Test.tap(R.id.btnRight);
        // Right in the history dialog starts the result screen; its Intent is caught here and used
        // to open it.
        Intent intent = shadowOf(title).getNextStartedActivity();

        CustomResultActivity result = open(intent);
        assertEquals("80", ((TextView) result.resultMotifArea.findViewById(R.id.result_value_text)).getText().toString());
        assertEquals("保存された結果", result.getTvDetail().getText().toString());
        // The saved date and percent are unchanged after the screen opens, so showing history
        // writes nothing back.
        SharedPreferences saved = app.getSharedPreferences("ResultData", Context.MODE_PRIVATE);
        assertEquals("2000/01/01 00:00", saved.getString("date", ""));
        assertEquals(80, saved.getInt("percent", 0));
    }
}

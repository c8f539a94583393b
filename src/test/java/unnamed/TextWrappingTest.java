/*
 * Checks that LineBreaker still breaks after closing brackets and full stops at zero width with
 * the after-period option off, and that WrapTextView keeps text given through layout attributes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import net.dalterel.pstemp.framework.main.view.WrapTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Line breaking as the result screen and the typed question text use it. */
@RunWith(RobolectricTestRunner.class)
public class TextWrappingTest {

    @Test
    public void aViewTooNarrowForTwoCharactersStillEndsAtClosingAndStopMarks() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A static setting, so it is set here rather than taken from whatever an earlier test
        // left.
        LineBreaker.setBreakAfterPeriod(false);
        // At width 0 each mark still gets a break after it: "）あ" splits after the bracket, and
        // "あ。い" puts the full stop on a line of its own.
        assertEquals("）\nあ", LineBreaker.wrapTextToWidth("）あ", view, 0).toString());
        assertEquals("あ\n。\nい", LineBreaker.wrapTextToWidth("あ。い", view, 0).toString());
    }

    @Test
    public void textGivenByTheLayoutIsKept() {
        // The text comes only from the attribute set, so the view's text must be read from the
        // attributes at construction.
        WrapTextView view = new WrapTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "影響力").build());
        assertEquals("影響力", view.getText().toString());
    }
}

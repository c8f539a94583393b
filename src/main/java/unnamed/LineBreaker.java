/*
 * Inserts line breaks into text so each line fits a pixel width measured with a TextView's paint.
 * Suppose a character from closingPunctuation, or from stopPunctuation unless breakAfterPeriod is
 * set, would start the next line. Then the break moves back one place so the character before it
 * goes along. A character from openingPunctuation that would end a line is likewise moved down.
 * breakAfterPeriod is static and so shared by every caller.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.widget.TextView;

import java.util.Arrays;

public final class LineBreaker
{
    private static final char[] closingPunctuation = {')', '）', ']', '｝', '〉', '》', '」', '』', '】', '〟', '’', '”', '≫',  'ー', 'ァ', 'ィ', 'ゥ', 'ェ', 'ォ', 'ッ', 'ャ', 'ュ', 'ョ', 'ヮ', 'ヵ', 'ヶ', 'ぁ', 'ぃ', 'ぅ', 'ぇ', 'ぉ', 'っ', 'ゃ', 'ゅ', 'ょ', '−', '-', '〜', '?', '？', '!', '！', '・', '・', '‥', '…',  ':', ';', '：', '；'};
    private static final char[] stopPunctuation = {'。', '.', '、', ','};
    private static final char[] openingPunctuation = {'(', '（', '[', '｛', '〈', '《', '「', '『', '【', '〝', '‘', '“', '≪'};
    /**
     * When true, an overflowing stop character stays at the end of the current line instead of
     * pulling the previous character down.
     */
    private static boolean breakAfterPeriod = false;

    // binarySearch below requires sorted arrays
    static {
        Arrays.sort(closingPunctuation);
        Arrays.sort(stopPunctuation);
        Arrays.sort(openingPunctuation);
    }

    public static void setBreakAfterPeriod(boolean b) {
        LineBreaker.breakAfterPeriod = b;
    }

    public static CharSequence wrapTextToView(String text, TextView view) {
        // Before layout, getWidth returns 0, and then every line holds a single character.
        return wrapTextToWidth(text, view, view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight());
    }

    public static CharSequence wrapTextToWidth(String text, TextView view, int maxWidth) {

        TextPaint paint = view.getPaint();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        int position = 0;
        // Measures the run from position through ix. When it first exceeds maxWidth, the break
        // goes before ix; a line keeps at least one character, and a break moved back one
        // character still leaves one on the line.
        for (int ix = 0; ix < text.length(); ++ix) {
            String subs = text.substring(position, ix + 1);
            char block = text.charAt(ix);
            // An explicit newline ends the line as it is, and measuring restarts after it.
            if (block == '\n') {
                spannableStringBuilder.append(text.substring(position, ix));
                spannableStringBuilder.append("\n");
                position = ix + 1;
            } else {
                float width = Layout.getDesiredWidth(subs, paint);

                if (width > maxWidth && ix > position) {
                    boolean bf = false;
                    if (ix - 1 > position && Arrays.binarySearch(closingPunctuation, block) >= 0) {
                        // Stepping back makes the break fall before ix - 1, and the loop's ++ix
                        // then resumes at the old ix, measuring the two carried characters
                        // together. For "ab」" overflowing at 」, the line becomes "a" and "b」"
                        // starts the next one.
                        --ix;
                        bf = true;
                    }
                    if (!breakAfterPeriod && !bf)
                        if (ix - 1 > position && Arrays.binarySearch(stopPunctuation, block) >= 0) {
                            --ix;
                            bf = true;
                        }
                    if (!bf && ix - 1 > position) {
                        char previous = text.charAt(ix - 1);
                        if (Arrays.binarySearch(openingPunctuation, previous) >= 0) {
                            --ix;
                            bf = true;
                        }
                    }

                    boolean nlAtEnd = false;
                    if (breakAfterPeriod && bf == false)
                        nlAtEnd = Arrays.binarySearch(stopPunctuation, block) >= 0;
                    spannableStringBuilder.append(text.substring(position, nlAtEnd ? ix + 1 : ix));
                    spannableStringBuilder.append("\n");
                    position = nlAtEnd ? ix + 1 : ix;

                    // A newline right at the start of the new line is skipped so the text doesn't
                    // gain an empty line.
                    if(position < text.length() && text.charAt(position) == '\n') {
                        ++ix; ++position;
                    }
                }
            }
        }

        // Appends the tail after the last break. With "abcd" and room for three characters, the
        // result is "abc", a newline, then "d".
        if(text.substring(position).length()>0){
            spannableStringBuilder.append(text.substring(position));}
        return spannableStringBuilder;
    }
}

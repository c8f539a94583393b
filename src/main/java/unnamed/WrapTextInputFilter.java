package unnamed;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * テキストボックスの文字間での折り返しを行う際に利用する
 *
 */
public final class WrapTextInputFilter implements InputFilter {
	private final TextView textView;
	
	public WrapTextInputFilter(TextView tv) {
		textView = tv;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		TextPaint paint = this.textView.getPaint();
		// Width left for text. Before layout the width is 0, so every character gets a line of its own.
		int lineWidth = this.textView.getWidth() - this.textView.getCompoundPaddingLeft() - this.textView.getCompoundPaddingRight();
		int startIndex = start;
		SpannableStringBuilder builder = new SpannableStringBuilder();
		
		for (int i = start; i < end; i++) {
			// Measures from the last break through i. When too wide, it breaks before character i,
			// unless i starts the line.
			if (i > startIndex && Layout.getDesiredWidth(source, startIndex, i + 1, paint) > lineWidth) {
				builder.append(source.subSequence(startIndex, i));
				builder.append("\n");
				startIndex = i;
			}
			else if (source.charAt(i) == '\n') {
				builder.append(source.subSequence(startIndex, i));
				startIndex = i;
			}
		}

		if (startIndex < end) {
			builder.append(source.subSequence(startIndex, end));
		}

		// Replaces the whole inserted range from start to end.
		return builder;
	}
}

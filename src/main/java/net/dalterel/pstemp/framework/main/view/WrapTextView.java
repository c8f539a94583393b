/*
 * A TextView that installs a WrapTextInputFilter bound to itself and keeps its own copy of the
 * last text and buffer type given to setText. getText and length answer from that copy. Every
 * layout pass sets the same text again, which makes it pass through the filter once more.
 */
package net.dalterel.pstemp.framework.main.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.WrapTextInputFilter;

public class WrapTextView extends TextView {

    /**
     * Set by the setText that TextView's constructor runs, so an initializer here would overwrite
     * the text that a layout gives.
     */
    private CharSequence text;
    /**
     * Stored alongside the text so that the setText call made at layout time restores the same
     * buffer type.
     */
    private TextView.BufferType bufferType;

    public WrapTextView(Context context) {
        super(context);
        setFilters(new InputFilter[]{new WrapTextInputFilter(this)});
    }

    /**
     * Setting the stored text here runs it through the installed filter again after each layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // レイアウト時にテキストの再設定を行う
        setText(text, bufferType);
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new WrapTextInputFilter(this)});
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFilters(new InputFilter[]{new WrapTextInputFilter(this)});
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.text = text;
        this.bufferType = type;
        super.setText(text, type);
    }

    @Override
    public CharSequence getText() {
        return this.text;
    }

    @Override
    public int length() {
        // Measures the stored caller text, so the result can differ from the length of what the
        // filter let TextView display.
        return this.text.length();
    }
}

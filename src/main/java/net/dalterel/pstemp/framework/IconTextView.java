/*
 * A TextView whose typeface can be chosen in layout XML. The two constructors that take attributes
 * read the first IconTextView styleable attribute as a typeface name, look it up through
 * TypefaceCache and apply it. When the lookup throws, the error is logged and the view keeps its
 * default typeface.
 */
package net.dalterel.pstemp.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import unnamed.TypefaceCache;

public class IconTextView extends TextView {


    /**
     * Built from code without attributes, so no custom typeface is applied.
     */
    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        // Index 0 is the first attribute of the IconTextView styleable. getString gives null when
        // the layout does not set it, and that value is passed on to TypefaceCache as it is.
        loadTypeface(context, attributes.getString(0));

        // Recycling hands the TypedArray back for reuse, so it must come after the string has been
        // read.
        attributes.recycle();
    }

    private boolean loadTypeface(Context context, String typefaceName) {
        final Typeface typeface;
        try {
            typeface = TypefaceCache.getTypeface(context, typefaceName);
        } catch (Exception e) {
            Log.e("IconTextView", "Could not get typeface: " + e.getMessage());
            // applyAttributes ignores this result; the only visible effect of a failure is the log
            // line.
            return false;
        }

        setTypeface(typeface);
        return true;
    }


}

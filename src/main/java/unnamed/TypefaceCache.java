/*
 * Loads each asset typeface once per path and keeps it in a static table, so repeated requests
 * return the same Typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public final class TypefaceCache {
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (typefaceCache) {
            // Checking and loading happen under one lock. A failed load is logged, returns null
            // and is not cached, so a later call tries again.
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(),
                            assetPath);
                    typefaceCache.put(assetPath, t);
                } catch (Exception e) {
                    Log.e("CachedTypefaces", "Could not get typeface '"
                            + assetPath + "' because " + e.getMessage());
                    return null;
                }
            }

            return typefaceCache.get(assetPath);
        }
    }
}

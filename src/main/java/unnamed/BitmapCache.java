/*
 * Process-wide static map from image URL to Bitmap. ImageLoadCallback fills it after a download,
 * and AdLoadCallback reads it before starting one. Entries stay until clear swaps in a new map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

public final class BitmapCache {

    private static HashMap cache = new HashMap();

    public static Bitmap get(String url) {
        Bitmap bmp = null;
        if (cache.containsKey(url)) {
            Log.d("cache", "cache hit!");
            bmp = (Bitmap) cache.get(url);
        }
        return bmp;
    }

    public static void put(String url, Bitmap bmp){
        cache.put(url, bmp);
    }

    public static void clear(){
      cache = null;
      cache = new HashMap();
    }
}

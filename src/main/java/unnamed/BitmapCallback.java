/*
 * Delivers a bitmap along with its receiving component's index.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * ビットマップと、それを受け取るコンポーネントの index を受け取るリスナ
 */
public interface BitmapCallback {
	public void onBitmapReady(Bitmap bitmap, int index);
}

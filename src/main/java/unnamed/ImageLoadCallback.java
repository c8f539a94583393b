/*
 * Receives the download result for the banner item tagged with index. A null bitmap removes that
 * item. Otherwise it shows the scaled image, makes the item clickable and caches the unscaled
 * bitmap under the item's URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.dalterel.eikyouryokutest.R;

final class ImageLoadCallback implements BitmapListener {
    final AdBannerLoader owner;
    final int index;

    ImageLoadCallback(final AdBannerLoader ownerCallback, final int index)
    {
        this.owner = ownerCallback;
        this.index = index;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // cancelAll nulls the container and the URL list, so a late result must stop here.
        if (!owner.cancelled) {

            if (bitmap == null) {

                ViewGroup v = owner.container.findViewWithTag(index);
                ((ViewGroup)v.getParent()).removeView(v);
            }
            else {

                ViewGroup itemLayout = owner.container.findViewWithTag(index);
                ViewGroup button = itemLayout.findViewById(R.id.btnImage);
                ImageView imageView = itemLayout.findViewById(R.id.iv);
                imageView.setImageBitmap(ConnectionChecker.scaleBitmap(owner.activity.getResources(), bitmap));
                button.setClickable(true);
                // The original bitmap is cached, and AdLoadCallback scales it again on each cache
                // hit.
                BitmapCache.put(owner.imageUrls.get(index), bitmap);
            }
        }
    }
}

/*
 * Turns the ad list reply into banner items in two passes over the owner's container. The first
 * pass builds one item per usable entry, with a store link and a spacing margin. The second pass
 * resolves each item's image URL: it uses BitmapCache when the bitmap is there, and otherwise
 * starts a download handled by ImageLoadCallback. Items that get neither are removed, and an
 * unreadable reply falls back to the placeholders.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.ViewGroup;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdLoadCallback implements AdLoadListener
{
    final AdBannerLoader owner;
    AdLoadCallback(final AdBannerLoader owner)
    {
        this.owner = owner;
    }
    @Override
    public final void onResult(String jsonText)
    {
        // cancelAll nulls the container and activity, so nothing below may run once the flag is
        // set.
        if (!this.owner.cancelled) {

            // null means the request failed, so placeholders replace the banners, as they do for a
            // reply that can't be read.
            if (jsonText == null) {
                this.owner.showPlaceholders();
            } else {

                try {

                    JSONObject json = new JSONObject(jsonText);
                    JSONArray names = json.getJSONArray("packageNames");
                    JSONArray files = json.getJSONArray("fileNames");
                    // Entries pair by position, so only the shorter array's length counts: 3
                    // package names and 2 file names give 2 items.
                    this.owner.loadedCount = Math.min(names.length(), files.length());
                    int slotIndex = 0;

                    int loadId;
                    for (loadId = 0; loadId < this.owner.loadedCount; ++loadId) {

                        Log.d(this.getClass().getSimpleName(), names.getString(loadId));

                        String targetUrl = String.format("market://details?id=%s", names.getString(loadId));
                        // Wraps the drawable index. With slotCount 1 the index goes 0, then 1,
                        // which resets to 0, so every item gets topImages[0].
                        if (this.owner.slotCount - 1 < slotIndex)
                            slotIndex = 0;

                        LinearLayout item = this.owner.createItem(loadId, this.owner.topImages[slotIndex], targetUrl);

                        // Every item but the last gets a right margin of 1dp converted to pixels,
                        // which leaves gaps only between items.
                        if (this.owner.loadedCount - 1 != loadId) {

                            Float d = BaseActivity.convertDp2Px(1.0f, owner.activity);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins(0, 0, d.intValue(), 0);
                            item.setLayoutParams(lp);
                        }

                        this.owner.container.addView(item);
                        ++slotIndex;
                    }

                    for (loadId = 0; loadId < this.owner.loadedCount; ++loadId) {

                        boolean isLoaded = false;
                        // Inserting at loadId keeps each URL at its item's index, which
                        // ImageLoadCallback relies on when it caches under imageUrls.get(index).
                        this.owner.imageUrls.add(loadId, String.format("http://quizsite.example/external/output/jpeg/shindan/img/%s", files.getString(loadId)));
                        Bitmap cachedBitmap = BitmapCache.get(this.owner.imageUrls.get(loadId));
                        if (this.owner.cancelled)
                            break;

                        if (cachedBitmap == null)
                        {
                            ConnectionChecker task = new ConnectionChecker(new ImageLoadCallback(this.owner, loadId), this.owner.imageUrls.get(loadId));

                            // A download starts only when the network is up.
                            if (ConnectionChecker.isOnline(this.owner.activity))
                            {
                                this.owner.tasks.add(task);
                                task.execute();
                                isLoaded = true;
                            }
                        }
                        else
                        {
                            // Cache hit: the image is set and the item made clickable without a
                            // download.
                            isLoaded = true;

                            ViewGroup itemLayout = this.owner.container.findViewWithTag(loadId);
                            ViewGroup button = itemLayout.findViewById(R.id.btnImage);
                            ImageView imageView = itemLayout.findViewById(R.id.iv);
                            imageView.setImageBitmap(ConnectionChecker.scaleBitmap(this.owner.activity.getResources(), cachedBitmap));
                            button.setClickable(true);
                        }

                        // Offline with no cached image: the item is removed rather than left
                        // blank.
                        if (!isLoaded)
                        {
                            ViewGroup v = this.owner.container.findViewWithTag(loadId);
                            ((ViewGroup)v.getParent()).removeView(v);
                        }
                    }
                }
                catch (JSONException e) {
                    // showPlaceholders also clears any items added before the failing entry.
                    this.owner.showPlaceholders();
                }
            }
        }
    }

    /**
     * Nothing is shown while the reply is pending.
     */
    @Override
    public final void showProgress()
    {

    }
}

/*
 * Fills a container view with tappable banner items. startLoading requests a list of app package
 * names and image file names over the network through ConnectionChecker. When offline, it shows
 * the built-in placeholder images at once instead. AdLoadCallback parses the reply and adds one
 * item per entry through createItem, tagging each item with its index so ImageLoadCallback can
 * later find it and set its image. cancelAll raises the cancelled flag that both callbacks check
 * before touching the views, then cancels the requests and drops the activity and container.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseActivity;

public final class AdBannerLoader {

    private final String packageNamesKey = "packageNames";
    private final String fileNamesKey = "fileNames";
    private final String apiUrl = "http://quizsite.example/external/ads/forapp/ids";
    private final String imageUrlFormat = "http://quizsite.example/external/output/jpeg/shindan/img/%s";
    private final float scale = 1.0f;
    /**
     * Drawables cycled over the loaded items. slotCount is this array's length, so with one entry
     * every item starts with the same image.
     */
    final int[] topImages = new int[]{R.drawable.site_top};
    /**
     * Shown by showPlaceholders, one item per entry, when offline or when the reply can't be used.
     */
    private final int[] placeholders = new int[]{R.drawable.site_top_placeholder0, R.drawable.site_top_placeholder1, R.drawable.site_top_placeholder2, R.drawable.site_top_placeholder3,R.drawable.site_top_placeholder4};
    BaseActivity activity;
    ViewGroup container;
    int loadedCount = 0;
    int slotCount = 0;
    private int placeholderCount = 0;
    private ConnectionChecker task;
    ArrayList<String> imageUrls = new ArrayList();
    /**
     * Image downloads started by AdLoadCallback, kept so that cancelAll can cancel them.
     */
    ArrayList<ConnectionChecker> tasks;
    boolean cancelled;
    private AdLoadListener callback;

    public AdBannerLoader(BaseActivity activity, ViewGroup container) {
        this.tasks = new ArrayList<>();
        this.cancelled = false;
        this.callback = new AdLoadCallback(this);
        this.activity = activity;
        this.container = container;
        this.slotCount = topImages.length;
        this.placeholderCount = placeholders.length;
    }

    public final boolean startLoading() {
        boolean isExecuted = false;
        this.task = new ConnectionChecker(callback, apiUrl, 0);
        this.task.scale = scale;
        if (ConnectionChecker.isOnline(this.activity)) {
            this.task.execute();
            isExecuted = true;
        }
        // Only on this offline path does startLoading return false.
        if (!isExecuted)
            showPlaceholders();

        return isExecuted;
    }

    public final void showPlaceholders() {
        // Clears any partly built banner list first, so placeholders never mix with loaded items.
        this.container.removeAllViews();
        for (int i = 0; i < placeholderCount; ++i) {
            this.container.addView(createItem(i, placeholders[i], ""));
        }
    }

    final LinearLayout createItem(final int index, final int resId, String targetUrl)
    {
        LinearLayout layout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout._btn_image, null);
        ViewGroup b = (ViewGroup) layout.findViewById(R.id.btnImage);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv);
        iv.setImageResource(resId);

        layout.setTag(index);
        // setOnClickListener makes the view clickable, so clicks are turned off after it; they are
        // turned back on only once an image has been set.
        b.setOnClickListener(new BrowserClickListener(this, targetUrl));
        b.setClickable(false);
        return layout;
    }

    public final void cancelAll()
    {
        // Set first, so that a callback running after this returns sees the flag and leaves alone
        // the views that are nulled below.
        this.cancelled = true;
        this.task.cancel(true);
        Iterator iter = this.tasks.iterator();

        while (iter.hasNext())
        {
            ((ConnectionChecker)iter.next()).cancel(true);
        }

        this.imageUrls = null;
        this.activity = null;
        this.container = null;
        this.task = null;
    }
}

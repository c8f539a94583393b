/*
 * Click handler that createItem attaches to each banner item; it opens that item's target URL
 * through the owning loader's activity.
 */
package unnamed;

import android.view.View;

final class BrowserClickListener implements View.OnClickListener
{
    final AdBannerLoader owner;
    final String url;

    BrowserClickListener(final AdBannerLoader owner, final String url)
    {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View view)
    {
        this.owner.activity.startBrowser(this.url);
    }
}

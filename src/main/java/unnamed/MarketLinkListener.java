/*
 * Click handler that opens the store details page for the package id given at construction,
 * through AppUtils.openUrl with ResultAdHolder's activity.
 */
package unnamed;

import android.view.View;

final class MarketLinkListener implements View.OnClickListener
{
    final String marketId;

    MarketLinkListener(final String marketId)
    {
        this.marketId = marketId;
    }

    @Override
    public final void onClick(View view)
    {
        AppUtils.openUrl(ResultAdHolder.activity, "market://details?id=" + this.marketId);
    }
}

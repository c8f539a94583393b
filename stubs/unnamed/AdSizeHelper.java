// Stand-in for the i-mobile SDK's size helper (named AdSizeHelper here): converts dp to px.
package unnamed;

import android.content.Context;

public final class AdSizeHelper {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

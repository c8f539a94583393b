// Stand-in for the nend SDK's icon loader (named NendIconLoader here): loads nothing into its icon views.
package unnamed;

import android.content.Context;

import net.nend.android.NendAdIconView;

public final class NendIconLoader {

    public NendIconLoader(Context context, int spotId, String apiKey) {
    }

    public void addIconView(NendAdIconView view) {
    }

    public void resume() {
    }

    public void pause() {
    }
}

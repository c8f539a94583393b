// Stand-in for the AST SDK's icon loader (named AstIconLoader here): loads nothing into its icon cells.
package unnamed;

import android.content.Context;

public final class AstIconLoader<T> {

    public AstIconLoader(String mediaCode, Context context) {
    }

    public void startLoading(int refreshSeconds) {
    }

    public void setRefreshInterval(int refreshSeconds) {
    }

    public void resume() {
    }

    public void pause() {
    }
}

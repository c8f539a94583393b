// Stand-in for the NCMB push SDK's setup call (named PushSetup here): takes the keys and contacts nothing.
package unnamed;

import android.content.Context;

public final class PushSetup {

    public static void initialize(Context context, String applicationKey, String clientKey) {
    }
}

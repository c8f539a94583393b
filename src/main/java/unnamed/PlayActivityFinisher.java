/*
 * An action whose onClose finishes the PlayActivity it was given.
 */
package unnamed;

import net.dalterel.pstemp.activities.deprecated.PlayActivity;

/**
 * アクティビティを終了させるアクション
 */
public final class PlayActivityFinisher extends ActivityAction {

    final PlayActivity activity;

    public PlayActivityFinisher(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.finish();
    }
}

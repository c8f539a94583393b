package unnamed;

import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * ダイアログ閉鎖リスナー
 *
 */
public final class AdClosedListener implements CloseListener2 {
    final PlayActivity2 activity;

    public AdClosedListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void onClosed(int adType) {
        // Type 100 leads to the finish dialog and 101 to the play-check dialog; any other type
        // shows no dialog.
        switch (adType) {

            case 100:
                PlayActivity2.showVideoFinishDialog(activity);
                break;

            case 101:
                PlayActivity2.showPlayCheckDialog(activity);
                break;

            default:
                break;
        }
        // The video point toast shows after every close, whatever the type.
        activity.showVideoPointToast();
    }
};

/*
 * Content for the share dialog. The eyecatch reuses the activity's single share layout, which
 * holds the time text and a banner. The left button shares the formatted time through
 * decorateShareText and shareResult. The right button dismisses the dialog and chooses the next
 * step by game mode.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleShareDialogHandler implements PuzzleChoiceDialogContent
{
    final PuzzleActivity activity;

    public PuzzleShareDialogHandler(PuzzleActivity activity) {this.activity = activity;}

    @Override
    public final void setButtons(TextView leftIcon, TextView rightIcon, TextView leftLabel, TextView rightLabel)
    {
        leftIcon.setText(this.activity.getString(R.string.fa_share));
        rightIcon.setText(this.activity.getString(R.string.fa_right));
        leftLabel.setText(this.activity.getString(R.string._common_btn_share));
        rightLabel.setText(this.activity.getString(R.string._common_btn_next));
    }

    @Override
    public final void setEyecatch(LinearLayout eyecatchContainer)
    {

        // getTimeParts must return at least three parts, because indexes 0 to 2 are formatted into
        // the share time text.
        PuzzleActivity.getShareTimeText(this.activity).setText(PuzzleActivity.formatTimeParts(PuzzleActivity.getTimeParts(this.activity)[0], PuzzleActivity.getTimeParts(this.activity)[1], PuzzleActivity.getTimeParts(this.activity)[2]));

        // The same share layout is reused on every showing. If it still has a parent from an
        // earlier dialog, that parent and the banner are emptied; otherwise addView would throw
        // and the banner would stack up.
        ViewGroup parent = (ViewGroup) PuzzleActivity.getShareLayout(this.activity).getParent();
        if (parent != null)
        {
            PuzzleActivity.getBannerLayout(this.activity).removeAllViews();
            parent.removeAllViews();
        }

        // The banner is added only after clearing, so it holds a single ad view.
        this.activity.addImobileBanner(PuzzleActivity.getBannerLayout(this.activity), this.activity.getImobileBannerId());
        eyecatchContainer.addView(PuzzleActivity.getShareLayout(this.activity));
    }

    @Override
    public final void setMessage(TextView tvMessage)
    {
        String msg = this.activity.getString(R.string._puzzle_share_text);
        tvMessage.setText(msg);
    }

    /**
     * The dialog stays open after sharing. 0, 5 and 7 give "0分5.07秒".
     */
    @Override
    public final void onLeftClick(View pushedButton)
    {
        // The parts are formatted as minutes, seconds and two-digit hundredths; getTimeParts is
        // read once for each part.
        String timehsi = String.format("%d分%d.%02d秒", PuzzleActivity.getTimeParts(this.activity)[0], PuzzleActivity.getTimeParts(this.activity)[1], PuzzleActivity.getTimeParts(this.activity)[2]);
        String msg = PuzzleActivity.decorateShareText(this.activity, timehsi);

        PuzzleActivity.shareResult(this.activity,msg);
    }

    @Override
    public final void onRightClick(View pushedButton)
    {
        this.activity.currntShowingDialog.dismiss();

        // Mode 1 online requests the player's rank; mode 1 offline and mode 0 show
        // showStartDialog; other modes only dismiss.
        switch (PuzzleActivity.getGameMode(this.activity))
        {

            // Mode 1 needs a connection to fetch the rank; offline play falls back to the start
            // dialog.
            case 1:
                if (ConnectionChecker.isOnline(this.activity))
                {
                    PuzzleActivity.requestMyRank(this.activity);
                }
                else
                {
                    PuzzleActivity.showStartDialog(this.activity);
                }
                break;
            case 0:
                PuzzleActivity.showStartDialog(this.activity);
                break;

        }

    }
}

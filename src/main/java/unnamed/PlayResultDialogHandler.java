/*
 * Fills the result dialog in the play activity and reacts to its single OK button. The activity's
 * result type picks both the prediction view placed in the eyecatch area and the headline message.
 * OK closes the dialog and advances to the next question.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;
import net.dalterel.pstemp.contents.CustomResultActivity;

public final class PlayResultDialogHandler implements DialogContentListener {
    final PlayActivity2 activity;

    public PlayResultDialogHandler(PlayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void setEyecatch(LinearLayout container) {
        View resultView = null;
        // The quiz's result percent is read once here and shared by the slide-graph and alpha
        // branches.
        int resultPercent = PlayActivity2.getQuiz(activity).getResultPercent();

        // Prediction view depends on the result type of the test
        switch (activity.resultType) {
            // Types 0, 1 and 5 all use the custom result prediction view built from the quiz, type
            // 2 turns the percent into a rank index first, and type 4 passes the raw percent.
            case 0:
                resultView = CustomResultActivity.getPredictionView(activity, PlayActivity2.getQuiz(activity));
                break;
            case 1:
                resultView = CustomResultActivity.getPredictionView(activity, PlayActivity2.getQuiz(activity));
                break;
            case 2:
                int rank = QuizSet.getRankIndex(resultPercent);
                resultView = activity.getSlideGraphPredictionView(rank);
                break;
            case 4:
                resultView = activity.getAlphaResultPredictionView(resultPercent);
                break;
            case 5:
                resultView = CustomResultActivity.getPredictionView(activity, PlayActivity2.getQuiz(activity));
                break;
        }

        container.addView(resultView);
    }

    @Override
    public void setMessage(TextView message, TextView okLabel) {
        String topMsg = "";

        // Message choice mirrors the view switch: types 0, 1 and 5 share one headline, while 2 and
        // 4 each have their own. The OK label is the same for every type.
        switch (activity.resultType) {
            case 0:
            case 1:
            case 5:
                topMsg = activity.getString(R.string._play_msg_turning_point_result);
                break;
            case 2:
                topMsg = activity.getString(R.string._play_msg_turning_point_result_slide_graph);
                break;
            case 4:
                topMsg = activity.getString(R.string._play_msg_turning_point_result_alpha);
                break;
        }

        message.setText(topMsg);
        okLabel.setText(activity.getString(R.string._play_btn_continue_answer));
    }

    @Override
    public void onOKClick(View v) {
        if (activity.currntShowingDialog != null) {
            activity.currntShowingDialog.dismiss();
        }
        PlayActivity2.advanceQuestion(activity);
    }
}

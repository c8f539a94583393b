/*
 * Records the chosen answer for the current quiz item, then either shows the next item or, on the
 * last item, picks a result detail by percentage and leaves the play screen. It depends on the
 * owning QuizButtonHandler's revealDone flag, which RevealRunnable sets once every button is
 * shown. Clearing the flag on the first accepted click blocks all further clicks. The button's tag
 * holds its index, and that index selects the matching entry in the item's picked numbers and
 * lines.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import net.dalterel.pstemp.activities.deprecated.PlayActivity;

/**
 * 選択肢クリック時に回答を記録し次の問題へ進むリスナ
 */
final class AnswerClickListener2 implements View.OnClickListener {
    final QuizButtonHandler owner;

    AnswerClickListener2(QuizButtonHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        // A click before the reveal finishes, or any click after one has been accepted, finds
        // revealDone false and does nothing.
        if (owner.revealDone) {

            // 新しい問題が表示されるまで押せないようにする
            owner.revealDone = false;

            // Only the clicked button is disabled. The other buttons stay enabled, but their
            // clicks do nothing because the flag is now false.
            v.setEnabled(false);

            v.setClickable(false);

            QuizController ctrl = owner.controller;

            // When currentIndex has already reached total, nothing is recorded, but the tag is
            // still logged below.
            if (ctrl.currentIndex < ctrl.total) {

                ctrl.textHandler.refreshFlag = 0;

                // 回答を記録する
                RandomEntry currentProblem = ctrl.getCurrentItem();
                // renderButtons set the tag to the button's int index, so parsing it gives
                // 0..answerCount-1. That value indexes pickedNumbers and pickedLines.
                currentProblem.rank = Integer.valueOf(v.getTag().toString());
                currentProblem.score = currentProblem.pickedNumbers.get(currentProblem.rank).intValue();
                currentProblem.label = currentProblem.pickedLines.get(currentProblem.rank);

                if (ctrl.currentIndex == ctrl.total - 1) {

                    Log.d("ctrl.next", "最後です");

                    int resultClass;
                    // For example, 95 gives class 0, 80 gives 1, 50 gives 2, 30 gives 3 and 24
                    // gives 4.
                    int percent = ctrl.computeResultPercent();
                    if (90 <= percent) {
                        resultClass = 0;
                    } else if (75 <= percent && percent < 90) {
                        resultClass = 1;
                    } else if (50 <= percent && percent < 75) {
                        resultClass = 2;
                    } else if (25 <= percent && percent < 50) {
                        resultClass = 3;
                    } else if (percent < 25) {
                        resultClass = 4;
                    } else {
                        // IMPOSSIBLE
                        resultClass = 0;
                    }

                    // ctrl.data.details needs at least five entries, one per class.
                    ctrl.settings.resultDetail = ctrl.data.details.get(resultClass);
                    ctrl.settings.labels = ctrl.data.details;
                    ctrl.settings.resultPercent = ctrl.computeResultPercent();
                    QuizButtonHandler btnCont = ctrl.buttonController;

                    // The config is attached to the shared next intent before either branch below
                    // shows the dialog or starts the activity.
                    PlayActivity.nextIntent.putExtra("config", btnCont.config);

                    // インタースティシャルの準備ができていればダイアログを表示する
                    if (QuizButtonHandler.videoAdsManager != null && QuizButtonHandler.videoAdsManager.isStepReady(0) && !btnCont.customColors) {
                        final ResultDialog dialog = new ResultDialog(btnCont.activity);
                        dialog.activity = btnCont.activity;
                        dialog.show();
                        // Keeps the shown dialog reachable through a static field on PlayActivity.
                        PlayActivity.sharedHolder = dialog;
                    } else {
                        btnCont.activity.startActivity(PlayActivity.nextIntent);
                        btnCont.activity.finish();
                    }

                    // After this, ctrl holds no button or text handler, so any later use through
                    // ctrl sees null.
                    ctrl.buttonController = null;
                    ctrl.textHandler = null;

                } else {
                    // revealDone stays false here, so clicks stay blocked until a reveal sequence
                    // sets it again.
                    ctrl.currentIndex++;
                    ctrl.showCurrent();
                }
            }

            Log.d("btn_handler.click", "tag" + v.getTag().toString());

        }
    }
}

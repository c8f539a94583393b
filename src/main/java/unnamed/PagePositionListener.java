/*
 * Reacts when an answer page is selected during a quiz. It stops the question view, stores the
 * position as the current question's selected index, and computes progress as a rounded
 * percentage. At certain percentages it opens a how-to or turning-point dialog instead of
 * advancing; every other value simply advances to the next question.
 */
package unnamed;

import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * ページ選択リスナー
 *
 */
public final class PagePositionListener implements PageSelectionListener {
    final PlayActivity2 activity;

    public PagePositionListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void onPageSelected(int position) {
        // The question view is stopped before any dialog opens or the quiz advances.
        PlayActivity2.getQuestionView(activity).running = false;
        PlayActivity2.getQuiz(activity).getCurrentQuestion().selectedIndex = position;
        QuizSet quiz = PlayActivity2.getQuiz(activity);
        // Progress counts the current question as done: with 10 questions and currentIndex 4, (5 /
        // 10) * 100 = 50. With 30 questions, index 0 gives 3.33, which rounds to 3, and index 1
        // gives 6.67, which rounds to 7.
        int roundParcent = Math.round((quiz.currentIndex + 1) / (float) quiz.getQuestionCount() * 100);

        // 進捗率に応じてダイアログを表示
        switch (roundParcent) {
            case 50:

                // At 50 percent only main mode shows the turning-point dialog; other modes advance
                // at once.
                if (PlayActivity2.PLAY_MODE_MAIN.equals(PlayActivity2.getPlayMode(activity))) {
                    PlayActivity2.showTurningPointDialog(activity);
                } else {
                    PlayActivity2.advanceQuestion(activity);
                }
                break;
            case 7:
                // Once the history has a result, the how-to dialogs are skipped.
                if (PlayActivity2.getHistory(activity).hasResult()) {
                    PlayActivity2.advanceQuestion(activity);
                } else {
                    PlayActivity2.showHowTo2Dialog(activity);
                }

                break;

            case 3:
                if (PlayActivity2.getHistory(activity).hasResult()) {
                    PlayActivity2.advanceQuestion(activity);
                } else {
                    PlayActivity2.showHowTo1Dialog(activity);
                }

                break;

            default:
                PlayActivity2.advanceQuestion(activity);
                break;
        }
    }
}

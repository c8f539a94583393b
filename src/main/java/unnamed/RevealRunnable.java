/*
 * Reveals the owner's answer buttons one per run. Each run adds the next button, disabled, to its
 * row and reposts itself after animationDuration. The run after the last button adds nothing but
 * enables every button and sets revealDone, so 3 answers take four runs.
 */
package unnamed;

final class RevealRunnable implements Runnable {
    final QuizButtonHandler owner;

    RevealRunnable(QuizButtonHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        if (owner.revealIndex <= owner.answerCount) {
            if (owner.revealIndex < owner.answerCount) {
                // Disabled so that no answer is accepted before every button is shown.
                owner.answerButtons.get(owner.revealIndex).setEnabled(false);
                owner.rowLayouts.get(owner.revealIndex).addView(owner.answerButtons.get(owner.revealIndex));
                owner.revealIndex++;

                owner.postDelayed(owner.revealTask, owner.animationDuration);

            } else if (owner.revealIndex == owner.answerCount) {
                owner.revealDone = true;
                for (int i = 0; i < owner.answerButtons.size(); i++) {
                    owner.answerButtons.get(i).setEnabled(true);
                    owner.answerButtons.get(i).setClickable(true);
                }
            }
        }
    }
}

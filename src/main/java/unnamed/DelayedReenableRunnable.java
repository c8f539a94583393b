/*
 * Runnable that VideoButtonListener posts with a delay; running it calls showResultReady on that
 * listener's dialog.
 */
package unnamed;

final class DelayedReenableRunnable implements Runnable {
    final VideoButtonListener owner;

    DelayedReenableRunnable(final VideoButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.showResultReady();
    }
}

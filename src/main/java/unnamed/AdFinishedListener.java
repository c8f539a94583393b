/*
 * Callback told when a video ad finishes, with whether it completed and a reward count.
 */
package unnamed;

public interface AdFinishedListener {
void onFinishedAd(boolean completed, int rewordCount);
}

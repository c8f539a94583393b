/*
 * Callback told when a video ad closes, with whether it completed and a reward count.
 */
package unnamed;

public interface AdClosedListener2 {
void onClosedAd(boolean completed, int rewordCount);
}

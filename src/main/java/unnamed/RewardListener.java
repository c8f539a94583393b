/*
 * Callback told when a rewarded video finishes, with its reward count.
 */
package unnamed;

public interface RewardListener {
    void onFinish(int rewardCount);
}

/*
 * Callback told when a rewarded ad closes, with the reward count stored for that show.
 */
package unnamed;

public interface CloseListener2 {
void onClosed(int rewordCount);
}

// Stand-in for the i-mobile SDK's ad listener (named ActivityAction here): callbacks that do nothing unless overridden.
package unnamed;

public abstract class ActivityAction {

    public void onClose() {
    }

    public void onError(ImobileError error) {
    }
}

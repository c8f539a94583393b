// Stand-in for the maio SDK's abstract listener (named GameCallback here): a Logger that forwards each callback to its own name.
package unnamed;

public abstract class GameCallback implements Logger {

    public abstract void onStarted(String zoneId);

    public abstract void onClosed(String zoneId);

    public abstract void onLoaded(String zoneId);

    public abstract void onClicked(String zoneId);

    public abstract void onFailed(String zoneId);

    public abstract void onCompleted(int playTime, boolean completed, int duration, String zoneId);

    @Override
    public void onAdOpened(String zoneId) {
        onLoaded(zoneId);
    }

    @Override
    public void onAdStarted(String zoneId) {
        onStarted(zoneId);
    }

    @Override
    public void onAdFinished(int playTime, boolean completed, int duration, String zoneId) {
        onCompleted(playTime, completed, duration, zoneId);
    }

    @Override
    public void onAdClicked(String zoneId) {
        onClicked(zoneId);
    }

    @Override
    public void onAdClosed(String zoneId) {
        onClosed(zoneId);
    }

    @Override
    public void onAdFailed(String zoneId) {
        onFailed(zoneId);
    }
}

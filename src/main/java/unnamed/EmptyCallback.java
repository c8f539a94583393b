/*
 * GameCallback whose overridden handlers all do nothing, for a caller that needs a callback but
 * ignores every event it reports.
 */
package unnamed;

final class EmptyCallback extends GameCallback
{
    @Override
    public final void onInitialized()
    {

    }

    @Override
    public final void onStarted(String zoneId)
    {

    }

    @Override
    public final void onClosed(String zoneId)
    {

    }

    @Override
    public final void onCompleted(int playTime, boolean completed, int duration, String zoneId)
    {

    }

    @Override
    public final void onLoaded(String zoneId)
    {

    }

    @Override
    public final void onClicked(String zoneId)
    {

    }

    @Override
    public final void onFailed(String zoneId)
    {

    }
}

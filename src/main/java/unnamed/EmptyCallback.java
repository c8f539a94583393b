package unnamed;

/**
 * Ignores every event. Use it where a GameCallback is required but no reaction is wanted.
 */
final class EmptyCallback extends GameCallback
{
    @Override
    public final void onInitialized()
    {

    }

    @Override
    public final void onStarted(String s)
    {

    }

    @Override
    public final void onClosed(String s)
    {

    }

    @Override
    public final void onCompleted(int i, boolean b, int i1, String s)
    {

    }

    @Override
    public final void onLoaded(String s)
    {

    }

    @Override
    public final void onClicked(String s)
    {

    }

    @Override
    public final void onFailed(String s)
    {

    }
}

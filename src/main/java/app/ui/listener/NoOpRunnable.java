package app.ui.listener;

/**
 * A Runnable whose run does nothing, for places that need a Runnable but no action.
 */
public final class NoOpRunnable implements Runnable
{
    @Override
    public final void run() {
    }
}

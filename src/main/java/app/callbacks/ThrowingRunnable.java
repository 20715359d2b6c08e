/*
 * Runnable whose run always throws a NullPointerException through throw null.
 */
package app.callbacks;

public final class ThrowingRunnable implements Runnable
{
    @Override
    public final void run()
    {
        throw null;
    }
}

package applockevent;

/**
 * Posted on the EventBus when a locked app was unlocked; value is its package name, which may be
 * null.
 */
public final class UnlockAppSucceedEvent
{

    public final String value;

    /**
     * The package name is kept exactly as given, null included.
     */
    public UnlockAppSucceedEvent(String value)
    {
        this.value = value;
    }


}

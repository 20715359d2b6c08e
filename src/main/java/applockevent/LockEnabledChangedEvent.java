package applockevent;

/**
 * Posted on the EventBus when the app lock is switched on or off.
 */
public final class LockEnabledChangedEvent
{

    /**
     * True when the lock was just switched on, false when it was switched off.
     */
    public boolean enabled;
}

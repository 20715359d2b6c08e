package flashlight;

/**
 * Posted on the EventBus when the flashlight was turned on or off.
 */
public final class FlashlightStateUpdateEvent {
    /**
     * True when turned on, false when turned off.
     */
    public final boolean on;

    public FlashlightStateUpdateEvent(boolean on) {
        this.on = on;
    }
}

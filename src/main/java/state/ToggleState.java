package state;

/**
 * Mutable flag holder; enabled starts false.
 */
public final class ToggleState
{

    public boolean enabled;
}

package telsara;

/**
 * Bus event: The notification cleaner was switched on.
 */
public final class TelsaRaEnabledEvent {
}

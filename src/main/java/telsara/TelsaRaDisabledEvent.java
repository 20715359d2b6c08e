package telsara;

/**
 * Bus event: The notification cleaner was switched off.
 */
public final class TelsaRaDisabledEvent {
}

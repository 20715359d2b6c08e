package telsara;

/**
 * Bus event: All junk notifications were cleaned.
 */
public final class TelsaRaAllCompleteEvent {
}

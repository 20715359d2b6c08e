package telsara;

/**
 * Bus event: One junk notification was cleaned.
 */
public final class TelsaRaCompleteEvent {
}

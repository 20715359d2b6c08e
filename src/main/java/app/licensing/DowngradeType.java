package app.licensing;

/**
 * How a licence went back to free.
 */
public enum DowngradeType {
    LIFE_TIME_TO_FREE,
    SUBS_TO_FREE_PAUSED,
    SUBS_TO_FREE_EXPIRED,
    /**
     * Any downgrade not covered by the three kinds above.
     */
    OTHER_REASON
}

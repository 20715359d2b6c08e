package app.license;

/**
 * How a license refresh changed the stored license.
 */
public enum LicenseChangeType {
    /**
     * NO_CHANGE applies when the refresh left the stored license as it was.
     */
    NO_CHANGE,
    DATA_CHANGE,
    UPGRADE,
    DOWNGRADE_SUBS_PAUSED,
    DOWNGRADE_LIFE_TIME_TO_FREE,
    DOWNGRADE_SUBS_EXPIRED,
    DOWNGRADE_OTHER_REASON
}

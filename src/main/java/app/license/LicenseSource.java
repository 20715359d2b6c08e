package app.license;

/**
 * Whom a license is looked up for: this device (ANONYMOUS) or a signed-in account (LOGIN).
 */
public enum LicenseSource {
    /**
     * This is the default of LicenseParams.source.
     */
    ANONYMOUS,
    LOGIN
}

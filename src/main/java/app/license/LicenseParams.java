package app.license;

/**
 * What one license refresh checks.
 */
public final class LicenseParams {
    public String skuGroup;
    /**
     * A lookup is for this device unless set otherwise.
     */
    public LicenseSource source = LicenseSource.ANONYMOUS;
    public String packageName;
    public String userToken;
    public String scene;
    public String[] otherPackageNames;
    public boolean checkInApp;
    public boolean checkSubscription;
    public boolean freeToPro;
    public boolean forceRefresh;
    public boolean forceCheck;
    public boolean userInitiated;

    @Override
    public String toString() {
        // userToken, otherPackageNames, checkInApp and checkSubscription are left out of this
        // text.
        return "LicenseParams{skuGroup='" + skuGroup + "', source=" + source + ", packageName='" + packageName
                + "', scene='" + scene + "', freeToPro=" + freeToPro + ", forceRefresh=" + forceRefresh
                + ", forceCheck=" + forceCheck + ", userInitiated=" + userInitiated + "}";
    }
}

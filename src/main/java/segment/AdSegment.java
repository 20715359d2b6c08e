package segment;

/**
 * One eCPM segment: entered when the user's interstitial eCPM reaches ecpm; its unit ids replace
 * the base ones.
 */
public final class AdSegment {
    public final String name;
    /**
     * The floor: the segment applies once the user's interstitial eCPM reaches it.
     */
    public final double ecpm;
    public final String interstitial;
    /**
     * The unit ids may be null when the config leaves them out.
     */
    public final String nativeUnit;
    public final String banner;
    public final String appOpen;
    public final String appOpenAdmobFallback;
    public final boolean appOpenAdmobAlwaysFallback;

    public AdSegment(String name, double ecpm, String interstitial, String nativeUnit, String banner, String appOpen, String appOpenAdmobFallback, boolean appOpenAdmobAlwaysFallback) {
        this.name = name;
        this.ecpm = ecpm;
        this.interstitial = interstitial;
        this.nativeUnit = nativeUnit;
        this.banner = banner;
        this.appOpen = appOpen;
        this.appOpenAdmobFallback = appOpenAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
    }

    @Override
    public String toString() {
        // Prints only the name and eCPM; the unit ids are left out.
        return "AdSegment{name='" + name + "', ecpm=" + ecpm + "}";
    }
}

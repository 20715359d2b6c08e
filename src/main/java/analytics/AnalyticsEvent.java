package analytics;

import android.os.Bundle;

/**
 * One ad revenue (impression-level) event, as reported by the mediation and passed on to the
 * trackers.
 */
public final class AnalyticsEvent {
    /**
     * Left out of toString.
     */
    public Bundle extras;
    public String mediation;
    public String source;
    public String sessionId;
    public String countryCode;
    public String networkName;
    public String adUnitId;
    public String networkPlacement;
    public String adType;
    public String currency;
    public double revenue;
    public String revenuePrecision;
    public String scene;

    @Override
    public String toString() {
        // Lists every field except extras. A null String field prints as 'null' inside its quotes.
        return "AnalyticsEvent{mediation='" + mediation + "', source='" + source + "', sessionId='" + sessionId
                + "', countryCode='" + countryCode + "', networkName='" + networkName + "', adUnitId='" + adUnitId
                + "', networkPlacement='" + networkPlacement + "', adType='" + adType + "', currency='" + currency
                + "', revenue=" + revenue + ", revenuePrecision='" + revenuePrecision + "', scene='" + scene + "'}";
    }
}

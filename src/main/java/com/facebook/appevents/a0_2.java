package com.facebook.appevents;

/**
 * The app's merged helper (not Facebook code): license type number to its stored name and back
 * (1 subscription, 2 one-time purchase).
 */
public final class a0_2 {
    public static String d(int licenseType) {
        switch (licenseType) {
            case 1:
                return "ProSubs";
            case 2:
                return "ProInApp";
            default:
                // Any other number, 0 included, maps to "Free".
                return "Free";
        }
    }

    public static int b(String name) {
        if ("ProSubs".equals(name)) {
            return 1;
        }
        if ("ProInApp".equals(name)) {
            return 2;
        }
        // "Free", null and unknown names map to 0, so 0, 1 and 2 survive a round trip.
        return 0;
    }
}

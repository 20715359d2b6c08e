package com.applovin.impl.mediation.ads;

import app.core2.Logger;

/**
 * The app's shared log helper (not AppLovin code): appends a number to a message and logs it.
 */
public final class h_2 {
    /**
     * The builder is changed: the value is appended to it before logging.
     */
    public static void c(StringBuilder builder, long value, Logger logger) {
        builder.append(value);
        logger.debug(builder.toString());
    }
}

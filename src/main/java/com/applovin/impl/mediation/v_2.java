package com.applovin.impl.mediation;

/**
 * The app's merged lambda (not AppLovin code): holds the license debug screen a consume result
 * goes back to.
 */
public final class v_2 {
    /**
     * The object is held as given, and this class only stores it.
     */
    public final Object a;

    public v_2(Object a) {
        this.a = a;
    }
}

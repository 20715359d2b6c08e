package com.applovin.impl;

/**
 * The app's merged lambda (not AppLovin code): a reference to its owner, field a. The photo
 * compress preview hands itself to the thumbnail strip's adapter this way, so a tapped thumbnail
 * scrolls the preview to that photo.
 */
public final class df_2 {
    /**
     * Holds the owner only; no behaviour lives here.
     */
    public final Object a;

    public df_2(Object a) {
        this.a = a;
    }
}

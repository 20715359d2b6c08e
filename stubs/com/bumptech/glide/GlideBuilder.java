// Stand-in for com.bumptech.glide.GlideBuilder (not served as a jar): handed to AppGlideModule.applyOptions;
// this plain Glide has no options to set.
package com.bumptech.glide;

public final class GlideBuilder {
    public GlideBuilder() {
    }
}

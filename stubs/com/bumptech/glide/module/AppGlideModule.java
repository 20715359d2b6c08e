// Stand-in for com.bumptech.glide.module.AppGlideModule (not served as a jar): the app's Glide
// module; Glide calls registerComponents once when it is first used.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

public abstract class AppGlideModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, GlideBuilder builder) {
    }

    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}

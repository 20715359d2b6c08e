// Stand-in for com.bumptech.glide.GeneratedAppGlideModule (not served as a jar): the base of the
// app's generated module (com.bumptech.glide.GeneratedAppGlideModuleImpl), which Glide looks up
// by name; it may supply the factory that makes the app's RequestManager subclass (GlideRequests).
package com.bumptech.glide;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Collections;
import java.util.Set;

public abstract class GeneratedAppGlideModule extends AppGlideModule {
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    public RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return null;
    }
}

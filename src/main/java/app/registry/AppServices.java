/*
 * Holds an application context, a provider of ProvidedService and an initially empty untyped map,
 * all fixed at construction as public final fields.
 */
package app.registry;

import android.content.Context;

import deps.Provider;

import services.ProvidedService;

import java.util.HashMap;

public final class AppServices {
    public final Context context;
    public final HashMap entries = new HashMap();
    public final Provider<ProvidedService> provider;

    public AppServices(Context context, Provider<ProvidedService> provider) {
        this.context = context;
        this.provider = provider;
    }
}

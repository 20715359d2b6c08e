package app.update;

import android.content.Context;

/**
 * Gives the update module's factories the application context.
 */
public final class UpdateServiceModule {
    public final Context context;

    public UpdateServiceModule(UpdateContext updateContext) {
        // getApplicationContext() can return null; the given context is used then.
        Context applicationContext = updateContext.context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : updateContext.context;
    }
}

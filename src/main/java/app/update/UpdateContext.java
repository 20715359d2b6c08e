package app.update;

import android.content.Context;

/**
 * The context the in-app update module is built for.
 */
public final class UpdateContext {
    /**
     * Kept as given; UpdateServiceModule takes its application context.
     */
    public final Context context;

    public UpdateContext(Context context) {
        this.context = context;
    }
}

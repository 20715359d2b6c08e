package vz;

import android.content.Intent;

import java.util.function.Function;

/**
 * Reads which widget a pin request added from the callback intent ("type" extra); null when the
 * extra is missing.
 */
public final class WidgetIntentMapper implements Function<Intent, String> {
    /**
     * A null intent throws, since the extra is read from it directly.
     */
    @Override
    public final String apply(Intent intent) {
        return intent.getStringExtra("type");
    }
}

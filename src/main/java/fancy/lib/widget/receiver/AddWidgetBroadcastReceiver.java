/*
 * Handles an add-widget broadcast by mapping the intent with WidgetIntentMapper and passing any
 * non-null result to WidgetRequestHandler. A null intent, or a mapping that returns null, does
 * nothing.
 */
package fancy.lib.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Optional;

import app.core2.Logger;

import vz.WidgetIntentMapper;
import vz.WidgetRequestHandler;

public class AddWidgetBroadcastReceiver extends BroadcastReceiver {
    public static final Logger logger = new Logger("AddWidgetBroadcastReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("==> onReceive");
        Optional.ofNullable(intent)
                .map(new WidgetIntentMapper())
                .ifPresent(new WidgetRequestHandler());
    }
}

/*
 * Builds the handler that drives the periodic widget refresh. get() starts a dedicated
 * "AppWidgetThread", attaches a Handler with a WidgetUpdateCallback to that thread's looper, and
 * queues the first refresh message five seconds out.
 */
package battery.widget;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.function.Supplier;

import app.common.LazySupplier;

import fancy.lib.widget.provider.BaseWidgetProvider;

import provider.ValueProvider;

public final class AppWidgetHandlerSupplier implements Supplier, ValueProvider {
    @Override
    public final Object get() {
        LazySupplier<Handler> lazySupplier = BaseWidgetProvider.handlerProvider;
        HandlerThread handlerThread = new HandlerThread("AppWidgetThread");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), new WidgetUpdateCallback());
        // 273 is the only message code WidgetUpdateCallback acts on, and that callback posts the
        // same code again each time, so this single send starts a repeating cycle.
        handler.sendEmptyMessageDelayed(273, 5000L);
        return handler;
    }
}

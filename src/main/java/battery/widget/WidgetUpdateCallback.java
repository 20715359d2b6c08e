/*
 * Handles the refresh message on the widget handler thread. Each message with code 273 rebuilds
 * all three battery widget types through WidgetUpdater and then queues the same message again in
 * five seconds, so after the first send the refresh repeats until the looper stops.
 */
package battery.widget;

import android.os.Handler;
import android.os.Message;

import app.common.LazySupplier;

import app.core2.AppContext;

import widget2.WidgetUpdater;

import fancy.lib.widget.provider.BatteryCurrentWidgetProvider;
import fancy.lib.widget.provider.BatteryInfoWidgetProvider;
import fancy.lib.widget.provider.EstimatedBatteryWidgetProvider;
import fancy.lib.widget.provider.BaseWidgetProvider;

public final class WidgetUpdateCallback implements Handler.Callback {
    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        LazySupplier<Handler> lazySupplier = BaseWidgetProvider.handlerProvider;
        // Returning false for other codes lets the Handler fall back to its own handleMessage.
        if (message.what != 273) {
            return false;
        }
        WidgetUpdater.updateWidgets(AppContext.context, EstimatedBatteryWidgetProvider.class);
        WidgetUpdater.updateWidgets(AppContext.context, BatteryInfoWidgetProvider.class);
        WidgetUpdater.updateWidgets(AppContext.context, BatteryCurrentWidgetProvider.class);
        // Rescheduling goes through the shared handlerProvider rather than message.getTarget(), so
        // the next refresh is posted to the handler that the provider supplies.
        BaseWidgetProvider.handlerProvider.get().sendEmptyMessageDelayed(273, 5000L);
        return true;
    }
}

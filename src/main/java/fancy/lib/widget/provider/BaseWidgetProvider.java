package fancy.lib.widget.provider;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.common.LazySupplier;

import battery.widget.AppWidgetHandlerSupplier;

import org.greenrobot.eventbus.EventBus;

import widget.WidgetEvent;

/**
 * Base of the app's widget providers: redraws run on one shared widget handler thread, and every
 * broadcast the provider receives is posted on the bus as a WidgetEvent.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    /**
     * Static, so every provider subclass shares one handler. It is created on the first get.
     */
    public static final LazySupplier<Handler> handlerProvider = new LazySupplier<>(new AppWidgetHandlerSupplier());

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches to onUpdate and the other callbacks before the event is posted. A
        // broadcast without an action posts no event.
        super.onReceive(context, intent);
        if (intent != null && intent.getAction() != null) {
            EventBus.getDefault().post(new WidgetEvent(intent.getAction()));
        }
    }
}

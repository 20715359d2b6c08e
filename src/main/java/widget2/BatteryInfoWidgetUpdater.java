package widget2;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import fancy.lib.widget.provider.WidgetHandler;

import widgettask.BatteryInfoWidgetTask;

/**
 * Posts the battery info update to the shared widget handler so the work leaves the caller's
 * thread.
 */
public final class BatteryInfoWidgetUpdater implements WidgetUpdater.WidgetUpdateCallback 
{
    @Override
    public void onUpdate(int appWidgetId, AppWidgetManager appWidgetManager, Context context)
    {
        WidgetHandler.handler.get().post(new BatteryInfoWidgetTask(appWidgetId, appWidgetManager, context));
    }
}

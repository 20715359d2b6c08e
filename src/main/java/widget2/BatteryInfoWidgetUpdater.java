/*
 * Refreshes one battery info widget by posting a battery.widget.BatteryInfoWidgetUpdater task to
 * the handler from BaseWidgetProvider, so the work runs there rather than inside onUpdate.
 */
package widget2;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import fancy.lib.widget.provider.BaseWidgetProvider;



public final class BatteryInfoWidgetUpdater implements WidgetUpdater.WidgetUpdateCallback 
{
    @Override
    public void onUpdate(int appWidgetId, AppWidgetManager appWidgetManager, Context context)
    {
        BaseWidgetProvider.handlerProvider.get().post(new battery.widget.BatteryInfoWidgetUpdater(appWidgetId, appWidgetManager, context));
    }
}

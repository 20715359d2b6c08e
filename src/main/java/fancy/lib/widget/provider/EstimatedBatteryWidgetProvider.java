package fancy.lib.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import analytics.Analytics;

import battery.widget.EstimatedBatteryWidgetUpdater;

/**
 * Estimated battery widget; each redraw is posted to the shared handler instead of running inside the
 * broadcast callback.
 */
public class EstimatedBatteryWidgetProvider extends BaseWidgetProvider {
    public static final int defaultValue = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // One updater is posted per widget id, so an empty id array posts nothing.
            BaseWidgetProvider.handlerProvider.get().post(new EstimatedBatteryWidgetUpdater(appWidgetId, appWidgetManager, context));
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // super runs before the redraw is posted.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // A resize or options change redraws only the widget whose options changed.
        BaseWidgetProvider.handlerProvider.get().post(new EstimatedBatteryWidgetUpdater(appWidgetId, appWidgetManager, context));
    }

    @Override
    public final void onEnabled(Context context) {
        // This is called once, when the first instance is placed, so it counts enables rather than
        // instances.
        Analytics.getInstance().logEvent("enable_estimated_battery_widget", null);
    }

    @Override
    public final void onDisabled(Context context) {
        Analytics.getInstance().logEvent("disable_estimated_battery_widget", null);
    }
}

/*
 * Refreshes one storage usage widget by calling StorageUsageWidgetProvider.updateWidget directly
 * on the calling thread, unlike the battery updaters, which post to a handler.
 */
package widget2;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import fancy.lib.widget.provider.StorageUsageWidgetProvider;

public final class StorageWidgetUpdater implements WidgetUpdater.WidgetUpdateCallback 
{
    @Override
    public void onUpdate(int appWidgetId, AppWidgetManager appWidgetManager, Context context) 
    {
        StorageUsageWidgetProvider.updateWidget(appWidgetId, appWidgetManager, context);
    }
}

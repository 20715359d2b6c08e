/*
 * Applies one pair of provider class and callback, such as an entry of WidgetUpdater.providers, to
 * every placed instance of that widget. It asks AppWidgetManager for the widget IDs registered
 * under the provider class and passes each ID to the callback.
 */
package widget2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import java.util.function.BiConsumer;

public final class WidgetUpdateConsumer implements BiConsumer 
{
    public final Context context;
    public final AppWidgetManager appWidgetManager;


    public WidgetUpdateConsumer(AppWidgetManager appWidgetManager, Context context) {
        this.appWidgetManager = appWidgetManager;
        this.context = context;
    }

    @Override
    public void accept( Object widgetClass, Object widgetUpdateCallback) 
    {
        // Both casts throw ClassCastException if the arguments are not a provider class and a
        // WidgetUpdateCallback.
        Class<? extends AppWidgetProvider> widgetClass2 = (Class<? extends AppWidgetProvider>) widgetClass;
        WidgetUpdater.WidgetUpdateCallback widgetUpdateCallback2 = (WidgetUpdater.WidgetUpdateCallback) widgetUpdateCallback;
        ComponentName componentName = new ComponentName(this.context, widgetClass2);
        int[] appWidgetIds = this.appWidgetManager.getAppWidgetIds(componentName);

        Context context = this.context;
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        // When no widgets of this provider are placed, the ID array is empty and the callback is
        // never called.
        for (int appWidgetId : appWidgetIds) {
            widgetUpdateCallback2.onUpdate(appWidgetId, appWidgetManager, context);
        }
    }
}

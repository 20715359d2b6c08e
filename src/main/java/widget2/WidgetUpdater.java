/*
 * Maps each of four widget providers to the callback that refreshes it. It also offers an entry
 * point that schedules a widget refresh on the shared widget handler.
 */
package widget2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.applovin.impl.sdk.l0_2;

import fancy.lib.widget.provider.BatteryCurrentWidgetProvider;
import fancy.lib.widget.provider.BatteryInfoWidgetProvider;
import fancy.lib.widget.provider.EstimatedBatteryWidgetProvider;
import fancy.lib.widget.provider.StorageUsageWidgetProvider;
import fancy.lib.widget.provider.BaseWidgetProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WidgetUpdater 
{
    public static final Map<Class<? extends AppWidgetProvider>, WidgetUpdateCallback> providers;
    static {
        HashMap map = new HashMap();
        map.put(StorageUsageWidgetProvider.class, new StorageWidgetUpdater());
        map.put(BatteryInfoWidgetProvider.class, new BatteryInfoWidgetUpdater());
        map.put(BatteryCurrentWidgetProvider.class, new BatteryCurrentWidgetUpdater());
        map.put(EstimatedBatteryWidgetProvider.class, new EstimatedBatteryWidgetUpdater());
        // Wrapped as unmodifiable, so the mapping is fixed after class load, and a provider
        // missing here has no callback.
        providers = Collections.unmodifiableMap(map);
    }

    public static void updateWidgets(Context context, Class<? extends AppWidgetProvider> appWidgetProviderClass) {
        // Only posts a task built from the provider class and context to the handler from
        // BaseWidgetProvider; no widget is updated before this method returns.
        BaseWidgetProvider.handlerProvider.get().post(new l0_2(3, appWidgetProviderClass, context));
    }

    /**
     * Each implementation handles a single widget ID and is called once for each placed widget.
     */
    public interface WidgetUpdateCallback {
        void onUpdate(int appWidgetId, AppWidgetManager appWidgetManager, Context context);
    }
}

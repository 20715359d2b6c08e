/*
 * Maps a widget options Bundle to its "appWidgetMinWidth" value as an Integer;
 * BatteryInfoWidgetUpdater uses it to size its chart. Bundle.getInt yields 0 when the key is
 * absent.
 */
package battery.widget;

import android.os.Bundle;

import fancy.lib.widget.provider.BatteryInfoWidgetProvider;

import java.util.function.Function;

public final class AppWidgetMinWidthFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        Bundle bundle = (Bundle) obj;
        int i = BatteryInfoWidgetProvider.defaultValue;
        return Integer.valueOf(bundle.getInt("appWidgetMinWidth"));
    }
}

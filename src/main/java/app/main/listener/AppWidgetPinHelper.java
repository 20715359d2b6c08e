/*
 * Static wrapper that asks the AppWidgetManager to pin the given widget provider, passing no
 * extras bundle and the caller's PendingIntent as the success callback.
 */
package app.main.listener;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

public final class AppWidgetPinHelper {
    public static void requestPinWidget(AppWidgetManager appWidgetManager, ComponentName componentName,
                                        PendingIntent pendingIntent) {
        appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent);
    }
}

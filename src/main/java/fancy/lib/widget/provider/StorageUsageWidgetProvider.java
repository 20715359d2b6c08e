/*
 * Builds and pushes the RemoteViews for the storage usage widget. updateWidget reads the used
 * storage percent and renders a progress bar layout offscreen into a bitmap. It formats used and
 * total sizes into one styled string and wires the clean button to open LandingActivity with
 * extras asking for the junk clean feature. onUpdate runs updateWidget directly for each id,
 * unlike the battery info provider, which posts to a handler. The other lifecycle callbacks log,
 * and enable or disable also record an analytics event.
 */
package fancy.lib.widget.provider;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import common.StyledTextBuilder;

import app.core2.Logger;

import device.StorageUtils;

import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.widget.view.StorageUsageWidgetView;
import fancy.lib.widget.view.WidgetHorizontalProgressBar;

import fancybattery.clean.security.phonemaster.R;

import analytics.Analytics;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class StorageUsageWidgetProvider extends BaseWidgetProvider {
    public static final Logger logger = new Logger("StorageUsageWidgetProvider");

    /**
     * Rebuilds the whole widget on every call, so nothing from a previous update is carried over,
     * and ends with updateAppWidget for this single id.
     */
    public static void updateWidget(int appWidgetId, AppWidgetManager appWidgetManager, Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.keep_widget_storage_usage);

        Intent clickActionIntent = new Intent(context, LandingActivity.class);
        clickActionIntent.setAction("jump_feature");
        clickActionIntent.putExtra("from_ui", "Widget");
        clickActionIntent.putExtra("to_feature", "junk_clean");
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "StorageUsage");
        clickActionIntent.putExtra("params", bundle);
        // A context that is not an Activity, such as the one handed to a widget provider, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            clickActionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A random request code keeps this PendingIntent from matching an earlier one, since
        // matching ignores extras and would otherwise hand back the old intent; FLAG_IMMUTABLE
        // fixes the extras once created.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), clickActionIntent, PendingIntent.FLAG_IMMUTABLE);

        // This one percentage drives both the fill level and the color band chosen by the progress
        // bar.
        int progress = StorageUtils.getUsedStoragePercent();

        // Render the progress bar layout offscreen and use its drawing cache as the widget bitmap
        View progressView = LayoutInflater.from(context).inflate(R.layout.keep_widget_progress, null, false);
        WidgetHorizontalProgressBar progressBar = progressView.findViewById(io.bidmachine.R.id.progressBar);
        progressBar.updateProgressDrawable(progress, ContextCompat.getDrawable(context, R.drawable.widget_progress_bar_red), ContextCompat.getDrawable(context, R.drawable.widget_progress_bar_orange), ContextCompat.getDrawable(context, R.drawable.keep_widget_progress_bar_green));
        // The inflated layout has no parent, so UNSPECIFIED specs let it take its own preferred
        // size. layout must follow measure so the drawing cache has real dimensions.
        progressView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        progressView.layout(0, 0, progressView.getMeasuredWidth(), progressView.getMeasuredHeight());
        progressView.buildDrawingCache();

        // Used bytes are total minus available. For example, 32 GiB total with 8 GiB free gives 24
        // GiB, split into "24.0" and "G" and joined as "24.0G". The total is formatted with a
        // space, as "32.0 G".
        Pair<String, String> usedStorageSize = StorageUsageWidgetView.formatSizeParts(StorageUtils.getTotalStorageBytes() - StorageUtils.getAvailableStorageBytes());
        String usedSizeText = usedStorageSize.first + usedStorageSize.second;
        String totalSizeText = StorageUsageWidgetView.formatSize(StorageUtils.getTotalStorageBytes());
        // The used size and the "/total" part are appended as separate runs, each followed by its
        // own size and color settings, with bold set only after the first.
        StyledTextBuilder sb = StyledTextBuilder.of(new TextView(context));
        sb.append(usedSizeText);
        sb.setTextSize(16);
        sb.bold = true;
        sb.color = ContextCompat.getColor(context, R.color.widget_text_main);
        sb.append("/" + totalSizeText);
        sb.setTextSize(12);
        sb.color = Color.parseColor("#76767A");
        views.setTextViewText(R.id.tv_storage_usage, sb.build());
        views.setTextViewText(R.id.btn_clean, context.getString(R.string.clean));
        views.setTextViewText(R.id.tv_title, context.getString(R.string.storage));
        // The progress bar goes out as a bitmap because RemoteViews cannot host a custom
        // ProgressBar subclass.
        views.setImageViewBitmap(io.bidmachine.R.id.progress_bar, progressView.getDrawingCache());
        // Only the clean button opens the landing screen; the rest of the widget has no click
        // action here.
        views.setOnClickPendingIntent(R.id.btn_clean, clickPendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // An options change only logs; the widget is not redrawn until the next onUpdate.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        logger.debug("==> onAppWidgetOptionsChanged");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        logger.debug("==> onReceive");
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        logger.debug("==> onDisabled");
        Analytics.getInstance().logEvent("disable_storage_usage_widget", null);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        logger.debug("==> onEnabled");
        Analytics.getInstance().logEvent("enable_storage_usage_widget", null);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        logger.debug("==> onUpdate");
        // Updates run one after another on the calling thread, and each builds its own views and
        // PendingIntent.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(appWidgetId, appWidgetManager, context);
        }
    }
}

/*
 * Renders the battery-current widget for one widget id on demand. run() reads the recorded current
 * history from BatteryHistory, shows the newest reading as text, and draws the whole history into
 * a small chart bitmap. It then attaches a click intent that opens LandingActivity on the battery
 * info feature and pushes the finished RemoteViews through AppWidgetManager. The instance keeps
 * only its three constructor values, so it can be posted to any thread that may build views.
 */
package battery.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.common.CollectionUtils3;

import app.common.SpanBuilder;

import app.lazy.ListLazyValue;

import app.servicestarter.DensityUtils;

import battery.BatteryHistory;

import app.battery.chart.BatteryUsageChartView;

import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.widget.provider.BatteryCurrentWidgetProvider;
import fancy.lib.widget.view.BatteryCurrentWidgetView;

import fancybattery.clean.security.phonemaster.R;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

public final class BatteryCurrentWidgetUpdater implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int widgetId;

    public BatteryCurrentWidgetUpdater(int widgetId, AppWidgetManager appWidgetManager, Context context) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        int i = BatteryCurrentWidgetProvider.defaultValue;
        Context context = this.context;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.keep_battery_current_widget);
        int i2 = BatteryCurrentWidgetView.defaultValue;
        TextView textView = new TextView(context);
        // Boxes the recorded values into a List<Float>; the full list feeds the chart, and a tail
        // window is used for the text.
        List<Float> list = (List) Arrays.stream(BatteryHistory.getInstance().getRecordValues(0)).collect(Collectors.toList());
        List<Float> recentList = list;
        float f = 0.0f;
        // Keeps only the last 15 readings for the text; with 40 readings the window is indices 25
        // to 39, and with 15 or fewer the whole list is used.
        if (list.size() > 15) {
            recentList = list.subList(list.size() - 15, list.size());
        }
        // With an empty history f stays 0, so the widget shows "0 mA" rather than failing on an
        // empty list.
        if (!CollectionUtils3.isEmpty(recentList)) {
            f = ((Float) ListLazyValue.getFromEnd(1, recentList)).floatValue();
        }
        SpanBuilder g = SpanBuilder.with(textView);
        // The int cast truncates toward zero, so a reading of 512.9 shows as "512".
        g.append(String.valueOf((int) f));
        g.bold = true;
        g.setFontSize(18);
        g.append(" mA");
        g.setFontSize(12);
        contentView.setTextViewText(R.id.tv_realtime_ma, g.create());
        int dpToPx = DensityUtils.dpToPx(40.0f);
        int dpToPx2 = DensityUtils.dpToPx(31.0f);
        // The chart bitmap is 40 by 31 dp, converted to pixels so it keeps the same physical size
        // on every screen density.
        Bitmap createBitmap = Bitmap.createBitmap(dpToPx, dpToPx2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        BatteryUsageChartView chartView = new BatteryUsageChartView(context);
        // The chart view is never attached to a window, so it is measured and laid out to the
        // bitmap size by hand before draw() can render into the canvas.
        chartView.measureAndLayout(dpToPx, dpToPx2);
        chartView.setData(list);
        chartView.draw(canvas);
        contentView.setImageViewBitmap(R.id.iv_current, createBitmap);
        contentView.setTextViewText(R.id.tv_realtime_current, context.getResources().getString(R.string.real_time_current));
        Intent intent = new Intent(context, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Widget");
        intent.putExtra("to_feature", "battery_info");
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "BatteryCurrent");
        intent.putExtra("params", bundle);
        // Starting an activity from a context that is not an Activity needs an extra launch flag,
        // so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // A random request code gives each update its own PendingIntent rather than reusing one
        // that matches an earlier intent.
        contentView.setOnClickPendingIntent(R.id.v_root, PendingIntent.getActivity(context, new Random().nextInt(), intent, 67108864));
        this.appWidgetManager.updateAppWidget(widgetId, contentView);
    }
}

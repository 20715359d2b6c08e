/*
 * Renders the estimated-battery widget for one widget id. run() shows whether the device is
 * charging, the remaining charge or discharge time as hours and minutes, and the battery percent
 * as a coloured ring drawn into a bitmap. It then attaches a click intent that opens
 * LandingActivity on the battery info feature and pushes the views through AppWidgetManager. All
 * state comes from BatteryMonitor at call time; the instance holds only the context, the manager
 * and the widget id.
 */
package battery.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.common.SpanBuilder;

import app.servicestarter.DensityUtils;

import battery.BatteryMonitor;

import androidx.core.content.ContextCompat;

import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.widget.provider.EstimatedBatteryWidgetProvider;
import fancy.lib.widget.view.EstimatedBatteryWidgetView;

import fancybattery.clean.security.phonemaster.R;

import java.util.Locale;
import java.util.Random;

public final class EstimatedBatteryWidgetUpdater implements Runnable {
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int widgetId;

    public EstimatedBatteryWidgetUpdater(int widgetId, AppWidgetManager appWidgetManager, Context context) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        int i = EstimatedBatteryWidgetProvider.defaultValue;
        Context context = this.context;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.keep_estimated_battery_widget);
        int i2 = EstimatedBatteryWidgetView.defaultValue;
        TextView textView = new TextView(context);
        BatteryMonitor batteryMonitor = BatteryMonitor.getInstance(context);
        boolean isCharging = batteryMonitor.isCharging();
        contentView.setTextViewText(R.id.tv_battery_label, context.getString(isCharging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging));
        // The value is in milliseconds: the randomized charge time while charging, otherwise the
        // discharge time kept by BatteryMonitor.
        long randomizedChargeTime = isCharging ? batteryMonitor.getRandomizedChargeTime() : batteryMonitor.mDischargeTime;
        Locale locale = Locale.US;
        // For example, 7,500,000 ms gives 2 whole hours ("02") and a remainder of 300,000 ms,
        // which gives 5 minutes ("05"). Hours are not capped at two digits.
        String format = String.format(locale, "%02d", Long.valueOf(randomizedChargeTime / 3600000));
        String format2 = String.format(locale, "%02d", Long.valueOf((randomizedChargeTime % 3600000) / 60000));
        SpanBuilder g = SpanBuilder.with(textView);
        g.append(format);
        g.setFontSize(18);
        g.bold = true;
        g.append(" h  ");
        g.setFontSize(12);
        g.append(format2);
        g.setFontSize(18);
        g.bold = true;
        g.append(" m");
        g.setFontSize(12);
        contentView.setTextViewText(R.id.tv_battery_time, g.create());
        float batteryPercent = batteryMonitor.getBatteryPercent();
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp wide with round caps, so the ends of a partial ring are rounded.
        paint.setStrokeWidth(DensityUtils.dpToPx(3.0f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The ring bitmap is a 36 dp square, so the drawn ring is a circle rather than an oval.
        Bitmap createBitmap = Bitmap.createBitmap(DensityUtils.dpToPx(36.0f), DensityUtils.dpToPx(36.0f), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        // The thresholds are inclusive: 25 is red, 75 takes the full-battery colour, and anything
        // strictly between them is orange.
        if (batteryPercent <= 25.0f) {
            paint.setColor(ContextCompat.getColor(context, R.color.widget_percent_red));
        } else if (batteryPercent >= 75.0f) {
            paint.setColor(ContextCompat.getColor(context, R.color.widget_battery_percent));
        } else {
            paint.setColor(ContextCompat.getColor(context, R.color.widget_percent_orange));
        }
        // The oval is inset by half the stroke width on every side, so the stroke is not clipped
        // at the bitmap edge. The arc starts at -90 degrees (the top) and sweeps clockwise by 360
        // × percent / 100; for example, 40 percent sweeps 144 degrees. Passing false draws an open
        // arc rather than a wedge.
        canvas.drawArc(paint.getStrokeWidth() / 2.0f, paint.getStrokeWidth() / 2.0f, createBitmap.getWidth() - (paint.getStrokeWidth() / 2.0f), createBitmap.getHeight() - (paint.getStrokeWidth() / 2.0f), -90.0f, (360.0f * batteryPercent) / 100.0f, false, paint);
        contentView.setImageViewBitmap(R.id.iv_battery_percent, createBitmap);
        Intent intent = new Intent(context, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Widget");
        intent.putExtra("to_feature", "battery_info");
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "BatteryEstimation");
        intent.putExtra("params", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // A random request code gives each update its own PendingIntent; the extra launch flag is
        // added above only when the context is not an Activity.
        contentView.setOnClickPendingIntent(R.id.v_root, PendingIntent.getActivity(context, new Random().nextInt(), intent, 67108864));
        this.appWidgetManager.updateAppWidget(widgetId, contentView);
    }
}

/*
 * Renders the battery-info widget for one widget id. run() reads the widget's minimum width, the
 * charging state, the remaining time, the battery percent and the current history. It turns these
 * into styled text, a battery icon filled in proportion to the percent, and a current chart whose
 * width follows the widget's width, then attaches a click intent and pushes the views through
 * AppWidgetManager. The battery icon is loaded synchronously through Glide, so run() blocks its
 * thread and should not run on the main thread. Any load failure aborts the whole update.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.common.CollectionUtils3;

import app.common.SpanBuilder;

import app.lazy.ListLazyValue;

import app.servicestarter.DensityUtils;

import battery.BatteryHistory;
import battery.BatteryMonitor;

import app.battery.chart.BatteryUsageChartView;

import androidx.core.content.ContextCompat;

import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.widget.provider.BatteryInfoWidgetProvider;
import fancy.lib.widget.view.BatteryInfoWidgetView;

import fancybattery.clean.security.phonemaster.R;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

public final class BatteryInfoWidgetUpdater implements Runnable {
    public final AppWidgetManager appWidgetManager;
    public final int widgetId;
    public final Context context;

    public BatteryInfoWidgetUpdater(int widgetId, AppWidgetManager awm, Context context) {
        appWidgetManager = awm;
        this.widgetId = widgetId;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = BatteryInfoWidgetProvider.defaultValue;
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        int widgetId = this.widgetId;
        // Reads the widget's minimum width in dp. getAppWidgetOptions may return null, and a
        // missing key also yields 0; either way the 0 later selects the default chart width.
        int intValue = ((Integer) Optional.ofNullable(appWidgetManager.getAppWidgetOptions(widgetId)).map(new AppWidgetMinWidthFunction()).orElse(0)).intValue();
        Context context = this.context;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.keep_widget_battery_info);
        int i2 = BatteryInfoWidgetView.defaultValue;
        TextView textView = new TextView(context);
        BatteryMonitor batteryMonitor = BatteryMonitor.getInstance(context);
        boolean isCharging = batteryMonitor.isCharging();
        contentView.setTextViewText(R.id.tv_battery_label, context.getString(isCharging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging));
        // The value is in milliseconds: the randomized charge time while charging, otherwise the
        // stored discharge time.
        long randomizedChargeTime = isCharging ? batteryMonitor.getRandomizedChargeTime() : batteryMonitor.mDischargeTime;
        Locale locale = Locale.US;
        // Hours come from whole 3,600,000 ms units and minutes from the remainder in 60,000 ms
        // units. For example, 5,430,000 ms gives "01" h and 1,830,000 ms left over, which gives
        // "30" m. %02d pads to two digits but does not cap, so 100 or more hours prints three
        // digits; Locale.US keeps the digits ASCII.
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
        List<Float> list = (List) Arrays.stream(BatteryHistory.getInstance().getRecordValues(0)).collect(Collectors.toList());
        List<Float> recentList = list;
        float f = 0.0f;
        // The text uses a window of the last 15 readings, and the chart below gets the full list;
        // with no readings the text shows 0 mA.
        if (list.size() > 15) {
            recentList = list.subList(list.size() - 15, list.size());
        }
        if (!CollectionUtils3.isEmpty(recentList)) {
            f = ((Float) ListLazyValue.getFromEnd(1, recentList)).floatValue();
        }
        SpanBuilder g2 = SpanBuilder.with(textView);
        g2.append(String.valueOf((int) f));
        g2.bold = true;
        g2.setFontSize(18);
        g2.append(" mA");
        g2.setFontSize(12);
        contentView.setTextViewText(R.id.tv_realtime_ma, g2.create());
        Paint paint = new Paint();
        // The battery bar bitmap is 97 by 40 dp; the same pixel sizes are reused when the icon is
        // scaled, so fill and icon line up exactly.
        int dpToPx = DensityUtils.dpToPx(97.0f);
        int dpToPx2 = DensityUtils.dpToPx(40.0f);
        Bitmap createBitmap = Bitmap.createBitmap(dpToPx, dpToPx2, Bitmap.Config.ARGB_4444);
        float batteryPercent = batteryMonitor.getBatteryPercent();
        // The colour bands for the level (0 to 100) are at 25 and 75.
        if (batteryPercent <= 25.0f) {
            paint.setColor(ContextCompat.getColor(context, R.color.widget_percent_red));
        } else if (batteryPercent >= 75.0f) {
            paint.setColor(ContextCompat.getColor(context, R.color.widget_battery_percent));
        } else {
            paint.setColor(ContextCompat.getColor(context, R.color.widget_percent_orange));
        }
        // The fill width is proportional to the percent. For example, 60 on a 300 px wide bitmap
        // fills 0 to 180 px, and 0 draws an empty rectangle.
        new Canvas(createBitmap).drawRect(0.0f, 0.0f, (batteryPercent * createBitmap.getWidth()) / 100.0f, createBitmap.getHeight(), paint);
        // The fill is copied into a second bitmap, because the icon is composited onto that copy
        // rather than onto the fill bitmap itself.
        Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), createBitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap2);
        // reset() clears the fill colour and any mode, so the fill is copied unchanged before the
        // transfer mode is set for the icon.
        paint.reset();
        canvas.drawBitmap(createBitmap, 0.0f, 0.0f, paint);
        // With DST_ATOP the result takes the icon's alpha, so the fill colour shows only inside
        // the icon's shape. Where no fill lies underneath, the icon's own pixels show, so the icon
        // looks filled up to the percent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        try {
            // The icon is loaded synchronously through a future target on the direct executor.
            // get() blocks this thread until Glide delivers the bitmap.
            // The resource is requested at its original size; the bitmap is scaled to the bar size
            // afterwards.
            canvas.drawBitmap(Bitmap.createScaledBitmap(Glide.with(context).asBitmap().load(R.drawable.ic_vector_battery_widget).submit().get(), dpToPx, dpToPx2, true), 0.0f, 0.0f, paint);
            contentView.setImageViewBitmap(R.id.iv_battery, createBitmap2);
            // The chart width is the widget's minimum width less 178 dp, but never below 114 dp.
            // For example, 320 gives 142 dp, 250 gives 114 dp, and 0 (width unknown) also gives
            // 114 dp.
            int dpToPx3 = intValue > 0 ? Math.max(DensityUtils.dpToPx(intValue - 178), DensityUtils.dpToPx(114.0f)) : DensityUtils.dpToPx(114.0f);
            int dpToPx4 = DensityUtils.dpToPx(61.0f);
            Bitmap createBitmap3 = Bitmap.createBitmap(dpToPx3, dpToPx4, Bitmap.Config.ARGB_4444);
            Canvas canvas2 = new Canvas(createBitmap3);
            BatteryUsageChartView chartView = new BatteryUsageChartView(context);
            chartView.measureAndLayout(dpToPx3, dpToPx4);
            // The chart receives the entire history, not the 15-reading window used for the text.
            chartView.setData(list);
            chartView.draw(canvas2);
            contentView.setImageViewBitmap(R.id.iv_current, createBitmap3);
            contentView.setTextViewText(R.id.tv_realtime_current, context.getResources().getString(R.string.real_time_current));
            Intent intent = new Intent(context, LandingActivity.class);
            intent.setAction("jump_feature");
            intent.putExtra("from_ui", "Widget");
            intent.putExtra("to_feature", "battery_info");
            Bundle bundle = new Bundle();
            bundle.putString("widget_type", "BatteryInfo");
            intent.putExtra("params", bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            // The random request code keeps each update's PendingIntent distinct; the launch flag
            // above is added only for a context that is not an Activity.
            contentView.setOnClickPendingIntent(R.id.v_root, PendingIntent.getActivity(context, new Random().nextInt(), intent, 67108864));
            appWidgetManager.updateAppWidget(widgetId, contentView);
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}

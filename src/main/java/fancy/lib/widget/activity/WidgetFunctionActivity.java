/*
 * Shows live previews of four home-screen widgets and lets the user add each one. onCreate wires
 * each add button and its preview to one shared listener and registers for EventBus widget events.
 * refreshWidgets fills the previews from BatteryMonitor and BatteryHistory, drawing arcs, bars and
 * charts into bitmaps, then posts a task on the main handler five seconds later. pinWidget asks
 * the launcher to pin a provider and sets the widget type on the broadcast it sends back.
 * onDestroy clears the handler's pending callbacks and unregisters from EventBus.
 */
package fancy.lib.widget.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.applovin.impl.ib_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.TitleBar;

import battery.BatteryHistory;
import battery.BatteryMonitor;
import app.main.listener.AppWidgetPinHelper;
import app.servicestarter.DensityUtils;
import widget.WidgetEvent;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.widget.receiver.AddWidgetBroadcastReceiver;
import fancy.lib.widget.view.BatteryCurrentWidgetView;
import fancy.lib.widget.view.BatteryInfoWidgetView;
import fancy.lib.widget.view.EstimatedBatteryWidgetView;
import fancy.lib.widget.view.StorageUsageWidgetView;
import fancybattery.clean.security.phonemaster.R;
import app.ui.listener.ActionClickListener;
import listener.CommonClickListener;
import app.ui.listener.MainClickListener;
import app.ui.listener.PermissionClickListener;
import presenter.Presenter;
import app.battery.chart.BatteryUsageChartView;
import app.battery.chart.ChartBitmapTarget;
import app.common.CollectionUtils3;
import common.StyledTextBuilder;
import widget.WidgetCloseClickListener;
import widget.WidgetLayoutListener;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WidgetFunctionActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_STATE;

    /**
     * Bound to the main looper, so posted refresh tasks run on the UI thread; onDestroy removes
     * everything still pending on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public EstimatedBatteryWidgetView estimatedBatteryWidget;
    public BatteryCurrentWidgetView batteryCurrentWidget;
    public BatteryInfoWidgetView batteryInfoWidget;
    public StorageUsageWidgetView storageUsageWidget;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
                setContentView(R.layout.activity_widget_function);
        // Registration here is paired with the unregister in onDestroy; EventBus keeps delivering
        // to this activity until that runs.
        EventBus.getDefault().register(this);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_widget);
        configure.setBackClickListener(new WidgetCloseClickListener(this));
        configure.apply();
        findViewById(R.id.btn_more).setOnClickListener(new CommonClickListener(this, 3));
        estimatedBatteryWidget = findViewById(R.id.v_estimated_battery_widget);
        batteryCurrentWidget = findViewById(R.id.v_battery_current_widget);
        batteryInfoWidget = findViewById(R.id.v_battery_info_widget);
        storageUsageWidget = findViewById(R.id.v_storage_usage_widget_preview);
        View addCleanWidgetButton = findViewById(R.id.btn_add_clean_widget);
        View addBatteryInfoButton = findViewById(R.id.btn_add_battery_info_widget);
        View addBatteryCurrentButton = findViewById(R.id.btn_add_battery_current_widget);
        View addEstimatedBatteryButton = findViewById(R.id.btn_add_estimated_battery_widget);
        // Each add button and its preview share one listener instance, so tapping either one does
        // the same thing.
        ActionClickListener cleanWidgetListener = new ActionClickListener(this, 3);
        addCleanWidgetButton.setOnClickListener(cleanWidgetListener);
        storageUsageWidget.setOnClickListener(cleanWidgetListener);
        MainClickListener batteryInfoListener = new MainClickListener(this, 3);
        addBatteryInfoButton.setOnClickListener(batteryInfoListener);
        batteryInfoWidget.setOnClickListener(batteryInfoListener);
        PermissionClickListener batteryCurrentListener = new PermissionClickListener(this, 5);
        addBatteryCurrentButton.setOnClickListener(batteryCurrentListener);
        batteryCurrentWidget.setOnClickListener(batteryCurrentListener);
        com.applovin.mediation.nativeAds.a_2 estimatedBatteryListener = new com.applovin.mediation.nativeAds.a_2(this, 3);
        addEstimatedBatteryButton.setOnClickListener(estimatedBatteryListener);
        estimatedBatteryWidget.setOnClickListener(estimatedBatteryListener);
        // The listener fires on every layout pass of the estimated-battery preview, after measured
        // sizes are known.
        estimatedBatteryWidget.getViewTreeObserver().addOnGlobalLayoutListener(new WidgetLayoutListener(this));
    }

    /**
     * Pin requests need Android O or later; addWidgetOrShowGuide makes that version check before
     * it runs its runnable.
     */
    @SuppressLint("NewApi")
    public final void pinWidget(Class<?> providerClass, String widgetType) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        Intent intent = new Intent(this, AddWidgetBroadcastReceiver.class);
        intent.putExtra("type", widgetType);
        // The random request code makes two calls unlikely to share a PendingIntent, since the
        // match ignores extras and FLAG_UPDATE_CURRENT would overwrite the type of a matching one.
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        AppWidgetPinHelper.requestPinWidget(appWidgetManager,
                new ComponentName(this, providerClass), PendingIntent.getBroadcast(this, new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetEvent(WidgetEvent widgetEvent) {
        String action = widgetEvent.action;
        // 65535 marks an action that matches neither case; each hash match is confirmed with
        // equals to rule out collisions.
        char match = 65535;
        int hashCode = action.hashCode();
        if (hashCode != 1587081399) {
            if (hashCode == 452171151 && action.equals("android.appwidget.action.APPWIDGET_DELETED")) {
                match = 1;
            }
        } else if (action.equals("android.appwidget.action.APPWIDGET_ENABLED")) {
            match = 0;
        }
        // Only the enabled action, match 0, shows the success toast.
        if (match == 0) {
            Toast.makeText(this, getString(R.string.toast_added_successfully), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {
        // Pending refresh tasks are removed first so none runs on the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void addWidgetOrShowGuide(Runnable runnable) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Short-circuit evaluation skips isRequestPinAppWidgetSupported below API 26, where that
        // method does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !appWidgetManager.isRequestPinAppWidgetSupported()) {
            startActivity(new Intent(this, WidgetManualGuideActivity.class));
        } else {
            runnable.run();
        }
    }

    // Redraws the widget previews and schedules the next refresh in five seconds
    public final void refreshWidgets() {
        EstimatedBatteryWidgetView estimatedWidget = this.estimatedBatteryWidget;
        BatteryMonitor estimatedMonitor = BatteryMonitor.getInstance(estimatedWidget.getContext());
        boolean estimatedCharging = estimatedMonitor.isCharging();
        // The label and the time both branch on the charging state read once into
        // estimatedCharging, so they always agree.
        estimatedWidget.labelText.setText(estimatedWidget.getContext().getString(estimatedCharging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging));
        long estimatedTime;
        if (estimatedCharging) {
            estimatedTime = estimatedMonitor.getRandomizedChargeTime();
        } else {
            estimatedTime = estimatedMonitor.mDischargeTime;
        }
        Locale locale = Locale.US;
        // Example: 5,400,000 ms gives 5,400,000 / 3,600,000 = 1 hour, shown as "01", and the
        // remainder 1,800,000 / 60,000 = 30 minutes, shown as "30". Locale.US keeps the digits
        // ASCII.
        String estimatedHours = String.format(locale, "%02d", estimatedTime / DateUtils.HOUR_IN_MILLIS);
        String estimatedMinutes = String.format(locale, "%02d", estimatedTime % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS);
        StyledTextBuilder estimatedTimeBuilder = StyledTextBuilder.from(estimatedWidget.timeText);
        estimatedTimeBuilder.append(estimatedHours);
        estimatedTimeBuilder.setTextSize(18);
        estimatedTimeBuilder.bold = true;
        estimatedTimeBuilder.append(" h  ");
        estimatedTimeBuilder.setTextSize(12);
        estimatedTimeBuilder.append(estimatedMinutes);
        estimatedTimeBuilder.setTextSize(18);
        estimatedTimeBuilder.bold = true;
        estimatedTimeBuilder.append(" m");
        estimatedTimeBuilder.setTextSize(12);
        estimatedTimeBuilder.apply();
        float estimatedPercent = estimatedMonitor.getBatteryPercent();
        Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        // dpToPx converts density-independent sizes to pixels, so the bitmap matches the preview's
        // on-screen size.
        arcPaint.setStrokeWidth(DensityUtils.dpToPx(3.0F));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        int arcWidth = DensityUtils.dpToPx(36.0F);
        int arcHeight = DensityUtils.dpToPx(36.0F);
        // Every preview bitmap below uses this one config.
        Bitmap.Config config = Bitmap.Config.ARGB_4444;
        Bitmap arcBitmap = Bitmap.createBitmap(arcWidth, arcHeight, config);
        Canvas arcCanvas = new Canvas(arcBitmap);
        // The color thresholds and the sweep below both use the percent on a 0 to 100 scale.
        if (estimatedPercent <= 25.0F) {
            arcPaint.setColor(ContextCompat.getColor(estimatedWidget.getContext(), R.color.widget_percent_red));
        } else if (estimatedPercent >= 75.0F) {
            arcPaint.setColor(ContextCompat.getColor(estimatedWidget.getContext(), R.color.widget_battery_percent));
        } else {
            arcPaint.setColor(ContextCompat.getColor(estimatedWidget.getContext(), R.color.widget_percent_orange));
        }
        // The bounds are inset by half the stroke width because a stroke is centred on its path,
        // so a full-size oval would clip at the edges. -90 starts the arc at the top; at 60% the
        // sweep is 216 degrees clockwise and the colour is orange.
        arcCanvas.drawArc(arcPaint.getStrokeWidth() / 2.0F, arcPaint.getStrokeWidth() / 2.0F,
                arcBitmap.getWidth() - arcPaint.getStrokeWidth() / 2.0F, arcBitmap.getHeight() - arcPaint.getStrokeWidth() / 2.0F,
                -90.0F, estimatedPercent * 360.0F / 100.0F, false, arcPaint);
        estimatedWidget.percentIcon.setImageBitmap(arcBitmap);

        BatteryCurrentWidgetView currentWidget = this.batteryCurrentWidget;
        // Example: with 40 records the window is subList(25, 40), the newest 15; the displayed
        // value is the last record, such as 312.7 cut to 312, or 0 when there are none.
        List currents = Arrays.stream(BatteryHistory.getInstance().getRecordValues(0)).collect(Collectors.toList());
        List recentCurrents;
        if (currents.size() > 15) {
            recentCurrents = currents.subList(currents.size() - 15, currents.size());
        } else {
            recentCurrents = currents;
        }
        float current = CollectionUtils3.isEmpty(recentCurrents) ? 0.0F : ((Float) recentCurrents.get(recentCurrents.size() - 1)).floatValue();
        StyledTextBuilder currentBuilder = StyledTextBuilder.from(currentWidget.realtimeMaText);
        currentBuilder.append(String.valueOf((int) current));
        currentBuilder.bold = true;
        currentBuilder.setTextSize(18);
        currentBuilder.append(" mA");
        currentBuilder.setTextSize(12);
        currentBuilder.apply();
        int currentChartWidth = DensityUtils.dpToPx(40.0F);
        int currentChartHeight = DensityUtils.dpToPx(31.0F);
        Bitmap currentChartBitmap = Bitmap.createBitmap(currentChartWidth, currentChartHeight, config);
        Canvas currentChartCanvas = new Canvas(currentChartBitmap);
        BatteryUsageChartView currentChartView = new BatteryUsageChartView(currentWidget.getContext());
        // The chart view is never attached to the window, so it is measured and laid out by hand
        // before being drawn into the bitmap.
        currentChartView.measureAndLayout(currentChartWidth, currentChartHeight);
        // The chart receives every record, not only the 15-item window used for the text.
        currentChartView.setData(currents);
        currentChartView.draw(currentChartCanvas);
        currentWidget.currentIcon.setImageBitmap(currentChartBitmap);

        BatteryInfoWidgetView infoWidget = this.batteryInfoWidget;
        BatteryMonitor infoMonitor = BatteryMonitor.getInstance(infoWidget.getContext());
        boolean infoCharging = infoMonitor.isCharging();
        infoWidget.labelText.setText(infoWidget.getContext().getString(infoCharging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging));
        long infoTime;
        if (infoCharging) {
            infoTime = infoMonitor.getRandomizedChargeTime();
        } else {
            infoTime = infoMonitor.mDischargeTime;
        }
        String infoHours = String.format(locale, "%02d", infoTime / DateUtils.HOUR_IN_MILLIS);
        String infoMinutes = String.format(locale, "%02d", infoTime % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS);
        StyledTextBuilder infoTimeBuilder = StyledTextBuilder.from(infoWidget.timeText);
        infoTimeBuilder.append(infoHours);
        infoTimeBuilder.setTextSize(18);
        infoTimeBuilder.bold = true;
        infoTimeBuilder.append(" h  ");
        infoTimeBuilder.setTextSize(12);
        infoTimeBuilder.append(infoMinutes);
        infoTimeBuilder.setTextSize(18);
        infoTimeBuilder.bold = true;
        infoTimeBuilder.append(" m");
        infoTimeBuilder.setTextSize(12);
        infoTimeBuilder.apply();
        List infoCurrents = Arrays.stream(BatteryHistory.getInstance().getRecordValues(0)).collect(Collectors.toList());
        List recentInfoCurrents;
        if (infoCurrents.size() > 15) {
            recentInfoCurrents = infoCurrents.subList(infoCurrents.size() - 15, infoCurrents.size());
        } else {
            recentInfoCurrents = infoCurrents;
        }
        float infoCurrent = CollectionUtils3.isEmpty(recentInfoCurrents) ? 0.0F : ((Float) recentInfoCurrents.get(recentInfoCurrents.size() - 1)).floatValue();
        StyledTextBuilder infoCurrentBuilder = StyledTextBuilder.from(infoWidget.realtimeMaText);
        infoCurrentBuilder.append(String.valueOf((int) infoCurrent));
        infoCurrentBuilder.bold = true;
        infoCurrentBuilder.setTextSize(18);
        infoCurrentBuilder.append(" mA");
        infoCurrentBuilder.setTextSize(12);
        infoCurrentBuilder.apply();
        Paint fillPaint = new Paint();
        int batteryWidth = DensityUtils.dpToPx(97.0F);
        int batteryHeight = DensityUtils.dpToPx(40.0F);
        Bitmap fillBitmap = Bitmap.createBitmap(batteryWidth, batteryHeight, config);
        float infoPercent = infoMonitor.getBatteryPercent();
        if (infoPercent <= 25.0F) {
            fillPaint.setColor(ContextCompat.getColor(infoWidget.getContext(), R.color.widget_percent_red));
        } else if (infoPercent >= 75.0F) {
            fillPaint.setColor(ContextCompat.getColor(infoWidget.getContext(), R.color.widget_battery_percent));
        } else {
            fillPaint.setColor(ContextCompat.getColor(infoWidget.getContext(), R.color.widget_percent_orange));
        }
        // The fill width scales with the percent; for example, a 291 px bitmap at 40% fills 116.4
        // px in orange.
        new Canvas(fillBitmap).drawRect(0.0F, 0.0F, fillBitmap.getWidth() * infoPercent / 100.0F, fillBitmap.getHeight(), fillPaint);
        Bitmap batteryBitmap = Bitmap.createBitmap(fillBitmap.getWidth(), fillBitmap.getHeight(), fillBitmap.getConfig());
        Canvas batteryCanvas = new Canvas(batteryBitmap);
        // The reset clears the fill colour, so the fill bitmap is copied as is.
        fillPaint.reset();
        batteryCanvas.drawBitmap(fillBitmap, 0.0F, 0.0F, fillPaint);
        // When a bitmap is drawn with DST_ATOP, the existing fill is kept only where that bitmap
        // is opaque, and the drawn bitmap shows where the fill is transparent.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        RequestBuilder<Bitmap> requestBuilder = Glide.with(infoWidget.getContext()).asBitmap().load(R.drawable.ic_vector_battery_widget);
        // Glide loads the icon asynchronously, so the battery image is finished after this method
        // returns, with the canvas, paint and bitmap prepared above.
        requestBuilder.into(new ChartBitmapTarget(infoWidget, batteryWidth, batteryHeight, batteryCanvas, fillPaint, batteryBitmap));
        int infoChartWidth;
        // Before the first layout the measured width is 0, so a fixed 114 dp is used. Example:
        // 1080 px at density 3 minus 534 px gives 546 px. The measured width has to exceed 178 dp,
        // since createBitmap rejects widths of zero or less.
        if (infoWidget.getMeasuredWidth() > 0) {
            infoChartWidth = infoWidget.getMeasuredWidth() - DensityUtils.dpToPx(178.0F);
        } else {
            infoChartWidth = DensityUtils.dpToPx(114.0F);
        }
        int infoChartHeight = DensityUtils.dpToPx(61.0F);
        Bitmap infoChartBitmap = Bitmap.createBitmap(infoChartWidth, infoChartHeight, config);
        Canvas infoChartCanvas = new Canvas(infoChartBitmap);
        BatteryUsageChartView infoChartView = new BatteryUsageChartView(infoWidget.getContext());
        infoChartView.measureAndLayout(infoChartWidth, infoChartHeight);
        infoChartView.setData(infoCurrents);
        infoChartView.draw(infoChartCanvas);
        infoWidget.currentIcon.setImageBitmap(infoChartBitmap);
        ib_2 refreshTask = new ib_2(this, 2);
        // The task is posted 5000 ms later on the main handler; onDestroy drops it if it has not
        // run yet.
        handler.postDelayed(refreshTask, 5000L);
    }
}

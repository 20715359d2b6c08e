/*
 * A battery information screen that the bound presenter fills through the ResultView callbacks.
 * Each callback formats a value and writes it into one of four places: a slot of the info grid,
 * the estimate view, or one of the two charts. onCreate finds the views, sets up the current chart
 * in mA and the temperature chart in the unit from AppPrefs, and loads the design capacity that
 * setScale needs. It also stores the entry time, but only on a fresh launch. finish is overridden
 * so the screen closes only after the interstitial request reports that the ad was shown or failed
 * to show.
 */
package fancy.lib.batteryinfo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ads3.AdMediationManager;
import adtype.AdType;

import common.BatteryProfile;
import app.common.InterstitialUtil;
import app.core2.CrashReporter;
import app.core3.AppPrefs;
import app.presenter.binding.PresenterBindingAnnotation;
import app.ui.listener.ReplaceDialogClickListener;
import app.ui.listeners.TypedClickListener;
import battery.BatteryMonitor;

import com.applovin.impl.ec_2;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.batteryinfo.ui.presenter.BatteryInfoMainPresenter;
import fancy.lib.batteryinfo.ui.view.BatteryChartCompositeView;
import fancy.lib.batteryinfo.ui.view.BatteryEstimateView;
import fancy.lib.batteryinfo.ui.view.BatteryInfoGridView;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.main.ui.view.FullSizeScrollView;

import fancybattery.clean.security.phonemaster.R;

import app.callbacks.StringUtils;

import java.util.Locale;

import view.ResultView;

import batterydata.BatteryInfoSample;

@PresenterBindingAnnotation(BatteryInfoMainPresenter.class)
public class BatteryInfoMainActivity extends AppBaseActivity<BatteryInfoMainPresenter> implements ResultView {
    public static final int defaultValue = 0;
    public FullSizeScrollView scrollView;
    public View chargingView;
    public ImageView chargingIcon;
    public TextView chargingText;
    public BatteryEstimateView estimateView;
    public BatteryInfoGridView infoGrid;
    public BatteryChartCompositeView currentChart;
    public BatteryChartCompositeView temperatureChart;
    /**
     * Bound to the main looper, so the delayed message posted in showMessage runs on the UI
     * thread.
     */
    public Handler handler;
    /**
     * Stays 0 until onCreate reads BatteryProfile. A setScale call before then would show "0 / 0
     * mAh".
     */
    public int capacity = defaultValue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_usage_main);
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_BatteryInfo");
        handler = new Handler(Looper.getMainLooper());
        TitleBar.Configure configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle(getResources().getString(R.string.title_battery_info));
        configure.setBackListener(new TypedClickListener(this, 1));
        configure.apply();
        // Design capacity in mAh. setScale uses it to turn a percentage into an estimated charge.
        capacity = BatteryProfile.get(this).capacity;
        scrollView = findViewById(R.id.v_scroll);
        chargingView = findViewById(R.id.fl_charging);
        chargingIcon = findViewById(R.id.iv_charging_icon);
        chargingText = findViewById(R.id.tv_charging);
        estimateView = findViewById(R.id.v_battery_estimate);
        infoGrid = (BatteryInfoGridView) findViewById(R.id.v_battery_infos);
        currentChart = (BatteryChartCompositeView) findViewById(R.id.v_chart_composite_1);
        currentChart.setSubject(getResources().getString(R.string.electric_current));
        currentChart.setLeftTitle(getResources().getString(R.string.real_time_current));
        currentChart.setRightTitle(getResources().getString(R.string.average_current));
        currentChart.setLeftUnit("mA");
        currentChart.setRightUnit("mA");
        // Content code 0 here and 1 on the temperature chart tell the two composite charts apart.
        currentChart.setLineChartContent(0);
        temperatureChart = (BatteryChartCompositeView) findViewById(R.id.v_chart_composite_2);
        temperatureChart.setSubject(getResources().getString(R.string.battery_temperature));
        temperatureChart.setLeftTitle(getResources().getString(R.string.real_time_temperature));
        temperatureChart.setRightTitle(getResources().getString(R.string.average_temperature));
        String unit;
        // Unit value 1 gives Celsius and any other value gives Fahrenheit. showFileList passes the
        // same preference to convertTemperature, so the labels match the numbers.
        if (AppPrefs.getTemperatureUnit(this) == 1) {
            unit = "℃";
        } else {
            unit = "℉";
        }
        temperatureChart.setLeftUnit(unit);
        temperatureChart.setRightUnit(unit);
        temperatureChart.setLineChartContent(1);
        findViewById(R.id.btn_recent_apps).setOnClickListener(new ReplaceDialogClickListener(this, 1));
        // Runs only on first creation, not when the activity is restored after recreation, so the
        // timestamp marks a real entry. The early return only skips the write, which is the last
        // step.
        if (savedInstanceState == null) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = getSharedPreferences("battery_info", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit == null) {
                return;
            }
            edit.putLong("last_entered_battery_info_time", currentTimeMillis);
            edit.apply();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void setHealth(int status) {
        String text;
        // Codes 1 to 7 match the android.os.BatteryManager BATTERY_HEALTH constants. Any other
        // code is reported to CrashReporter and shown as "UNDEFINED" instead of throwing.
        switch (status) {
            case 1:
                text = "UNKNOWN";
                break;
            case 2:
                text = "GOOD";
                break;
            case 3:
                text = "OVERHEAT";
                break;
            case 4:
                text = "DEAD";
                break;
            case 5:
                text = "OVER VOLTAGE";
                break;
            case 6:
                text = "FAILURE";
                break;
            case 7:
                text = "COLD";
                break;
            default:
                CrashReporter.getInstance().recordError(new IllegalArgumentException("Unknown battery health state: " + status));
                text = "UNDEFINED";
                break;
        }
        infoGrid.setItemText(0, text);
    }

    @Override
    public final void setTotalSize(long totalSize) {
        // Splits milliseconds into zero-padded hours and minutes. For example, 5,400,000 ms shows
        // "01" and "30". Hours are not capped, so 90,000,000 ms shows "25" and "00".
        estimateView.hourText.setText(String.format(Locale.US, "%02d", totalSize / 3600000L));
        estimateView.minuteText.setText(String.format(Locale.US, "%02d", totalSize % 3600000L / 60000L));
    }

    @Override
    public final void setElapsedTime(long elapsedTime) {
        estimateView.hourText.setText(String.format(Locale.US, "%02d", elapsedTime / 3600000L));
        estimateView.minuteText.setText(String.format(Locale.US, "%02d", elapsedTime % 3600000L / 60000L));
    }

    @Override
    public final void showFileList(BatteryInfoSample chargingInfo) {
        int voltage = chargingInfo.voltage;
        float current = chargingInfo.current;
        // Only a negative voltage is rejected, and it throws to the caller. A negative current
        // passes through and gives a negative wattage, which counts as normal charge.
        if (voltage < 0) {
            throw new IllegalArgumentException("voltage smaller than 0");
        }
        // Charging power in watts from millivolts and milliamperes
        float watt = voltage * current / 1E06F;
        // For example, 5000 mV times 2000 mA divided by 1e6 gives "10.00 Watt". That exactly meets
        // the quick-charge threshold below, since the comparison includes 10.
        estimateView.chargingSpeedText.setText(String.format("%.2f Watt", watt));
        if (watt >= 10.0F) {
            estimateView.chargingTypeText.setText(estimateView.getResources().getString(R.string.quick_charge));
        } else {
            estimateView.chargingTypeText.setText(estimateView.getResources().getString(R.string.normal_charge));
        }
        estimateView.chargingFaultText.setText(estimateView.getResources().getString(io.bidmachine.R.string.no));
        // The sample's voltage is written to grid slot 3 through setCount, which appends " mV".
        setCount(voltage);
        currentChart.setLeftValue(String.format(Locale.US, "%.1f", current));
        temperatureChart.setLeftValue(String.format(Locale.US, "%.1f", BatteryMonitor.convertTemperature(chargingInfo.temperature, AppPrefs.getTemperatureUnit(this))));
        // The right-hand values are refreshed only after both left values have been set from this
        // sample.
        currentChart.refreshRightValue();
        temperatureChart.refreshRightValue();
    }

    @Override
    public final void showTitle(String titleResId) {
        // The passed string goes into grid slot 2 as given, without a resource lookup.
        infoGrid.setItemText(2, titleResId);
    }

    @Override
    public final void setScale(float scale) {
        // The cast truncates the percentage rather than rounding it, so 57.9 shows "57%".
        chargingText.setText(String.format(Locale.US, "%d", (int) scale) + "%");
        // Integer maths gives the estimated charge. For example, scale 50 and capacity 4000 give
        // 2000, shown as "2000 / 4000 mAh".
        int i = (int) scale * capacity / 100;
        String valueOf = String.valueOf(i);
        String str = i + " / " + capacity + " mAh";
        SpannableString spannableString = new SpannableString(str);
        // The span starts one character after the number, so the number keeps the view's own size
        // while the rest, such as "/ 4000 mAh", is drawn at 15sp converted to pixels, rounded by
        // the +0.5. Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
        spannableString.setSpan(new AbsoluteSizeSpan((int) ((15.0f * Resources.getSystem().getDisplayMetrics().scaledDensity) + 0.5f)), valueOf.length() + 1, str.length(), 34);
        BatteryInfoGridView batteryInfoGridView = infoGrid;
        // If grid slot 1 has no view, the capacity text is skipped without an error.
        View view = batteryInfoGridView.itemViews.get(1);
        if (view == null) {
            return;
        }
        ((BatteryInfoGridView.ItemHolder) view.getTag()).statusView.setText(spannableString);
    }

    @Override
    public final void setCount(int current) {
        infoGrid.setItemText(3, StringUtils.join(current, " mV"));
    }

    @Override
    public final void showMessage(String message, boolean disableScroll) {
        // When the flag is true, the screen scrolls to the top and the message is posted 500 ms
        // later. Otherwise the charging icon is set to GONE (8) and the message goes straight to
        // the estimate view.
        if (disableScroll) {
            scrollView.smoothScrollTo(0, 0);
            handler.postDelayed(new ec_2(4, this, message), 500L);
            return;
        }
        chargingIcon.setVisibility(8);
        estimateView.updateChargingState(message, false);
    }

    @Override
    public final void finish() {
        // Closing is delayed until the interstitial request reports back. Both the shown and
        // failed callbacks end the screen through finishActivity, so a failed ad still closes it.
        InterstitialUtil.requestInterstitial(this, "I_BatteryInfo", new InterstitialUtil.InterstitialCallback() {

            @Override
            public final void onShown(Activity activity, String str) {
                finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }
}

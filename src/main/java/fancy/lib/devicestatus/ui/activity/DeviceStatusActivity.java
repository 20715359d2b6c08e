/*
 * Builds a device information screen: onCreate fills the storage, screen, sensor and CPU cards
 * once from platform APIs, /proc/cpuinfo and a cpufreq sysfs file, and adds battery rows with no
 * values yet. The CPU, RAM and storage text views and progress bars and the battery card are kept
 * in public fields, and a Timer runs a DeviceStatusTask, handed this activity, right away and then
 * every 2 seconds. Closing the screen goes through finish, which first requests the interstitial
 * and only finishes once it has shown or failed to show. onDestroy cancels the timer and destroys
 * the native ad presenter created at the end of onCreate.
 */
package fancy.lib.devicestatus.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.applovin.impl.af_2;
import com.welvelix.common.ui.view.TitleBar;

import app.actions.DeviceStatusClickListener;
import app.actions.DialogClickListener;
import app.briribex.ActivityNavigationClickListener;
import app.common.InterstitialUtil;
import app.core2.Logger;
import app.core3.LicenseController;
import app.main.listener.MainPageClickListener;
import app.main.listener.NotificationPermissionClickListener;
import app.servicestarter.ByteFormatter;

import ads3.AdHost;
import ads3.AdMediationManager;

import device.AppLogger;
import device.ScreenUtils;
import device.SensorUtils;
import device.StorageUtils;

import devicestatus.DeviceStatusTask;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.devicestatus.ui.view.ColorfulHorizontalProgressBar;
import fancy.lib.devicestatus.ui.view.InfoCard;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import adtype.AdType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class DeviceStatusActivity extends AppBaseActivity<Presenter> implements AdHost {
    public static final Logger logger = new Logger("DeviceStatusActivity");
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, unlike
     * TimerTask code, which runs on the Timer's own background thread.
     */
    public Handler mainHandler;
    public TextView cpuInfoText;
    public ColorfulHorizontalProgressBar cpuProgressBar;
    public TextView ramInfoText;
    public ColorfulHorizontalProgressBar ramProgressBar;
    public TextView storageInfoText;
    public ColorfulHorizontalProgressBar storageProgressBar;
    public TextView osText;
    public TextView deviceText;
    public InfoCard batteryCard;
    /**
     * Created and started at the end of onCreate; onDestroy cancels it and sets it to null, so the
     * periodic task stops with the activity.
     */
    public Timer refreshTimer;
    /**
     * Assigned last in onCreate; onDestroy checks it for null before destroying it.
     */
    public AdMediationManager.NativeAdPresenter adHandle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_device_status);
        // The interstitial placement tag here matches the one finish requests when the user
        // leaves.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_DeviceStatus");
        AdMediationManager.getInstance().notifyAdShown(AdType.Native, "N_DeviceStatus");
        this.mainHandler = new Handler(Looper.getMainLooper());
        TitleBar.a_2 configure = ((TitleBar) this.findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.d(R.string.title_device_info);
        configure.f(new NotificationPermissionClickListener(this, 1));
        configure.a();
        this.deviceText = this.findViewById(R.id.tv_device);
        this.osText = this.findViewById(R.id.tv_os);
        CardView adContainer = (CardView)this.findViewById(R.id.cv_ad_container);
        // The ad card is hidden while the trial check returns true and shown otherwise; nothing
        // else in this class changes it later.
        if (LicenseController.isInTrialPeriod(this)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        this.cpuInfoText = this.findViewById(R.id.tv_cpu_info);
        this.ramInfoText = this.findViewById(R.id.tv_ram_info);
        this.storageInfoText = this.findViewById(R.id.tv_storage_info);
        this.cpuProgressBar = this.findViewById(R.id.progress_bar_cpu);
        this.cpuProgressBar.setSecondaryBoundary(40);
        this.cpuProgressBar.setThirdBoundary(45);
        this.ramProgressBar = this.findViewById(R.id.progress_bar_ram);
        this.storageProgressBar = this.findViewById(R.id.progress_bar_storage);
        this.findViewById(R.id.rl_storage_info).setOnClickListener(new DeviceStatusClickListener(this, 1));
        this.findViewById(R.id.tv_clean).setOnClickListener(new ActivityNavigationClickListener(this, 1));
        // Shows brand and model joined by one space; the OS row below wraps "Android " plus the
        // release string in a localized template.
        this.deviceText.setText(Build.BRAND + " " + Build.MODEL);
        String systemVersion = "Android " + Build.VERSION.RELEASE;
        this.osText.setText(this.getString(R.string.text_system_os_version, systemVersion));
        InfoCard storageInfoCard = this.findViewById(R.id.ic_storage);
        String storageString = this.getString(R.string.storage);
        storageInfoCard.titleView.setText(storageString);
        storageInfoCard.iconView.setImageResource(R.drawable.img_vector_device_storage);
        String romText = this.getString(R.string.text_rom_space);
        // Used space is total minus available, so with 64 GB total and 20 GB free the row reads 44
        // GB used of 64 GB.
        long usedStorageBytes = StorageUtils.getTotalStorageBytes() - StorageUtils.getAvailableStorageBytes();
        String usageText = this.getString(R.string.text_used_total_usage, ByteFormatter.format(1, usedStorageBytes), ByteFormatter.format(1, StorageUtils.getTotalStorageBytes()));
        storageInfoCard.addItem(-1, romText, usageText);
        String sdCardText = this.getString(R.string.sd_card_space);
        String sdCardUsageText;
        if (StorageUtils.hasExternalStorage(this)) {
            long totalExternalStorage = StorageUtils.getExternalStorageTotal(this);
            long availableExternalStorage;
            try {
                // The presence check is repeated inside the try, so if it comes back false here
                // the free space counts as 0 rather than reading a path.
                if (StorageUtils.hasExternalStorage(this)) {
                    // Only the first external storage path is measured, while the total comes from
                    // getExternalStorageTotal.
                    StatFs statFs = new StatFs(StorageUtils.getExternalStoragePaths(this)[0]);
                    // Block size times free blocks gives free bytes, e.g. 4096-byte blocks with
                    // 1,000,000 free come to about 4 GB.
                    availableExternalStorage = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
                } else {
                    availableExternalStorage = 0L;
                }
            } catch (Exception e) {
                StorageUtils.logger.error(null, e);
                availableExternalStorage = 0L;
            }
            long usedExternalStorage = totalExternalStorage - availableExternalStorage;
            sdCardUsageText = this.getString(R.string.text_used_total_usage, ByteFormatter.format(1, usedExternalStorage), ByteFormatter.format(1, StorageUtils.getExternalStorageTotal(this)));
        } else {
            // Without external storage the SD card row shows the "disabled" text instead of a
            // usage pair.
            sdCardUsageText = this.getString(R.string.disabled);
        }

        storageInfoCard.addItem(-1, sdCardText, sdCardUsageText);
        String checkString = this.getString(R.string.check);
        DialogClickListener storageInfoCardClickListener = new DialogClickListener(this, 2);
        storageInfoCard.actionButton.setVisibility(View.VISIBLE);
        storageInfoCard.actionButton.setText(checkString);
        storageInfoCard.actionButton.setOnClickListener(storageInfoCardClickListener);
        InfoCard screenInfoCard = this.findViewById(R.id.ic_screen);
        String screenString = this.getString(R.string.screen);
        screenInfoCard.titleView.setText(screenString);
        screenInfoCard.iconView.setImageResource(R.drawable.img_vector_device_screen);
        screenInfoCard.addItem(-1, this.getString(R.string.text_screen_resolution), ScreenUtils.getResolution(this));
        String screenDensityText = this.getString(R.string.text_screen_density);
        StringBuilder stringBuilder = new StringBuilder();
        // getMetrics fills this object in place; densityDpi is a whole number, so a 440 dpi panel
        // shows as "440 DPI".
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        String densityDpiString = stringBuilder.append(metrics.densityDpi).append(" DPI").toString();
        screenInfoCard.addItem(-1, screenDensityText, densityDpiString);
        // This row is always the "supported" string; no touch capability is queried.
        screenInfoCard.addItem(-1, this.getString(R.string.text_screen_multiple_touch_support), this.getString(R.string.supported));
        String checkScreenButtonText = this.getString(R.string.check);
        MainPageClickListener screenInfoCardClickListener = new MainPageClickListener(this, 1);
        screenInfoCard.actionButton.setVisibility(View.VISIBLE);
        screenInfoCard.actionButton.setText(checkScreenButtonText);
        screenInfoCard.actionButton.setOnClickListener(screenInfoCardClickListener);
        this.batteryCard = this.findViewById(R.id.ic_battery);
        String batteryText = this.getString(R.string.battery);
        this.batteryCard.titleView.setText(batteryText);
        this.batteryCard.iconView.setImageResource(R.drawable.img_vector_device_battery);
        String healthStatusText = this.getString(R.string.text_health_status);
        // Battery rows get the keys 1 to 8 and null values, unlike the -1 rows on the other cards;
        // the card is kept in a field and nothing in this class fills these rows.
        this.batteryCard.addItem(1, healthStatusText, null);
        String batteryCapacityText = this.getString(R.string.text_current_capacity);
        this.batteryCard.addItem(2, batteryCapacityText, null);
        String totalCapacityText = this.getString(R.string.text_total_capacity);
        this.batteryCard.addItem(3, totalCapacityText, null);
        String voltageText = this.getString(R.string.text_voltage);
        this.batteryCard.addItem(4, voltageText, null);
        String temperatureText = this.getString(R.string.temperature);
        this.batteryCard.addItem(5, temperatureText, null);
        String statusText = this.getString(R.string.text_battery_status);
        this.batteryCard.addItem(6, statusText, null);
        String chargingStatusText = this.getString(R.string.text_charging_status);
        this.batteryCard.addItem(7, chargingStatusText, null);
        String technologyText = this.getString(R.string.text_battery_technology);
        this.batteryCard.addItem(8, technologyText, null);
        // TYPE_ALL requests every sensor type, so one list serves all the checks below.
        List<Sensor> sensorList = ((SensorManager)this.getSystemService(SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL);
        InfoCard sensorInfoCard = this.findViewById(R.id.ic_sensors);
        String sensorsText = this.getString(R.string.text_sensors);
        sensorInfoCard.titleView.setText(sensorsText);
        sensorInfoCard.iconView.setImageResource(R.drawable.img_vector_device_sensors);
        // Each sensor row looks up a type in the one list fetched above and picks the supported or
        // not-supported string.
        sensorInfoCard.addItem(-1, this.getString(R.string.text_accelerometer_sensor),
                this.getString(SensorUtils.hasSensorOfType(Sensor.TYPE_ACCELEROMETER, sensorList) ? R.string.supported : R.string.not_supported));
        sensorInfoCard.addItem(-1, this.getString(R.string.text_magnetic_field_sensor),
                this.getString(SensorUtils.hasSensorOfType(Sensor.TYPE_MAGNETIC_FIELD, sensorList) ? R.string.supported : R.string.not_supported));
        sensorInfoCard.addItem(-1, this.getString(R.string.text_orientation_sensor),
                this.getString(SensorUtils.hasSensorOfType(Sensor.TYPE_ORIENTATION, sensorList) ? R.string.supported : R.string.not_supported));
        sensorInfoCard.addItem(-1, this.getString(R.string.text_gyroscope_sensor),
                this.getString(SensorUtils.hasSensorOfType(Sensor.TYPE_GYROSCOPE, sensorList) ? R.string.supported : R.string.not_supported));
        sensorInfoCard.addItem(-1, this.getString(R.string.text_light_sensor),
                this.getString(SensorUtils.hasSensorOfType(Sensor.TYPE_LIGHT, sensorList) ? R.string.supported : R.string.not_supported));
        sensorInfoCard.addItem(-1, this.getString(R.string.text_distance_sensor),
                this.getString(SensorUtils.hasSensorOfType(Sensor.TYPE_PROXIMITY, sensorList) ? R.string.supported : R.string.not_supported));
        sensorInfoCard.addItem(-1, this.getString(R.string.text_temperature_sensor),
                this.getString(SensorUtils.hasSensorOfType(Sensor.TYPE_AMBIENT_TEMPERATURE, sensorList) ? R.string.supported : R.string.not_supported));
        InfoCard cpuInfoCard = this.findViewById(R.id.ic_cpu);
        String cpuText = this.getString(R.string.cpu);
        cpuInfoCard.titleView.setText(cpuText);
        cpuInfoCard.iconView.setImageResource(R.drawable.img_vector_device_cpu);
        String hardwareText = this.getString(R.string.text_cpu_hardware);
        Logger cpuLogger = AppLogger.logger;
        String hardwareValue = "";
        try {
            StringBuilder cpuInfoBuilder = new StringBuilder();
            // With no /proc/cpuinfo the row reads unknown and no parsing is done.
            if (!new File("/proc/cpuinfo").exists()) {
                hardwareValue = this.getString(R.string.unknown);
            } else {
                // Lines are joined with a marker so each value can be cut out after splitting on ':'
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // For example "Hardware\t: ABC123" followed by "Revision\t: 0000" becomes
                        // "Hardware\t: ABC123ndeviceinfoRevision\t: 0000ndeviceinfo".
                        cpuInfoBuilder.append(line + "ndeviceinfo");
                    }
                    reader.close();
                } catch (IOException e) {
                    cpuLogger.error(null, e);
                }
                // That sample splits into "Hardware\t", " ABC123ndeviceinfoRevision\t" and "
                // 0000ndeviceinfo": each value sits at the start of the part after its key, ahead
                // of the next key.
                String[] parts = cpuInfoBuilder.toString().split(":");
                hardwareValue = "";
                for (int i = 0; i < parts.length; i++) {
                    // The match ignores case and tests the whole part, which also holds the tail
                    // of the previous line's value; each part checked before a match resets the
                    // value to unknown, so no match leaves unknown.
                    if (parts[i].toLowerCase().contains("hardware")) {
                        int next = i + 1;
                        int end = parts[next].indexOf("ndeviceinfo");
                        // Starting at 1 drops the space after the colon, and ending at the marker
                        // drops the next key, so the sample yields "ABC123".
                        hardwareValue = parts[next].substring(1, end);
                        break;
                    }
                    hardwareValue = this.getString(R.string.unknown);
                }
            }
        } catch (Exception e) {
            cpuLogger.error(null, e);
        }
        cpuInfoCard.addItem(-1, hardwareText, hardwareValue);
        // The label and value variables are reused for each CPU row, and the value is reset so the
        // earlier hardware result cannot leak into the model row.
        hardwareText = this.getString(R.string.text_cpu_model);
        Logger modelLogger = AppLogger.logger;
        hardwareValue = "";
        try {
            StringBuilder cpuInfoBuilder = new StringBuilder();
            if (new File("/proc/cpuinfo").exists()) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        cpuInfoBuilder.append(line + "ndeviceinfo");
                    }
                    reader.close();
                } catch (IOException e) {
                    modelLogger.error(null, e);
                }
                String[] parts = cpuInfoBuilder.toString().split(":");
                int i = 0;
                while (true) {
                    if (i >= parts.length) {
                        hardwareValue = "";
                        break;
                    }
                    // Same cut as the hardware row, matching "processor" in any case; on many
                    // kernels the first such line is "processor\t: 0", which yields "0".
                    if (parts[i].toLowerCase().contains("processor")) {
                        int next = i + 1;
                        int end = parts[next].indexOf("ndeviceinfo");
                        hardwareValue = parts[next].substring(1, end);
                        break;
                    }
                    i++;
                }
                // Fall back to "model name" when "processor" only holds an index or is missing
                if (hardwareValue.equals("0") || hardwareValue.equals("")) {
                    for (int j = 0; j < parts.length; j++) {
                        // This search is case-sensitive and only runs when the processor value is
                        // "0" or empty.
                        if (parts[j].contains("model name")) {
                            int next = j + 1;
                            int end = parts[next].indexOf("ndeviceinfo");
                            hardwareValue = parts[next].substring(1, end);
                            break;
                        }
                    }
                }
                // Catches both a failed model name search and a lone core index, so the row never
                // shows a bare "0" or an empty string.
                if (hardwareValue.equals("") || hardwareValue.equals("0")) {
                    hardwareValue = this.getString(R.string.unknown);
                }
            } else {
                hardwareValue = this.getString(R.string.unknown);
            }
        } catch (Exception e) {
            modelLogger.error(null, e);
        }
        cpuInfoCard.addItem(-1, hardwareText, hardwareValue);
        hardwareText = this.getString(R.string.text_cpu_cores);
        // Counts processors available to the runtime.
        hardwareValue = String.valueOf(Runtime.getRuntime().availableProcessors());
        cpuInfoCard.addItem(-1, hardwareText, hardwareValue);
        hardwareText = this.getString(R.string.text_cpu_frequency);
        try {
            // Reads only the first line of cpu0's maximum frequency file, given in kHz.
            String maxFrequency = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r").readLine();
            // The value is in kHz
            hardwareValue = String.format(Locale.US, "%.0f", Double.parseDouble(maxFrequency) / 1000.0).concat(" MHz");
        } catch (Exception e) {
            AppLogger.logger.error(null, e);
            // A missing file, unreadable value or null line (parseDouble throws on null) all end
            // in unknown.
            hardwareValue = this.getString(R.string.unknown);
        }
        cpuInfoCard.addItem(-1, hardwareText, hardwareValue);
        Timer refreshTimer = new Timer();
        this.refreshTimer = refreshTimer;

        DeviceStatusTask refreshTask = new DeviceStatusTask(this);
        // Delay 0 runs the first refresh at once, then repeats every 2000 ms until onDestroy
        // cancels the timer.
        refreshTimer.schedule(refreshTask, 0L, 2000L);
        // Created after all cards are filled; the handle is kept only so onDestroy can release it.
        this.adHandle = AdMediationManager.getInstance().createNativeAdPresenter(new af_2(this));
    }

    @Override
    public final void finish() {
        // Leaving the screen first requests the "I_DeviceStatus" interstitial; whether it shows or
        // fails, the activity is closed in the callback.
        InterstitialUtil.requestInterstitial(this, "I_DeviceStatus", new InterstitialUtil.InterstitialCallback() {
            @Override
            public final void onShown(Activity activity, String tag) {
                // finishActivity is called rather than finish, because finish would request
                // another interstitial and never close.
                DeviceStatusActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                DeviceStatusActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Needs onCreate to have reached the timer setup; cancelling stops further runs of the
        // refresh task after the activity is gone.
        this.refreshTimer.cancel();
        this.refreshTimer = null;

        AdMediationManager.NativeAdPresenter adHandle = this.adHandle;

        if (adHandle != null) {
            // The presenter is destroyed before super.onDestroy so its resources are released
            // while the activity still exists.
            adHandle.destroy();
        }

        super.onDestroy();
    }
}

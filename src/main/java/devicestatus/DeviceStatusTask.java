/*
 * Samples an approximate CPU load and the device memory totals on a timer thread, then posts both
 * to the status activity's main handler for display. CPU load is the summed current frequency of
 * every core, read from sysfs, over core 0's maximum times the core count. Memory comes from
 * ActivityManager through a lazily created shared SystemMemoryHelper. When JunkMessageView has a
 * message for the activity, a runnable carrying it is also posted on the battery card.
 */
package devicestatus;

import android.app.ActivityManager;

import app.wifisecurity.DelayedRunnable;

import com.applovin.impl.cd_2;

import device.AppLogger;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;

import app.common.JunkMessageView;

import app.core2.Logger;

import app.memory.SystemMemoryHelper;

import app.storage.model.StorageSpaceInfo;

import java.io.RandomAccessFile;
import java.util.TimerTask;

public final class DeviceStatusTask extends TimerTask {
    public final DeviceStatusActivity activity;

    public DeviceStatusTask(DeviceStatusActivity deviceStatusActivity){
        activity = deviceStatusActivity;
    }

    @Override
    public void run() {
        DeviceStatusActivity activity = this.activity;
        Logger logger = DeviceStatusActivity.logger;

        Logger logger2 = AppLogger.logger;

        StorageSpaceInfo info = null;
        // Stays 0 when core 0's maximum frequency cannot be read or parsed, because the outer
        // catch then skips the calculation.
        int cpuUsage = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            String line = reader.readLine();

            double maxFreq = Double.parseDouble(line);
            logger2.debug("maxfreq: " + maxFreq);
            reader.close();
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            double currentFreq = 0;
            for (int i = 0; i < availableProcessors; i++) {
                // A core whose file is missing or unreadable is logged and adds 0, yet still
                // counts in the divisor below.
                try {
                    String FREQ_CURRENT_FILE = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq";

                    reader = new RandomAccessFile(FREQ_CURRENT_FILE, "r");
                    line = reader.readLine();
                    logger2.debug("curfreg " + i + ": " + line);

                    currentFreq += Double.parseDouble(line);
                    reader.close();
                } catch (Exception e) {
                    logger2.error(null, e);
                }
            }
            // Average current frequency of all cores as a percentage of the maximum frequency
            cpuUsage = (int) (((currentFreq*100) / (maxFreq * availableProcessors)));
        } catch (Exception e) {
            logger2.error(null, e);
        }

        // Double-checked creation, so concurrent first runs build only one shared helper.
        if (SystemMemoryHelper.instance == null) {
            synchronized (SystemMemoryHelper.class) {
                if (SystemMemoryHelper.instance == null) {
                    SystemMemoryHelper.instance = new SystemMemoryHelper(activity);
                }
            }
        }
        SystemMemoryHelper ins = SystemMemoryHelper.instance;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ins.activityManager.getMemoryInfo(memoryInfo);

        // Info stays null unless both figures are positive, and the posted runnable then receives
        // null.
        if (memoryInfo.totalMem > 0 && memoryInfo.availMem > 0) {
            info = new StorageSpaceInfo(memoryInfo.totalMem, memoryInfo.availMem);
        }
        // This runs on the timer's background thread, so results reach the UI only through the
        // activity's main handler.
        activity.mainHandler.post(new cd_2(activity, cpuUsage, info));
        JunkMessageView.MessageInfo messageInfo = JunkMessageView.getMessageInfo(activity);
        if(messageInfo != null){
            activity.batteryCard.post(new DelayedRunnable(1, activity, messageInfo));
        }
    }
}

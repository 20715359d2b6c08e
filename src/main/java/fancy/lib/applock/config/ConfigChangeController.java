/*
 * Tells the lock monitor service that one stored setting changed, identified by an int id, by
 * starting it with a "config_changed" intent that carries a parcelable holder for the id. The
 * service maps each id to the preference it rereads. When app lock is off no intent is sent, and
 * the service loads every setting in onCreate anyway.
 */
package fancy.lib.applock.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import servicestart.ServiceStartCallback;

import app.servicestarter.ForegroundServiceStarter;

import fancy.lib.applock.service.AppLockMonitorService;

import app.core2.Logger;

public final class ConfigChangeController {
    public static final Logger LOG = Logger.createLogger(ConfigChangeController.class);

    public static void sendConfigChanged(int configId, @NonNull Context context) {
        // 未启用应用锁则应用锁服务无需立即应用新配置
        SharedPreferences spUnlock = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // With "lock_enabled" false or missing, nothing is sent, so the change only reaches the
        // service the next time it is created.
        if (spUnlock == null ? false : spUnlock.getBoolean("lock_enabled", false)) {

            Intent intent = new Intent(context, AppLockMonitorService.class);
            intent.setAction("config_changed");

            ConfigChangedData data = new ConfigChangedData();
            data.configId = configId;
            intent.putExtra("config_changed_data", data);

            ForegroundServiceStarter.getInstance(context).startService(intent, false, false, new ServiceStartCallback());
        }
    }

    /**
     * Parcelable wrapper around the id alone. writeToParcel and createFromParcel must write and
     * read that single int in the same order.
     */
    public static class ConfigChangedData implements Parcelable {
        public int configId;

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(configId);
        }

        public static final Creator<ConfigChangedData> CREATOR = new Creator<ConfigChangedData>() {

            @Override
            public final ConfigChangedData createFromParcel(Parcel source) {
                ConfigChangedData data = new ConfigChangedData();
                data.configId = source.readInt();
                return data;
            }

            @Override
            public final ConfigChangedData[] newArray(int size) {
                return new ConfigChangedData[size];
            }
        };
    }
}

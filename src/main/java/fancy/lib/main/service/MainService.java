/*
 * Runs as a sticky service that exposes itself through a static field read by MainHelperService,
 * and starts that helper on each start command at API level 24 or below.
 */
package fancy.lib.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;



public class MainService extends Service {

    public static MainService instance;

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public final void onDestroy() {
        // Cleared first so MainHelperService stops returning a destroyed service.
        instance = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Start the helper service on Android 7.0 and below
        if (Build.VERSION.SDK_INT <= 24) {
            startService(new Intent(this, MainHelperService.class));
        }
        return START_STICKY;
    }
}

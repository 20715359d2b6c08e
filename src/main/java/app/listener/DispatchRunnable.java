package app.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import app.permissionguide.AndroidPermissionUtil;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.rendering.ad.view.AdView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several unrelated actions chosen by type; the caller must pass a target whose class
 * matches that type, or the cast in run throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target= target;
    }
    @Override
    public final void run() {
        // Any type other than 0, 1 or 2 falls to the default branch, which expects an xk.h_2
        // target.
        switch (type) {
            case 0:
                final ScanElviFenActivity activity = (ScanElviFenActivity)target;
                activity.setScanState(3);
                return;
            case 1:
                final AdView adView = (AdView) target;
                AdView.u(adView);
                return;
            case 2:
                final Activity activity1 = (Activity) target;
                try {
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    // If no activity handles the settings action, the explicit settings component
                    // below is tried instead.
                    activity1.startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                    // Fall back to the explicit notification access settings activity
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                        intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                        activity1.startActivity(intent);
                    } catch (Exception e2) {
                        // Logs the first failure, not the second, and returns without showing the
                        // guide dialog.
                        AndroidPermissionUtil.logger.error("Device not support Notification Access Settings, e: ", e1);
                        return;
                    }
                }

                // The guide dialog is shown only after one of the two settings screens started.
                CommonAnimGuideEnableDialogActivity.launch(activity1, true, activity1.getString(R.string.dialog_msg_find_and_enable, activity1.getString(io.bidmachine.R.string.app_name)), activity1.getString(io.bidmachine.R.string.app_name));
                return;
            default:
                final xk.h_2 manager = (xk.h_2) target;
                final wi.e_2 firebaseApp = manager.d;
                // firebaseApp.a() is called before reading its fields here and again below; the
                // context and options are read only after it.
                firebaseApp.a();
                manager.o = (manager.j = firebaseApp.a).getPackageName();
                manager.k = pk.a_2.e();
                final Context context = manager.j;
                // Rate of 100 per 1 minute handed to xk.c_2 together with the application context.
                final yk.g_2 rate = new yk.g_2(TimeUnit.MINUTES, 100L, 1L);
                manager.l = new xk.c_2(context, rate);
                manager.m = ok.a_2.a();
                final ek.b_2<ue.g_2> transportProvider = manager.g;
                final pk.a_2 config = manager.k;
                final pk.f_2 logSourceFlag;
                // Lazily creates the shared pk.f_2 under its class lock so concurrent runs see one
                // instance.
                synchronized (pk.f_2.class) {
                    if (pk.f_2.a == null) {
                        pk.f_2.a = new pk.f_2();
                    }
                    logSourceFlag = pk.f_2.a;
                }
                // Falls back to -1 when the remote value is absent; -1 is then looked up like any
                // other key.
                final Long logSource = config.a.getRemoteConfigValueOrDefault("fpr_log_source", -1L);
                final Map<Long, String> logSourceNames = pk.f_2.b;
                String logSourceName;
                // A known log source from remote config is also stored through config.c, so later
                // runs can find it.
                if (logSourceNames.containsKey(logSource) && (logSourceName = logSourceNames.get(logSource)) != null) {
                    config.c.f("com.google.firebase.perf.LogSourceName", logSourceName);
                } else {
                    final yk.e_2<String> cachedName = config.d(logSourceFlag);
                    if (cachedName.b()) {
                        logSourceName = cachedName.a();
                    } else {
                        // Used only when neither the remote value maps to a name nor a cached name
                        // is present.
                        logSourceName = "FIREPERF";
                    }
                }
                manager.h = new xk.a_2(transportProvider, logSourceName);
                final ConcurrentLinkedQueue<xk.b_2> pending = manager.b;
                final ok.a_2 monitor = manager.m;
                final xk.h_2 instance = xk.h_2.s;
                // Registers xk.h_2.s weakly, so the monitor's list does not keep that instance
                // alive.
                final WeakReference reference = new WeakReference<>(instance);
                synchronized (monitor.f) {
                    monitor.f.add(reference);
                }

                final zk.c_2.b_2 infoBuilder = zk.c_2.s();
                manager.n = infoBuilder;
                final wi.e_2 appForOptions = manager.d;
                appForOptions.a();
                infoBuilder.m(appForOptions.c.b);
                final zk.a_2.b_2 androidInfoBuilder = zk.a_2.n();
                androidInfoBuilder.h(manager.o);
                androidInfoBuilder.i();
                final Context appContext = manager.j;
                // Stays empty when the package is not found or reports a null versionName.
                String versionName = "";
                try {
                    final String packageVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
                    if (packageVersion != null) {
                        versionName = packageVersion;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // Leave the version name empty
                }

                androidInfoBuilder.j(versionName);
                infoBuilder.j(androidInfoBuilder);
                // Set only after all builders are filled, so code that checks this flag sees a
                // finished setup.
                manager.c.set(true);

                // Drains events queued before the flag was set; poll can still return null if
                // another thread empties the queue first.
                while (!pending.isEmpty()) {
                    final xk.b_2 event = pending.poll();
                    if (event != null) {
                        manager.i.execute(new xk.g_2(manager, event));
                    }
                }
        }
    }

    // Opens the notification access settings
    public DispatchRunnable(AndroidPermissionUtil permissionUtil, Activity activity) {
        this.type = 2;
        this.target = activity;
    }
}

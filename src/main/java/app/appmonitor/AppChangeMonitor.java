package app.appmonitor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core2.Logger;

/**
 * Watches package installs, replacements, changes and removals and hands each one to the
 * registered listeners. start() registers the receiver once (the application does it at start-up,
 * after adding its listeners).
 */
public final class AppChangeMonitor {
    public static final Logger LOG = Logger.getLogger(AppChangeMonitor.class);
    @SuppressLint({"StaticFieldLeak"})
    private static volatile AppChangeMonitor instance;

    public final Context context;
    /**
     * Copy-on-write lets handleIntent iterate while listeners are added or removed on other
     * threads.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(context, intent);
        }
    };

    private AppChangeMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One monitor for the application that asks (there is one application a process). */
    public static AppChangeMonitor getInstance(Context context) {
        // A new monitor is built when asked with a different application context. The check is
        // repeated under the lock so that only one instance is built.
        if (instance == null || instance.context != context.getApplicationContext()) {
            synchronized (AppChangeMonitor.class) {
                if (instance == null || instance.context != context.getApplicationContext()) {
                    instance = new AppChangeMonitor(context);
                }
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // A listener already present is not added again, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        // Only the first call registers the receiver; later calls return at once.
        if (started) {
            return;
        }
        started = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package:<name> data, and without this scheme the filter matches
        // none of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Dispatches one package broadcast. An install that replaces an existing app (EXTRA_REPLACING)
     * is reported as a replacement; its paired removal as a removal with isReplacing true.
     */
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        // A broadcast without an action or a package name reaches no listener.
        if (action == null || packageName == null) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        LOG.debug("==> " + action + ", package: " + packageName + ", replacing: " + replacing);
        for (Listener listener : listeners) {
            try {
                switch (action) {
                    case Intent.ACTION_PACKAGE_ADDED:
                        // An update sends ADDED with EXTRA_REPLACING as well as REPLACED. ADDED is
                        // skipped here, so the update is reported once, as a replacement.
                        if (!replacing) {
                            listener.onAppInstalled(context, packageName);
                        }
                        break;
                    case Intent.ACTION_PACKAGE_REPLACED:
                        listener.onAppReplaced(context, packageName);
                        break;
                    case Intent.ACTION_PACKAGE_CHANGED:
                        listener.onAppChanged(context, packageName);
                        break;
                    case Intent.ACTION_PACKAGE_REMOVED:
                        // During an update REMOVED also carries EXTRA_REPLACING; the flag lets
                        // listeners tell that apart from an uninstall.
                        listener.onAppRemoved(context, packageName, replacing);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // A listener that throws is logged, and the remaining listeners still run.
                LOG.error("Listener failed on " + action, e);
            }
        }
    }

    /**
     * Reacts to package changes; each call returns whether the listener acted on it (for example
     * showed a notification).
     */
    public interface Listener {
        boolean onAppInstalled(Context context, String packageName);

        /**
         * Only onAppInstalled must be implemented; the other events default to false, meaning not
         * acted on.
         */
        default boolean onAppReplaced(Context context, String packageName) {
            return false;
        }

        default boolean onAppChanged(Context context, String packageName) {
            return false;
        }

        default boolean onAppRemoved(Context context, String packageName, boolean isReplacing) {
            return false;
        }

        default boolean onAppUpdateCheck(Context context, String packageName, boolean checkUpdateSuccessful) {
            return false;
        }
    }
}

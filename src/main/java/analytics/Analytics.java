package analytics;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core2.Logger;
import app.iap.IapTracker;

/**
 * The app's event tracker. Events (name + parameters) go to every registered event handler
 * (IapTracker), unless the remote-config white/black list filters them out; user properties go to
 * the property handlers. Handlers are registered at app start (AppStartupInitializer).
 */
public final class Analytics {
    public static final Logger LOG = new Logger("Analytics");
    /**
     * Created lazily with a double check; volatile keeps other threads from seeing a half-built
     * tracker.
     */
    private static volatile Analytics instance;

    public Application application;
    public final ArrayList<IapTracker> initializedHandlers = new ArrayList<>();
    public final ArrayList<IapTracker> eventHandlers = new ArrayList<>();
    public final ArrayList<IapTracker> propertyHandlers = new ArrayList<>();
    /** Ad event listeners (events.AnalyticsTracker). */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PrefsHelper prefsHelper = new PrefsHelper(this);
    public boolean initialized;
    public boolean purchaseLogEnabled;
    public boolean consentApplied;
    public Set<String> eventWhitelist;
    public Set<String> eventBlacklist;
    public String currentScreen;

    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /** Marks the tracker ready to send (called once ads consent is settled). */
    public void init() {
        LOG.debug("init");
        initialized = true;
    }

    public void applyConsent() {
        LOG.debug("applyConsent");
        consentApplied = true;
    }

    public void trackScreen(String screenName) {
        currentScreen = screenName;
        LOG.debug("trackScreen: " + screenName);
    }

    public void logEvent(String eventName, Map<String, ?> params) {
        // A null event name is dropped silently.
        if (eventName == null) {
            return;
        }
        // Read once into a local, so a concurrent reassignment can't swap the set between the
        // check and the lookup.
        Set<String> whitelist = eventWhitelist;
        // A null or empty whitelist lets every event through; a non-empty one admits only the
        // names it lists.
        if (whitelist != null && !whitelist.isEmpty() && !whitelist.contains(eventName)) {
            LOG.debug("Event not in whitelist, skip: " + eventName);
            return;
        }
        Set<String> blacklist = eventBlacklist;
        // The blacklist is checked after the whitelist, so a name on both lists is dropped.
        if (blacklist != null && blacklist.contains(eventName)) {
            LOG.debug("Event in blacklist, skip: " + eventName);
            return;
        }
        // The caller's map is never changed, and a null map becomes empty. All handlers share this
        // one mutable copy.
        HashMap<String, Object> paramsMap = params == null ? new HashMap<>() : new HashMap<>(params);
        LOG.debug("logEvent: " + eventName + ", params: " + paramsMap);
        // Iterating a copy lets a handler register or unregister during dispatch without a
        // ConcurrentModificationException.
        for (IapTracker tracker : new ArrayList<>(eventHandlers)) {
            tracker.logEvent(eventName, paramsMap);
        }
    }

    public void sendEvent(String eventName, Map<String, ?> params) {
        logEvent(eventName, params);
    }

    public void trackEvent(String eventName, Map<String, ?> params) {
        logEvent(eventName, params);
    }

    /** Logs the user properties (pairs) being reported. */
    public static void logPurchases(List properties) {
        LOG.debug("User properties: " + properties);
    }

    /** Reports user properties to the property handlers. */
    public static void reportProperties(ArrayList properties) {
        Analytics analytics = getInstance();
        // Iterates a copy, so a handler list changed during dispatch doesn't break the loop.
        for (IapTracker tracker : new ArrayList<>(analytics.propertyHandlers)) {
            tracker.logPurchases(properties);
        }
        // The property handlers always run; the debug log is written only when purchaseLogEnabled
        // is set.
        if (analytics.purchaseLogEnabled) {
            logPurchases(properties);
        }
    }

    /** Event parameter maps. */
    public static final class Params {
        private Params() {
        }

        public static Map<String, Object> of(String value) {
            // Wrapped in a HashMap so callers can add keys; singletonMap on its own rejects any
            // put.
            return new HashMap<>(Collections.singletonMap("value", value));
        }
    }

    /** Reaches the application's preferences through its owner tracker. */
    public static final class PrefsHelper {
        public final Analytics outer;

        public PrefsHelper(Analytics outer) {
            this.outer = outer;
        }
    }
}

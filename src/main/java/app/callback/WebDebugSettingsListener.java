package app.callback;

import android.content.SharedPreferences;

import crashreport.DeferredAnalytics;

import fancy.lib.oblebex.ui.activity.WebBrowserDeveloperActivity;

import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.utils.lazy.LazyValue;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

import reportsource.EventHandler;
import reportsource.EventSource;
import reportsource.NoOpEventSource;

/**
 * Wraps one target and serves whichever interface the caller uses; the cast in each method must
 * match the object passed in.
 */
public final class WebDebugSettingsListener implements ThinkToggleListItem.ToggleItemListener, EventSource, LazyValue {
    public final Object target;

    public WebDebugSettingsListener(Object target) {

        this.target = target;
    }

    @Override
    public void register(EventHandler listener) {
        DeferredAnalytics connector = (DeferredAnalytics) target;
        // Locks the same object used when analytics becomes available, so a handler cannot slip
        // between queueing and switching sources.
        synchronized (connector) {
            // Handlers added while no real source exists are kept to be moved over later
            EventSource stub = connector.eventSource;
            boolean b = stub instanceof NoOpEventSource;
            if (b) {
                // Queued so it can be moved over to the real source once analytics arrives.
                connector.pendingHandlers.add(listener);
            }
            EventSource real = connector.eventSource;
            // Always registered on the current source too, whether it is the stub or the real one.
            real.register(listener);
        }
    }

    @Override
    public void onToggled(int id, boolean checked) {
        WebBrowserDeveloperActivity ac = (WebBrowserDeveloperActivity) target;
        int DEFAULT_FLAG = WebBrowserDeveloperActivity.DEFAULT_FLAG;
        SharedPreferences.Editor edit = null;
        // Toggle 1 controls web contents debugging and toggle 2 background mode; other ids are
        // ignored.
        if (id == 1) {
            // Mode 0 is MODE_PRIVATE; apply() writes asynchronously.
            SharedPreferences prefs = ac.getSharedPreferences("secure_browser", 0);
            if (prefs != null) {
                edit = prefs.edit();
            }
            if (edit != null) {
                Boolean bool = checked;
                edit.putBoolean("web_contents_debugging", bool);
                edit.apply();
            }
        } else if (id == 2) {
            SharedPreferences prefs = ac.getSharedPreferences("secure_browser", 0);
            if (prefs != null) {
                edit = prefs.edit();
            }
            if (edit != null) {
                Boolean bool = checked;
                edit.putBoolean("web_bg_mode", bool);
                edit.apply();
            }
        }
    }

    @Override
    public Object get() {
        InternalGAMAd ad = (InternalGAMAd) target;
        Object ad2 = InternalGAMAd.e(ad);
        return ad2;
    }
}

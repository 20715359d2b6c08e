package app.browser2;

import android.content.Context;
import android.content.SharedPreferences;

import app.browser.db.SettingsStore;
import app.browser.db.UrlStore;

import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Which sites load as desktop sites. Hosts in enabledUrls (desktop_mode table) always do, hosts in
 * disabledUrls (non_desktop_mode table) never do, and any other host follows the
 * "desktop_mode_by_default" setting. The sets and stores are filled when the browser presenter
 * attaches.
 */
public final class DesktopModeManager {
    public static volatile DesktopModeManager instance;

    public Context context;
    public SettingsStore settingsStore;
    public UrlStore urlStore;
    public final HashSet<String> enabledUrls = new HashSet<>();
    public final HashSet<String> disabledUrls = new HashSet<>();
    public final Lock readLock;
    public final Lock writeLock;

    public DesktopModeManager() {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }

    public static DesktopModeManager getInstance() {
        if (instance == null) {
            synchronized (DesktopModeManager.class) {
                if (instance == null) {
                    instance = new DesktopModeManager();
                }
            }
        }
        return instance;
    }

    /** Whether the (normalized) url's site loads as a desktop site. */
    public final boolean isDesktopModeUrl(String url) {
        // A null url is never a desktop site.
        if (url == null) {
            return false;
        }
        readLock.lock();
        try {
            // enabledUrls is checked first, so it wins when a host is in both sets.
            if (enabledUrls.contains(url)) {
                return true;
            }
            if (disabledUrls.contains(url)) {
                return false;
            }
        } finally {
            // The lock covers only the sets and is released before the preferences are read.
            readLock.unlock();
        }
        // Until the presenter sets context, hosts in neither set are not desktop sites.
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("secure_browser", 0);
        // The default setting is off when the key is absent.
        return prefs != null && prefs.getBoolean("desktop_mode_by_default", false);
    }
}

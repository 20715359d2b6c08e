/*
 * Holds the process-wide manager and, through it, the single shared VirusScanner, both built
 * lazily with double-checked locking on volatile fields.
 */
package scanner;

import android.content.Context;

public final class VirusScanManager {
    public static volatile VirusScanManager instance;

    /**
     * Returns the shared manager instance.
     */
    public static VirusScanManager getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (VirusScanManager.class) {
                if (instance == null) {
                    instance = new VirusScanManager(context);
                }
            }
        }
        return instance;
    }

    public final VirusScanner scanner;
    public final Context appContext;

    /**
     * Only the application context is retained, so holding this singleton does not keep an
     * activity alive.
     */
    public VirusScanManager(Context context) {
        // Cache applicationContext
        appContext = context.getApplicationContext();
        // Use a single shared scanner
        if (VirusScanner.instance == null) {
            synchronized (VirusScanner.class) {
                if (VirusScanner.instance == null) {
                    VirusScanner.instance = new VirusScanner(appContext);
                }
            }
        }
        scanner = VirusScanner.instance;
    }

}

package app.scan2;

import android.content.Context;

import app.core2.Logger;

/**
 * The cloud side of the virus scanner, one per process (VirusScanner creates it): holds the
 * scan server client.
 */
public final class RemoteScanManager {
    public static final Logger LOG = Logger.create(RemoteScanManager.class);
    /**
     * Volatile so every thread sees the manager once it is stored; nothing here stores it.
     */
    public static volatile RemoteScanManager instance;

    public final VirusScanClient client;

    public RemoteScanManager(Context context) {
        this.client = new VirusScanClient(context);
    }
}

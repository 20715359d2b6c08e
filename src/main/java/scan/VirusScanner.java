/*
 * Keeps the application context and builds the cloud scan engine lazily, once per instance, on the
 * first getScanEngine call.
 */
package scan;

import android.content.Context;

import app.ralvorio.CloudScanner;

import com.lorlebex.sdk.data.Region;

import app.core2.Logger;

public final class VirusScanner {
    public static final Logger LOG = Logger.create(VirusScanner.class);

    public final Context appContext;
    public volatile CloudScanner scanEngine;

    public VirusScanner(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public final CloudScanner getScanEngine() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // engine, and the lock is the CloudScanner class, which every VirusScanner shares.
        if (this.scanEngine == null) {
            synchronized (CloudScanner.class) {
                if (this.scanEngine == null) {
                    Context context = this.appContext;
                    CloudScanner.Builder builder = new CloudScanner.Builder();
                    builder.connectionTimeout = 10000;
                    builder.socketTimeout = 10000;
                    builder.context = context.getApplicationContext();
                    CloudScanner.callerName = context.getClass().getSimpleName();
                    builder.region = Region.INTL;
                    // Later assignments win, so the built engine uses a 7000 ms connection timeout
                    // and a 10000 ms socket timeout.
                    builder.connectionTimeout = 7000;
                    builder.socketTimeout = 10000;
                    this.scanEngine = builder.build();
                }
            }
        }

        return this.scanEngine;
    }
}

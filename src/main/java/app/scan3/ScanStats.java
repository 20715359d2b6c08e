package app.scan3;

import android.content.Context;

import app.core2.Logger;

import java.util.ArrayList;

/**
 * Counters and results of a scan, with elapsed time.
 */
public final class ScanStats {

    static {
        Logger.forClass(ScanStats.class);
    }

    public Context context;
    public ArrayList results;
    public long elapsed;
    public long scannedFiles;
    public long scannedBytes;

    // The no-argument constructor is not meant to be used.
    public ScanStats() {
        throw null;
    }

    /**
     * The int argument is ignored; this is the constructor to call.
     */
    public ScanStats(int ignored) {}
}

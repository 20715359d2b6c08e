package app.junk;

import app.resources.TimedName;

/**
 * Receives each file a file walk or a media-store query finds; name is the path, time its size.
 */
public interface ScanListener {
    void onFileFound(TimedName file);

    /**
     * True once the walk or query should stop.
     */
    boolean isCancelled();
}

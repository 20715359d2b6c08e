/*
 * Scan listener that gathers found files into one FolderItem: each path is added, its size
 * accumulated into the item and forwarded to the callback; cancellation follows the callback.
 */
package mireria;

import app.itemmodel.FolderItem;

import app.junk.ScanCallback;

import app.junk.ScanListener;

import app.resources.TimedName;

public final class LogScanCallback implements ScanListener {
    public final FolderItem result;
    public final ScanCallback callback;

    public LogScanCallback(FolderItem folderItem, ScanCallback scanCallback){
        result = folderItem;
        callback = scanCallback;
    }

    @Override
    public void onFileFound(TimedName timedName) {
        // The entry's time field is what gets counted as its size here.
        long j = timedName.time;
        result.items.add(timedName.name);
        result.size.addAndGet(j);
        this.callback.onSizeFound(j);
    }

    @Override
    public boolean isCancelled() {
        return callback.isCancelled();
    }
}

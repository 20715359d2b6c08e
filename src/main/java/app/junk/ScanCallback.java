package app.junk;

import app.itemmodel.BaseItem;

/**
 * Receives what one junk scanner finds: the bytes it has looked at (progress) and each item.
 */
public interface ScanCallback {
    /**
     * True once the scan should stop.
     */
    boolean isCancelled();

    /**
     * Adds found bytes to the running total shown while scanning.
     */
    void onSizeFound(long size);

    /**
     * Called once for each junk item found.
     */
    void onItemFound(BaseItem item);
}

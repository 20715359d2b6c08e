/*
 * Consumer for each scanned PackageItem: logs its package name and size on GroupScanner's logger,
 * then reports the size and afterwards the item to the scan callback.
 */
package mireria;

import java.util.concurrent.atomic.AtomicLong;

import app.itemmodel.PackageItem;

import app.junk.ScanCallback;

import callback.ResultConsumer;

public final class ScannedItemConsumer implements ResultConsumer {
    public final ScanCallback callback;

    public ScannedItemConsumer(ScanCallback scanCallback){
        callback = scanCallback;
    }

    @Override
    public void accept(Object o) {
        // The input must be a PackageItem; the cast fails for any other type.
        PackageItem packageItem = (PackageItem) o;
        AtomicLong atomicLong = packageItem.size;
        GroupScanner.LOG.debug("package scanned : " + packageItem.packageName + " - " + atomicLong.get());
        long size = atomicLong.get();
        ScanCallback scanCallback = callback;
        scanCallback.onSizeFound(size);
        scanCallback.onItemFound(packageItem);
    }
}

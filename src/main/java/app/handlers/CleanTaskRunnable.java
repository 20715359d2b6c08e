/*
 * Runs one of three jobs chosen by type. Type 0 shows an interstitial ad on a
 * WifiSecurityMainActivity and then runs CleanCompleteHandler; WifiResultRunnable posts this after
 * a scan finds no risk. Type 1 clears a LockingView's password entry. Any other type drains a
 * ScanTaskLoader's pending requests: it sizes files, adds the bytes to each request's batch, and
 * builds a PackageItem for onTaskCompleted once the batch has no requests left. Batch state is
 * shared between callers and is changed only while holding the batch's lock.
 */
package app.handlers;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.applock.ui.view.LockingView;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import fancybattery.clean.security.phonemaster.R;

import app.itemmodel.PackageItem;
import app.servicestarter.AppUtils;
import document.FileNode;
import mireria.CancelCheckSupplier;
import mireria.LastPageSupplier;
import mireria.PageSupplier;
import mireria.ScanTaskLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public final class CleanTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public CleanTaskRunnable(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                PerformCleanActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) target;
                int mode = WifiSecurityMainActivity.ZERO;
                wifiSecurityMainActivity.showInterstitialAdThen(new CleanCompleteHandler(wifiSecurityMainActivity));
                return;
            }
            case 1:
                ((LockingView) target).passwordEntry.setText("");
                return;
            default: {
                ScanTaskLoader scanTaskLoader = (ScanTaskLoader) target;
                // The first request is polled before the loop, and each later one at the bottom of
                // the loop, so the stop checks run before every request is handled.
                ScanTaskLoader.PendingRequest request = scanTaskLoader.pendingRequests.poll();
                while (true) {
                    CancelCheckSupplier progressListener = scanTaskLoader.progressListener;
                    // Work stops when there is no progress listener, when it returns true, or when
                    // the loader has no active ids left.
                    if (progressListener == null || (Boolean) progressListener.get() || scanTaskLoader.activeIds.isEmpty()) {
                        return;
                    }
                    if (request != null) {
                        // Sizes up to 10 files directly; whatever is left is queued in pages of 10.
                        LinkedList fileList = new LinkedList<>(request.callback.get());
                        long totalBytes = 0L;
                        // Directory children go to the end of the list, so the walk is breadth
                        // first and a directory's own length is counted too. For example, one
                        // directory holding 25 files: the directory is removed and its 25 children
                        // are added, then 9 more are removed, leaving 16.
                        for (int i = 0; i < 10 && !fileList.isEmpty(); i++) {
                            FileNode file = (FileNode) fileList.removeFirst();
                            totalBytes += file.length();
                            if (file.isDirectory()) {
                                fileList.addAll(Arrays.asList(file.getChildren()));
                            }
                        }
                        // Leftover nodes are split into pages of 10 over the same list. With 16
                        // left, page 0 gets a PageSupplier and page 1 gets a
                        // LastPageSupplier(list, 1, 16). With exactly 20 left, both pages get
                        // PageSupplier and no LastPageSupplier is made.
                        if (!fileList.isEmpty()) {
                            int size = fileList.size();
                            int nextPage;
                            for (int page = 0; page * 10 < size; page = nextPage) {
                                nextPage = page + 1;
                                if (nextPage * 10 > size) {
                                    request.batch.enqueue(new LastPageSupplier(fileList, page, size));
                                } else {
                                    request.batch.enqueue(new PageSupplier(fileList, page));
                                }
                            }
                        }
                        ScanTaskLoader.Batch batch = request.batch;
                        // The lock keeps the removal, the byte addition and the empty check
                        // together, so only one caller sees the request set become empty and
                        // builds the item.
                        synchronized (batch) {
                            batch.requests.remove(request);
                            batch.totalBytes += totalBytes;
                            if (batch.requests.isEmpty()) {
                                PackageItem packageItem = new PackageItem(batch.key);
                                packageItem.expanded = false;
                                packageItem.size.set(batch.totalBytes);
                                // When no app label is found, the batch key is used as the display
                                // name.
                                if ((packageItem.name = AppUtils.getAppLabel(batch.loader.appContext, batch.key)) == null) {
                                    packageItem.name = batch.key;
                                }
                                packageItem.selected = true;
                                packageItem.path = batch.loader.appContext.getString(R.string.comment_suggest_to_clean);
                                (packageItem.children = new ArrayList<>()).add(batch.title);
                                batch.loader.onTaskCompleted(packageItem);
                            }
                        }
                    }
                    // A null poll does no work and just rechecks the stop conditions before
                    // polling again.
                    request = scanTaskLoader.pendingRequests.poll();
                }
            }
        }
    }
}

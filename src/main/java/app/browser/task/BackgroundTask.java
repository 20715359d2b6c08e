/*
 * Runnable whose kind picks one of two jobs, reusing the three Object fields under different
 * types. Kind 0 saves a favicon bitmap as a PNG in secure_browser/fav_icon under the external
 * files directory, with the file named from the URL. Any other kind waits on a latch, posts one
 * task per registered billing listener to AppContext depending on the outcome, and then empties
 * the listener list.
 */
package app.browser.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.ironsource.jk_2;

import app.core2.AppContext;
import app.core2.Logger;
import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.browser2.FavIconCache;

import antivirus.CancelDownloadTask;
import antivirus.UiUpdateRunnable;

import billing.BillingClientWrapper;

import mo.InventoryError;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BackgroundTask implements Runnable {
    /**
     * The casts in run depend on this value, so the constructor arguments must have the types that
     * its branch expects, or run throws ClassCastException.
     */
    public final int kind;
    public final Object context;
    public final Object url;
    public final Object payload;

    public BackgroundTask(Object context, Object url, Object payload, int kind) {
        this.kind = kind;
        this.context = context;
        this.url = url;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.context;
                String url = (String) this.url;
                Bitmap bitmap = (Bitmap) this.payload;
                FavIconCache.getInstance();
                Logger logger = FavIconCache.log;
                String fileName = ByteFormatter.toFileName(url);
                // A null name means ByteFormatter could not build a file name from the url, so
                // only a log line is written and nothing is saved.
                if (fileName == null) {
                    logger.d("Fail to save fav icon, url: ".concat(url), null);
                } else {
                    File file = new File(new File(new File(context.getExternalFilesDir(null), "secure_browser"), "fav_icon"), fileName);
                    if (!AppUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG)) {
                        logger.d("Fail to save fav icon, file: " + file.getAbsolutePath(), null);
                    }
                }
                break;
            }
            default: {
                BillingClientWrapper billingClient = (BillingClientWrapper) this.context;
                CountDownLatch countDownLatch = (CountDownLatch) this.url;
                InventoryError[] inventoryError = (InventoryError[]) this.payload;
                CopyOnWriteArrayList copyOnWriteArrayList = billingClient.listeners;
                try {
                    // Waits at most 15 seconds. A false result means the wait timed out, and then
                    // every listener gets the UiUpdateRunnable no matter what inventoryError
                    // holds.
                    boolean isLoadCompleted = countDownLatch.await(15L, TimeUnit.SECONDS);
                    Iterator<BillingClientWrapper.DownloadTask> iterator = copyOnWriteArrayList.iterator();
                    while (iterator.hasNext()) {
                        BillingClientWrapper.DownloadTask task = iterator.next();
                        if (isLoadCompleted) {
                            // Slot 0 of the shared array is read only after the wait. Null selects
                            // CancelDownloadTask, and anything else selects jk_2 with the whole
                            // array.
                            if (inventoryError[0] == null) {
                                AppContext.post(new CancelDownloadTask(task, 2));
                            } else {
                                AppContext.post(new jk_2(5, task, inventoryError));
                            }
                        } else {
                            AppContext.post(new UiUpdateRunnable(task, 3));
                        }
                    }
                    // Clearing after the loop makes each listener get one notification. If the
                    // wait is interrupted, the list is left as it was and the exception is only
                    // logged.
                    copyOnWriteArrayList.clear();
                } catch (InterruptedException e) {
                    BillingClientWrapper.logger.d(null, e);
                }
                break;
            }
        }
    }
}

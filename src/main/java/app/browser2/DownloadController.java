package app.browser2;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.core2.Logger;

import billing.ActionRunnable;

import model.DownloadGroup;
import model.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The browser's downloads, run by the system download manager into
 * Download/FancyBattery/FancyBrowser. A download removed with undo stays for 4 seconds, hidden
 * from the list, before it is removed for good. Listeners hear when a download starts, fails to
 * start or completes.
 */
public final class DownloadController {
    public static final Logger log = new Logger("DownloadController");
    public static volatile DownloadController instance;

    public final Context context;
    public final DownloadManager downloadManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Lock readLock;
    public final Lock writeLock;
    public final HashSet<DownloadItem> pendingRemoveIds = new HashSet<>();
    /**
     * A single Runnable instance, so that removeCallbacks can cancel the pending commit.
     */
    public final Runnable removeRunnable = this::applyPendingRemoves;
    /**
     * Null until listeners are added. Each dispatch iterates a copy, so a listener may unregister
     * while being called.
     */
    public ArrayList listeners;

    public DownloadController(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
        BroadcastReceiver completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The id is -1 when the broadcast lacks one; the query then finds no row and
                // nothing is reported.
                onDownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 a runtime receiver must declare whether it is exported. The completion
        // broadcast comes from the system download manager, another process.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(completeReceiver, filter);
        }
    }

    public static DownloadController getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadController.class) {
                if (instance == null) {
                    instance = new DownloadController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Hands the url to the download manager. The file name is the one given, else one guessed
     * from the url and mime type; referrer, when given, is sent as the Referer header.
     */
    public final void startDownload(String url, String referrer, String fileName, String mimeType) {
        if (TextUtils.isEmpty(fileName)) {
            // guessFileName falls back to a default name when neither the url nor the mime type
            // yields one.
            fileName = URLUtil.guessFileName(url, null, mimeType);
        }
        try {
            // Request throws for a url that is not http or https. The catch turns any such failure
            // into onDownloadFailed.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (!TextUtils.isEmpty(mimeType)) {
                request.setMimeType(mimeType);
            }
            if (!TextUtils.isEmpty(referrer)) {
                request.addRequestHeader("Referer", referrer);
            }
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file goes under the public Downloads folder, in the sub-path TabFiles builds.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, TabFiles.buildBrowserPath(fileName));
            long id = downloadManager.enqueue(request);
            log.debug("Download enqueued, id: " + id + ", url: " + url);
            // An effectively final copy for the lambda, since fileName may be reassigned above.
            String name = fileName;
            // Listeners are told on the main thread, whichever thread called this.
            handler.post(() -> {
                if (listeners != null) {
                    for (Object listener : new ArrayList<>(listeners)) {
                        ((DownloadListener2) listener).onDownloadStarted(name);
                    }
                }
            });
        } catch (Exception e) {
            log.error("Fail to start download, url: " + url, e);
            handler.post(() -> {
                if (listeners != null) {
                    for (Object listener : new ArrayList<>(listeners)) {
                        ((DownloadListener2) listener).onDownloadFailed();
                    }
                }
            });
        }
    }

    /** A finished download: listeners hear of its file when it succeeded. */
    public final void onDownloadComplete(long id) {
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                // Failed or unfinished downloads, and those without a local file, are not
                // reported.
                if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
                    // Posted to the main thread with the file taken from the local uri's path.
                    handler.post(new ActionRunnable(1, this, new File(Uri.parse(localUri).getPath())));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes a download and its file: at once, or (undoable) after 4 seconds. A new undoable
     * removal first commits the earlier ones.
     */
    public final void removeDownload(DownloadItem item, boolean undoable) {
        if (!undoable) {
            // Without undo the download is removed now and nothing is queued.
            downloadManager.remove(item.id);
            return;
        }
        // The old timer is cancelled and earlier pending removals are committed first, so only
        // this item waits. Example: removing A and then B within 4 s deletes A as soon as B is
        // removed.
        handler.removeCallbacks(removeRunnable);
        applyPendingRemoves();
        writeLock.lock();
        try {
            pendingRemoveIds.add(item);
        } finally {
            writeLock.unlock();
        }
        // The undo window is 4000 ms, measured from the latest undoable removal.
        handler.postDelayed(removeRunnable, 4000L);
    }

    public final void applyPendingRemoves() {
        ArrayList<DownloadItem> items;
        writeLock.lock();
        try {
            // Items are copied and cleared under the lock, then removed outside it, so the
            // download manager calls never hold the lock.
            items = new ArrayList<>(pendingRemoveIds);
            pendingRemoveIds.clear();
        } finally {
            writeLock.unlock();
        }
        for (DownloadItem item : items) {
            downloadManager.remove(item.id);
        }
    }

    /** Downloads grouped by the day they last changed, newest day and newest download first. */
    public static List<DownloadGroup> groupByDay(List<DownloadItem> items) {
        // Sorting a copy leaves the caller's list in its own order.
        ArrayList<DownloadItem> sorted = new ArrayList<>(items);
        // Newest first by date in milliseconds; ties keep their input order, since the sort is
        // stable.
        sorted.sort((a, b) -> Long.compare(b.date, a.date));
        ArrayList<DownloadGroup> groups = new ArrayList<>();
        DownloadGroup group = null;
        // The default time zone decides where a day starts.
        Calendar calendar = Calendar.getInstance();
        for (DownloadItem item : sorted) {
            calendar.setTimeInMillis(item.date);
            // Truncating to local midnight gives the day key. Example: 09:05 and 14:30 on the same
            // day share one key.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long day = calendar.getTimeInMillis();
            // Sorted input keeps a day's items together, so comparing with the last group is
            // enough.
            if (group == null || group.date != day) {
                group = new DownloadGroup(day);
                groups.add(group);
            }
            group.items.add(item);
        }
        return groups;
    }

    public interface DownloadListener2 {
        void onDownloadStarted(String fileName);

        void onDownloadFailed();

        void onDownloadCompleted(File file);
    }
}

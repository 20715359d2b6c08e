/*
 * Keeps the browser's open tabs in an in-memory list that mirrors the SQLite table "tab", with one
 * read/write lock guarding that list and the set of tabs waiting for removal. Closing or clearing
 * can be undoable: the tabs go into toRemove, readers stop seeing them, and removeTabsRunnable is
 * posted on the main handler with a 4000 ms delay. closeTab and clearTabs first cancel that
 * runnable and call applyPendingRemoves, so an earlier undoable removal is committed before a new
 * one starts. Every change posts a listener notification to the main thread, and setCurrentTab
 * stores the current tab id in shared preferences.
 */
package app.browser2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.browser.db.ObleBexDatabase;
import app.browser.db.TabDao;
import app.core2.Logger;
import app.servicestarter.FileSizeUtils;
import callbacks.NotifyListenersRunnable;
import fancy.lib.oblebex.ui.view.TabWebView;
import browsermodel.TabInfo;
import tasks.RemoveTabsRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TabController {
    public static final Logger LOG = new Logger("TabController");
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built controller.
     */
    public static volatile TabController instance = null;
    /**
     * Cached TabInfo for the id last given to setCurrentTab; it is null when findTab could not
     * find that id, for example 0 after clearTabs.
     */
    public TabInfo currentTab;
    public volatile boolean initialized = false;
    public final ArrayList listeners = new ArrayList();
    /**
     * readLock and writeLock come from the same ReentrantReadWriteLock and guard both tabs and
     * toRemove.
     */
    public final Lock readLock;
    public final Lock writeLock;
    /**
     * Bound to the main looper, so the delayed removal and the listener notifications both run on
     * the main thread whatever thread changed the tabs.
     */
    public final Handler handler;
    public final RemoveTabsRunnable removeTabsRunnable;
    public final Context appContext;
    public final TabDao dbHelper;
    /**
     * Holds every tab, including those pending removal; the visible tabs are this list minus
     * toRemove.
     */
    public final ArrayList<TabInfo> tabs;

    // Tabs removed with undo support; they are deleted for real once the delayed runnable fires.
    public final HashSet<TabInfo> toRemove;

    public TabController(Context context) {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
        this.handler = new Handler(Looper.getMainLooper());
        this.removeTabsRunnable = new RemoveTabsRunnable(this, 5);
        this.appContext = context;
        this.dbHelper = new TabDao(context, ObleBexDatabase.getInstance(context));
        this.tabs = new ArrayList<>();
        this.toRemove = new HashSet<>();
    }

    public static TabController getInstance(Context context) {
        if (instance == null) {
            synchronized (TabController.class) {
                if (instance == null) {
                    // Only the application context is stored, so the long-lived singleton does not
                    // keep the caller's context alive.
                    instance = new TabController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Under the write lock, deletes the database row and files of each pending tab, drops those
     * tabs from the list, empties the set and notifies listeners; nothing is notified when the set
     * is empty.
     */
    public final void applyPendingRemoves() {
        HashSet<TabInfo> hashSet = this.toRemove;
        String str = "==> applyPendingRemoves, toRemove: " + hashSet.size();
        LOG.debug(str);
        this.writeLock.lock();
        try {
            if (hashSet.isEmpty()) {
                return;
            }
            for (TabInfo tabInfo : hashSet) {
                // The database and file deletion runs while the write lock is held, so readers
                // block until every pending tab's data is gone.
                deleteTabData(tabInfo.id);
            }
            this.tabs.removeAll(hashSet);
            hashSet.clear();
            notifyTabsChanged();
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Returns a copy, so callers can iterate without holding the lock; with 5 tabs of which 2 are
     * pending, the list has 3 entries.
     */
    public final ArrayList<TabInfo> getVisibleTabs() {
        this.readLock.lock();
        try {
            ArrayList<TabInfo> arrayList = new ArrayList<>(this.tabs);
            arrayList.removeAll(this.toRemove);
            return arrayList;
        } finally {
            this.readLock.unlock();
        }
    }

    public final int getTabCount() {
        this.readLock.lock();
        try {
            // Assumes every entry of toRemove is also in tabs, for example 5 - 2 = 3 visible tabs.
            return this.tabs.size() - this.toRemove.size();
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * Linear scan by id that also finds tabs pending removal; returns null when no tab has the id.
     */
    public final TabInfo findTab(long tabId) {
        this.readLock.lock();
        try {
            for (TabInfo tabInfo : this.tabs) {
                if (tabInfo.id == tabId) {
                    return tabInfo;
                }
            }
            return null;
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * The row is inserted first because the id returned by the insert becomes the tab's id, which
     * also names its thumbnail and history files.
     */
    public final TabInfo addTab(String url, long openerTabId, boolean inBackground) {
        TabInfo tabInfo = new TabInfo();
        tabInfo.url = url;
        tabInfo.openerTabId = openerTabId;
        SQLiteDatabase writableDatabase = this.dbHelper.databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", tabInfo.title);
        contentValues.put("url", tabInfo.url);
        contentValues.put("opener_tab_id", Long.valueOf(tabInfo.openerTabId));
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails; that value is
        // stored as the tab id either way.
        long tabId = tabInfo.id = writableDatabase.insert("tab", null, contentValues);
        this.writeLock.lock();
        try {
            this.tabs.add(tabInfo);
        } finally {
            this.writeLock.unlock();
        }
        // A tab opened in the background leaves the current tab unchanged.
        if (!inBackground) {
            setCurrentTab(tabId);
        }
        notifyTabsChanged();
        return tabInfo;
    }

    /**
     * Returns the number of visible tabs before clearing. An undoable clear marks every tab as
     * pending and posts the delayed removal; otherwise all rows and both per-tab file folders are
     * deleted at once.
     */
    public final int clearTabs(boolean undoable) {
        HashSet<TabInfo> hashSet = this.toRemove;
        // Earlier undoable closes are committed here, not restored, before toRemove is refilled
        // below.
        this.handler.removeCallbacks(this.removeTabsRunnable);
        applyPendingRemoves();
        // Taken after the pending removals are applied; for example, 6 tabs with 1 pending give 5.
        int tabCount = getTabCount();
        ArrayList<TabInfo> arrayList = this.tabs;
        if (undoable) {
            this.writeLock.lock();
            try {
                hashSet.clear();
                // The tabs stay in the list, so an undo only has to empty this set.
                hashSet.addAll(arrayList);
                notifyTabsChanged();
            } finally {
                this.writeLock.unlock();
            }
            this.handler.postDelayed(this.removeTabsRunnable, 4000L);
        } else {
            // A null where-clause deletes every row of the table.
            this.dbHelper.databaseHelper.getWritableDatabase().delete("tab", null, null);
            Context context = this.appContext;
            // These folders are the same ones TabFiles uses for the per-tab thumbnail and
            // back/forward record files.
            FileSizeUtils.deleteDirectory(new File(new File(appContext.getExternalFilesDir(null), "secure_browser"), "tab_thumbnail"));
            FileSizeUtils.deleteDirectory(new File(new File(appContext.getExternalFilesDir(null), "secure_browser"), "tab_webview_back_forward_record"));
            this.writeLock.lock();
            try {
                arrayList.clear();
                notifyTabsChanged();
            } finally {
                this.writeLock.unlock();
            }
        }
        // Stores 0 as the current id; currentTab becomes whatever findTab(0) returns, which is
        // null unless some tab has id 0.
        setCurrentTab(0L);
        return tabCount;
    }

    public final void closeTab(long tabId, boolean undoable) {
        this.handler.removeCallbacks(this.removeTabsRunnable);
        applyPendingRemoves();
        TabInfo tabInfo = findTab(tabId);
        if (tabInfo == null) {
            return;
        }
        ArrayList<TabInfo> arrayList = this.tabs;
        // The stored current id defaults to -1, so this branch runs only when the closed tab was
        // saved as current.
        if (TabPreferences.getCurrentTabId(this.appContext) == tabId) {
            // Switch to the opener tab, or else to a neighbouring tab
            long nextTabId = tabInfo.openerTabId;
            long neighbourTabId = 0L;
            // A negative opener id is treated as "no opener".
            if (nextTabId <= 0L) {
                nextTabId = 0L;
            }
            // Falls back to the previous tab in the list, or to the next one when the closed tab
            // is first. For A, B, C: closing A selects B, closing C selects B, and closing a lone
            // tab selects 0. toRemove is empty here, so the list holds only visible tabs.
            if (nextTabId <= 0L || findTab(nextTabId) == null) {
                this.readLock.lock();
                try {
                    int index = arrayList.indexOf(tabInfo);
                    if (index > 0) {
                        neighbourTabId = arrayList.get(index - 1).id;
                    } else if (index == 0 && arrayList.size() > 1) {
                        neighbourTabId = arrayList.get(index + 1).id;
                    }
                } finally {
                    this.readLock.unlock();
                }
                nextTabId = neighbourTabId;
            }
            // The switch happens before the removal, so the closed tab is never left as the
            // current tab.
            setCurrentTab(nextTabId);
        }
        if (undoable) {
            this.writeLock.lock();
            try {
                // The earlier callbacks were removed and pending tabs applied above, so after this
                // add the set holds only this tab.
                this.toRemove.add(tabInfo);
                this.handler.postDelayed(this.removeTabsRunnable, 4000L);
                notifyTabsChanged();
            } finally {
                this.writeLock.unlock();
            }
            return;
        }
        // The non-undoable path deletes the stored data first and then drops the tab from the
        // list.
        deleteTabData(tabId);
        this.writeLock.lock();
        try {
            arrayList.remove(tabInfo);
            notifyTabsChanged();
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Deletes the row by _id, then the tab's thumbnail and back/forward record files; failed file
     * deletions are only logged.
     */
    public final void deleteTabData(long tabId) {
        this.dbHelper.databaseHelper.getReadableDatabase().delete("tab", "_id = ?", new String[]{String.valueOf(tabId)});
        Context context = this.appContext;
        File thumbnailFile = TabFiles.getThumbnailFile(appContext, tabId);
        if (!FileSizeUtils.deleteFile(thumbnailFile)) {
            LOG.error("Fail to delete thumbnail, path: " + thumbnailFile.getAbsolutePath(), null);
        }
        if (!FileSizeUtils.deleteFile(TabFiles.getBackForwardRecordFile(appContext, tabId))) {
            TabWebView.logger.error("Fail to delete back forward record file", null);
        }
    }

    /**
     * Updates the cached TabInfo, if there is one, and then the database row; an unknown id still
     * runs an update that matches no row.
     */
    public final void updateTabUrl(long tabId, String url) {
        this.writeLock.lock();
        try {
            // findTab takes the read lock while this thread holds the write lock;
            // ReentrantReadWriteLock permits that downgrade.
            TabInfo tabInfo = findTab(tabId);
            if (tabInfo != null) {
                tabInfo.url = url;
            }
        } finally {
            this.writeLock.unlock();
        }
        SQLiteDatabase writableDatabase = this.dbHelper.databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        writableDatabase.update("tab", contentValues, "_id = ? ", new String[]{String.valueOf(tabId)});
    }

    /**
     * Also writes the id under "current_tab_id", the key TabPreferences.getCurrentTabId reads, so
     * closeTab can tell which tab is current.
     */
    public final void setCurrentTab(long tabId) {
        TabInfo tabInfo = this.currentTab;
        // It returns early only when a cached tab matches, so repeating an id that has no tab
        // rewrites the preference and logs the warning again.
        if (tabInfo != null && tabInfo.id == tabId) {
            return;
        }
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("secure_browser", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("current_tab_id", tabId);
            editor.apply();
        }
        TabInfo newCurrentTab = findTab(tabId);
        this.currentTab = newCurrentTab;
        if (newCurrentTab == null) {
            LOG.warn("Be careful, currentTabInfo is null!", null);
        }
    }

    /**
     * Posts to the main handler rather than calling listeners directly; several callers hold the
     * write lock, so listener code never runs inside it.
     */
    public final void notifyTabsChanged() {
        NotifyListenersRunnable runnable = new NotifyListenersRunnable(this, 2);
        this.handler.post(runnable);
    }

    public interface Listener {
        void onTabChanged(int tabCount);
    }
}

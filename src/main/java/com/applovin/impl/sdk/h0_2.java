package com.applovin.impl.sdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.browser2.DesktopModeManager;
import fancy.lib.screenshotclean.model.RecycleBinScreenshot;
import fancy.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import screenshot.list.RecycleBinScreenshotGroup;
import screenshotcontract.ScreenshotRecycleBinView;
import solrivik.RecycleBinDao;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread; kind picks the action.
 * Kind 2: loads the screenshot recycle bin, newest deletion first, grouped by the days left before
 * each screenshot is deleted for good (7 days after recycling), and hands it to the screen.
 * Kind 3: the browser's per-site desktop mode choices are cleared.
 */
public final class h0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) target;
                SQLiteDatabase db = presenter.screenshotRepo.repository.dbHelper.getReadableDatabase();
                // TreeMap keeps keys ascending, so groups run from fewest days left to most.
                TreeMap<Integer, ArrayList<RecycleBinScreenshot>> byDaysLeft = new TreeMap<>();
                long now = System.currentTimeMillis();
                // try-with-resources closes the cursor even when reading fails, and accepts a null
                // cursor.
                try (Cursor cursor = db.query("screenshot_recycle_bin", null, null, null, null, null,
                        "deleted_time DESC")) {
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            RecycleBinScreenshot screenshot = RecycleBinDao.fromCursor(cursor);
                            // Integer division floors whole days: deleted 2.5 days ago gives 7 - 2
                            // = 5; 7 or more days ago clamps to 0. A deletion time after now can
                            // give more than 7 (1.5 days ahead gives 8).
                            int daysLeft = (int) Math.max(0L, 7L - (now - screenshot.deletedTime) / 86400000L);
                            byDaysLeft.computeIfAbsent(daysLeft, k -> new ArrayList<>()).add(screenshot);
                        } while (cursor.moveToNext());
                    }
                }
                List<RecycleBinScreenshotGroup> groups = new ArrayList<>();
                // An empty bin yields an empty list, which is still delivered.
                for (Integer daysLeft : byDaysLeft.keySet()) {
                    groups.add(new RecycleBinScreenshotGroup(daysLeft, String.valueOf(daysLeft), byDaysLeft.get(daysLeft)));
                }
                // The view is read on the main thread when the task runs; if detached, the groups
                // are dropped.
                presenter.mainHandler.post(() -> {
                    ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) presenter.view;
                    if (view != null) {
                        view.onRecycleBinLoaded(groups);
                    }
                });
                break;
            }
            case 3: {
                // Desktop mode by default changed: the per-site choices are dropped from both tables.
                DesktopModeManager manager = (DesktopModeManager) target;
                // Both tables are cleared only when settingsStore is set.
                if (manager.settingsStore != null) {
                    // A null where clause deletes every row.
                    manager.settingsStore.dbHelper.getWritableDatabase().delete("desktop_mode", null, null);
                    manager.urlStore.dbHelper.getWritableDatabase().delete("non_desktop_mode", null, null);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}

package com.ironsource.lifecycle;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import fancy.lib.screenshotclean.model.Screenshot;
import fancy.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;
import screenshot.RecycleBinLogger;
import screenshot.list.ScreenshotListAdapter;
import screenshotcontract.ScreenshotMainView;

/**
 * The app's merged lambda (not ironSource code), run on a worker thread; kind picks the action.
 * Kind 3: lists the screenshots in the MediaStore (images under a Screenshots folder), newest
 * first, groups them by month and hands the groups and their total size to the screen.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ScreenshotMainPresenter presenter = (ScreenshotMainPresenter) target;
                ArrayList<ScreenshotListAdapter> groups = new ArrayList<>();
                long totalSize = 0L;
                String[] projection = {"_id", "_data", "_size", "date_added", "title", "width", "height"};
                // The LIKE pattern matches the directory as a whole path segment anywhere in the
                // path. For example, a value of Screenshots gives %/Screenshots/%.
                String folder = "%/" + RecycleBinLogger.screenshotDirectory + "/%";
                // The month key has the yyyy/MM form and follows the default locale. The key is
                // also each group's title.
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
                // try-with-resources closes the cursor on every path, including exceptions thrown
                // while reading rows.
                try (Cursor cursor = presenter.screenshotRepo.context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data LIKE ?",
                        new String[]{folder}, "date_added DESC, _id DESC")) {
                    // A null cursor or an empty result still posts, with no groups and size 0.
                    if (cursor != null && cursor.moveToFirst()) {
                        ScreenshotListAdapter group = null;
                        do {
                            String path = cursor.getString(1);
                            // Rows with no path, or whose file is missing on disk, are skipped.
                            // They add nothing to groups or size.
                            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                                continue;
                            }
                            // date_added is in seconds.
                            Screenshot screenshot = new Screenshot(cursor.getLong(0), path, cursor.getString(4),
                                    cursor.getLong(2), cursor.getLong(3) * 1000L, cursor.getInt(5), cursor.getInt(6));
                            // screenshot.date is in milliseconds, as Date expects. For example,
                            // 1000 s becomes 1000000 ms.
                            String month = monthFormat.format(new Date(screenshot.date));
                            // A new group starts whenever the month changes, which relies on the
                            // query's date ordering.
                            if (group == null || !group.title.equals(month)) {
                                group = new ScreenshotListAdapter(month);
                                groups.add(group);
                            }
                            group.items.add(screenshot);
                            totalSize += screenshot.size;
                        } while (cursor.moveToNext());
                    }
                }
                // Copied into a final local so the posted lambda can capture it.
                long size = totalSize;
                presenter.mainHandler.post(() -> {
                    ScreenshotMainView view = (ScreenshotMainView) presenter.view;
                    if (view != null) {
                        view.onScreenshotsLoaded(groups, size);
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}

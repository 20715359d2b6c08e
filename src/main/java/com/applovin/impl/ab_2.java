package com.applovin.impl;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.gallery.ImageDataSource;
import app.gallery.ImageModel;
import app.jalrivia.task.DispatchRunnable;
import fancy.lib.jalrivia.ui.presenter.JalriViaGalleryPresenter;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread; kind picks the action.
 * Kind 2: lists the JPEG and PNG photos in the MediaStore, newest first, grouped by the day they
 * were taken, and hands the groups to the photo compress gallery.
 */
public final class ab_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ab_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                JalriViaGalleryPresenter presenter = (JalriViaGalleryPresenter) target;
                ArrayList<ImageDataSource> groups = new ArrayList<>();
                // The cursor indices below follow this order: 0 _id, 1 _data, 2 _size, 3
                // date_added, 4 datetaken, 5 title, 6 width, 7 height, 8 mime_type.
                String[] projection = {"_id", "_data", "_size", "date_added", "datetaken", "title", "width",
                        "height", "mime_type"};
                DateFormat dayFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                // A null cursor gives no groups. try-with-resources closes the cursor and skips
                // closing a null one.
                try (Cursor cursor = presenter.photoManager.context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        "mime_type = ? OR mime_type = ?", new String[]{"image/jpeg", "image/png"},
                        "datetaken DESC, _id DESC")) {
                    if (cursor != null && cursor.moveToFirst()) {
                        ImageDataSource group = null;
                        do {
                            String path = cursor.getString(1);
                            // Rows whose file is missing are skipped. continue in a do-while still
                            // reaches moveToNext.
                            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                                continue;
                            }
                            long dateTaken = cursor.getLong(4);
                            // date_added is in seconds and becomes milliseconds. For example,
                            // 1,000 becomes 1,000,000. datetaken is used as it is.
                            ImageModel model = new ImageModel(cursor.getInt(6), cursor.getInt(7), cursor.getLong(0),
                                    cursor.getLong(2), cursor.getLong(3) * 1000L, dateTaken, path,
                                    cursor.getString(5), cursor.getString(8));
                            String day = dayFormat.format(new Date(dateTaken));
                            // A new group starts whenever the day text changes. Because rows are
                            // sorted by datetaken, each day forms one group. Days use the default
                            // locale and time zone.
                            if (group == null || !group.key.equals(day)) {
                                group = new ImageDataSource(day);
                                groups.add(group);
                            }
                            group.items.add(model);
                        } while (cursor.moveToNext());
                    }
                }
                // The groups are posted to the main thread even when the list is empty.
                presenter.mainHandler.post(new DispatchRunnable(0, presenter, groups));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}

package io.bidmachine;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.recyclebin.RecycleBinPhotoDao;
import fancy.lib.alvavel.model.RecycleBinPhoto;
import fancy.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;
import io.reactivex.rxjava3.functions.Function;
import android.content.Intent;
import android.view.View;
import com.welvelix.common.ui.view.TitleBar;
import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;
import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import recyclebin.RecycleBinPhotoGroup;

/**
 * The app's merged lambda (not BidMachine code): maps a reload signal of the photo recycle bin to
 * its photos, newest deletion first, grouped by the days left before they are deleted for good
 * (7 days after recycling).
 */
public final class n_2 implements Function<Object, List<RecycleBinPhotoGroup>>, TitleBar.ButtonClickListener {
    public final PhotoRecycleBinPresenter presenter;
    public final AppManagerActivity appManagerActivity;

    public n_2(PhotoRecycleBinPresenter presenter) {
        this.presenter = presenter;
        this.appManagerActivity = null;
    }

    /** The app manager's "backups" title-bar button: opens the backup manager. */
    public n_2(AppManagerActivity activity) {
        this.presenter = null;
        this.appManagerActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Opens the backup manager as a new activity over the app manager.
        appManagerActivity.startActivity(new Intent(appManagerActivity, AppBackupManagerActivity.class));
    }

    @Override
    public final List<RecycleBinPhotoGroup> apply(Object signal) {
        RecycleBinPhotoDao dao = presenter.photoLoader.recycleBinDao;
        SQLiteDatabase db = dao.dbHelper.getReadableDatabase();
        // Groups keyed by days left, fewest first.
        TreeMap<Integer, List<RecycleBinPhoto>> byDaysLeft = new TreeMap<>();
        // One timestamp for all rows, so photos deleted at the same moment land in the same group.
        long now = System.currentTimeMillis();
        try (Cursor cursor = db.query("photo_recycle_bin", null, null, null, null, null,
                "deleted_time DESC")) {
            // A null or empty cursor gives an empty list of groups.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RecycleBinPhoto photo = RecycleBinPhotoDao.fromCursor(cursor);
                    // Whole days, truncated: deleted 2.5 days ago gives daysPassed 2 and daysLeft
                    // 5.
                    long daysPassed = (now - photo.deletedTime) / 86400000L;
                    // Clamped at 0, so photos 7 or more days old share group 0. A deleted_time
                    // over a day in the future gives more than 7, e.g. 1.5 days ahead gives 8.
                    int daysLeft = (int) Math.max(0L, 7L - daysPassed);
                    List<RecycleBinPhoto> list = byDaysLeft.get(daysLeft);
                    if (list == null) {
                        list = new ArrayList<>();
                        byDaysLeft.put(daysLeft, list);
                    }
                    list.add(photo);
                } while (cursor.moveToNext());
            }
        }
        List<RecycleBinPhotoGroup> groups = new ArrayList<>();
        for (Integer daysLeft : byDaysLeft.keySet()) {
            groups.add(new RecycleBinPhotoGroup(daysLeft, byDaysLeft.get(daysLeft)));
        }
        return groups;
    }
}

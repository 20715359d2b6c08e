/*
 * Reads stored notifications from the notification_manage table of the TelsaRaDatabase singleton.
 * queryJunkNotifications turns at most the 500 newest rows, by time descending, into
 * JunkNotificationInfo objects.
 */
package app.telsara;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core2.Logger;
import database.BaseDatabaseManager;

import fancy.lib.telsara.model.JunkNotificationInfo;

import java.util.ArrayList;

public final class JunkNotificationDao extends BaseDatabaseManager {
    public static final Logger log = Logger.forClass(JunkNotificationDao.class);


    public JunkNotificationDao(Context context) {
        super(context, TelsaRaDatabase.getInstance(context));
    }

    public ArrayList<JunkNotificationInfo> queryJunkNotifications() {
        // dbHelper comes from BaseDatabaseManager and is the singleton passed in the constructor.
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        ArrayList<JunkNotificationInfo> result = new ArrayList<>();
        // All columns, no filter. try-with-resources closes the cursor even if reading a row
        // throws.
        try (Cursor cursor = database.query(
                NotificationManageSchema.TABLE_NAME,
                null,
                null,
                null,null,null,
                NotificationManageSchema.Columns.TIME + " DESC",
                "500")) {
            // A null cursor or an empty table gives an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                // Indexes are looked up once. getColumnIndexOrThrow throws
                // IllegalArgumentException if any column is missing, which aborts the whole query.
                final int idxPackageName = cursor.getColumnIndexOrThrow(NotificationManageSchema.Columns.PACKAGE_NAME);
                final int idxTitle = cursor.getColumnIndexOrThrow(NotificationManageSchema.Columns.TITLE);
                final int idxDescription = cursor.getColumnIndexOrThrow(NotificationManageSchema.Columns.DESCRIPTION);
                final int idxNotificationId = cursor.getColumnIndexOrThrow(NotificationManageSchema.Columns.NOTIFICATION_ID);
                final int idxNotificationHavePic = cursor.getColumnIndexOrThrow(NotificationManageSchema.Columns.PICTURE_HAVE);
                final int idxNotificationPicH = cursor.getColumnIndexOrThrow(NotificationManageSchema.Columns.PICTURE_H);
                final int idxNotificationPicW= cursor.getColumnIndexOrThrow(NotificationManageSchema.Columns.PICTURE_W);
                final int idxNotificationTime = cursor.getColumnIndexOrThrow(NotificationManageSchema.Columns.TIME);

                do {

                    final JunkNotificationInfo item = new JunkNotificationInfo(cursor.getString(idxPackageName));
                    // Columns map to fields as written in this block: notification_id to type, des
                    // to channelId, title to title, time to postTime, have_bmp to clearable, bmp_w
                    // to count and bmp_h to priority.
                    item.type = cursor.getInt(idxNotificationId);
                    item.channelId = cursor.getString(idxDescription);
                    item.title = cursor.getString(idxTitle);
                    item.postTime = cursor.getLong(idxNotificationTime);
                    // Any non-zero have_bmp value reads as true.
                    item.clearable = cursor.getInt(idxNotificationHavePic) != 0;
                    item.count = cursor.getInt(idxNotificationPicW);
                    item.priority = cursor.getInt(idxNotificationPicH);

                    result.add(item);
                } while (cursor.moveToNext());
            }
        }
        return result;
    }

}

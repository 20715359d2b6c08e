package telsara;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashSet;

import app.core2.Logger;
import app.telsara.JunkNotificationDao;

import fancy.lib.telsara.model.JunkNotificationInfo;

import packageinfo.ItemGroup;

/**
 * Loads the summary of the caught junk notifications shown in the cleaner's ongoing notification:
 * their count and list, and the icons of up to four apps they come from.
 */
public final class NotificationSummaryLoader {
    public static final Logger LOG = Logger.forClass(NotificationSummaryLoader.class);

    public static ItemGroup load(Context context) {
        ItemGroup group = new ItemGroup();
        ArrayList<JunkNotificationInfo> notifications = new JunkNotificationDao(context).queryJunkNotifications();
        group.items = notifications;
        // The count covers every caught notification, including those whose app gave no icon.
        group.itemCount = notifications.size();
        PackageManager packageManager = context.getPackageManager();
        HashSet<String> seen = new HashSet<>();
        for (JunkNotificationInfo info : notifications) {
            // At most four icons; the loop stops once four are collected.
            if (group.sections.size() >= 4) {
                break;
            }
            // One icon per app. An app whose icon lookup failed stays marked as seen and is not
            // tried again.
            if (!seen.add(info.packageName)) {
                continue;
            }
            try {
                group.sections.add(toBitmap(packageManager.getApplicationIcon(info.packageName)));
            } catch (PackageManager.NameNotFoundException e) {
                LOG.debug("No icon for " + info.packageName);
            }
        }
        return group;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic sizes are -1 for drawables without one, and createBitmap rejects sizes below
        // 1, so the size is clamped to at least 1×1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}

package app.ui3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.TouchDelegate;
import android.view.View;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.servicestarter.ByteFormatter;

/**
 * Display helpers for list rows: sizes, dates and times, a larger touch area, opening a file.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String formatFileSize(int decimals, long bytes) {
        return ByteFormatter.formatSize(decimals, bytes);
    }

    /** Widens the view's touch area by the given pixels on each side, once laid out. */
    public static void postImageUpdate(final View view, final int extraPx) {
        // If the view has no parent yet, nothing happens.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted, so the hit rect is read after layout; before layout it would be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= extraPx;
                rect.top -= extraPx;
                rect.right += extraPx;
                rect.bottom += extraPx;
                // A parent holds one touch delegate, so this replaces any other on it. With
                // extraPx 10, a 40x40 view takes touches over 60x60.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /** A day header: today / yesterday by name, else the date in the given locale. */
    public static String formatRelativeDate(Context context, long time, Locale locale) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        // Days are compared by year and day of year in the default time zone.
        if (isSameDay(day, today)) {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        }
        // Calendar.add rolls the year, so on Jan 1 this compares with Dec 31.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, today)) {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        }
        // A null locale falls back to the default locale.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale == null ? Locale.getDefault() : locale).format(time);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** "5 minutes ago" style time. */
    public static String formatRelativeTime(Context context, long time) {
        // The span is shown in minutes at the finest.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** Opens the file with an app for its MIME type; false when none can. */
    public static boolean openFile(Activity activity, String path, String mimeType) {
        // Either null gives false and starts nothing.
        if (activity == null || path == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // No app for this type, or starting it is not allowed.
            return false;
        } catch (RuntimeException e) {
            // FileUriExposedException when file URIs are refused
            return false;
        }
    }
}

package app.lantevik.model;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Notification settings. Message and tag are fixed at construction; every other field stays null
 * or zero until set. The tag is taken as a String but kept as a CharSequence.
 */
public final class NotificationParams {

    public String channelName;
    public String channelId;
    public Bitmap smallIcon;
    public Bitmap largeIcon;

    public final CharSequence message;
    public final CharSequence tag;

    public int flags;
    public int priority;
    public Bundle extras;

    // Reminder notification content (ReminderNotifier): the text, the logo (a bitmap, else the
    // resource), an optional sub logo, the action button text, the small icon and the feature the
    // tap opens.
    public CharSequence title;
    public CharSequence content;
    public Bitmap logoBitmap;
    public int logoResId;
    public Bitmap subLogoBitmap;
    public String actionText;
    public int smallIconResId;
    public String feature;

    public NotificationParams(final String tag, final CharSequence message) {
        this.message = message;
        this.tag = tag;
        // Reminders pass their description first and their (HTML) title second.
        this.content = tag;
        this.title = message;
    }
}

/*
 * An in-app view of the storage usage widget, inflating the same layout the provider sends as
 * RemoteViews. It sets the button and title text and leaves the button unclickable. Its static
 * helpers turn byte counts into 1024-based size strings, which the provider also uses.
 */
package fancy.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.servicestarter.LocaleUtils;

import fancybattery.clean.security.phonemaster.R;

public class StorageUsageWidgetView extends FrameLayout {
    public static final int defaultValue = 0;
    public final TextView usageText;
    public final View progressView;
    public final ImageView progressBar;

    public StorageUsageWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.keep_widget_storage_usage, this, true);
        usageText = view.findViewById(R.id.tv_storage_usage);
        Button cleanButton = view.findViewById(R.id.btn_clean);
        TextView titleText = view.findViewById(R.id.tv_title);
        progressBar = view.findViewById(io.bidmachine.R.id.progress_bar);

        cleanButton.setText(context.getString(R.string.clean));
        titleText.setText(context.getString(R.string.storage));
        cleanButton.setClickable(false);

        // Inflated with no parent and not attached, so it is not part of this view's hierarchy.
        progressView = LayoutInflater.from(context).inflate(R.layout.keep_widget_progress, null, false);
    }

    public static String formatSize(long size) {
        if (size == 0)
            return "0 K";
        if (size < 1024)
            return size + " B";
        // unitIndex is the floor of log base 1024, so 1536 bytes gives 1 and "1.5 K", and
        // 5,000,000 gives 2 and "4.8 M". Any size from 1024 up gives at least 1, so
        // charAt(unitIndex - 1) starts at K.
        int unitIndex = (int) (Math.log(size) / Math.log(1024));
        String unit = "" + "KMGTPE".charAt(unitIndex - 1);
        return String.format(LocaleUtils.getLocale(), "%.1f %s", size / Math.pow(1024, unitIndex), unit);
    }

    public static Pair<String, String> formatSizeParts(long size) {
        if (size == 0)
            return Pair.create("0", "K");
        if (size < 1024)
            return Pair.create(String.valueOf(size), "B");
        int unitIndex = (int) (Math.log(size) / Math.log(1024));
        String unit = "" + "KMGTPE".charAt(unitIndex - 1);
        return Pair.create(String.format(LocaleUtils.getLocale(), "%.1f", size / Math.pow(1024, unitIndex)), unit);
    }
}

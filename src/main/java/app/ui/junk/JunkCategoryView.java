/*
 * Builds one category row of the junk scan screen. It inflates the category layout into itself and
 * keeps its icon, completion mark, progress bar, title and size views, which the setters then
 * update.
 */
package app.ui.junk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fancy.lib.mireria.ui.activity.ScanJunkActivity;

import fancybattery.clean.security.phonemaster.R;

public final class JunkCategoryView extends FrameLayout {

    public final ImageView iconView;
    public final ImageView completeSignView;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView sizeView;

    /**
     * The context must be the scan activity. With attachToRoot true the layout's views are added
     * under this FrameLayout, and root is this view, so the lookups search its own children.
     */
    public JunkCategoryView(@NonNull ScanJunkActivity context) {
        super(context, null, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_scan_junk_category, this, true);
        iconView = root.findViewById(R.id.iv_icon);
        completeSignView = root.findViewById(R.id.iv_complete_sign);
        progressBar = root.findViewById(R.id.indeterminate_bar);
        titleView = root.findViewById(R.id.tv_title);
        sizeView = root.findViewById(R.id.tv_size);
    }

    /**
     * iconRes must be a drawable resource id.
     */
    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setSizeText(String size) {
        sizeView.setText(size);
    }
}

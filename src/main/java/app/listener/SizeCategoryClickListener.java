/*
 * Applies a size threshold picked from a dialog. The chosen code is stored in the activity's
 * filterType field, the size label is updated, and a new scan starts with that code and the
 * current sortType. With TimeOrRenameClickListener, which writes sortType, these two fields are
 * the scan parameters.
 */
package app.listener;

import android.content.DialogInterface;
import android.widget.TextView;

import update.LogCallback;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

import fancybattery.clean.security.phonemaster.R;

public final class  SizeCategoryClickListener implements  DialogInterface.OnClickListener {
    public final ScanElviFenActivity activity;
    public final int[] values;

    public SizeCategoryClickListener(ScanElviFenActivity activity, int[] values) {
        this.activity = activity;
        this.values = values;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity != null) {
            final int size = this.values[which];
            LogCallback.logMessage("==> onSizeCategorySelected: ", size, ScanElviFenActivity.LOG);
            // The size code is stored in filterType, the field startScan receives first. This is
            // separate from the adapter's file type filter.
            this.activity.filterType = size;
            final TextView sizeTextView = this.activity.sizeTextView;
            final ScanElviFenActivity s = this.activity;
            final int filterType = this.activity.filterType;
            String sizeStr;
            switch (filterType) {
                case 0:
                    sizeStr = s.getString(R.string.text_larger_than_10MB);
                    break;
                case 1:
                    sizeStr = s.getString(R.string.text_larger_than_50MB);
                    break;
                case 2:
                    sizeStr = s.getString(R.string.text_larger_than_100MB);
                    break;
                case 3:
                    sizeStr = s.getString(R.string.text_larger_than_500MB);
                    break;
                case 4:
                    sizeStr = s.getString(R.string.text_larger_than_1GB);
                    break;
                default:
                    // Codes 0 to 4 map to thresholds from 10MB up to 1GB. Any other code shows the
                    // unknown text but still starts a scan with that code.
                    sizeStr = s.getString(R.string.unknown);
            }
            sizeTextView.setText(sizeStr);
            // Every selection starts a new scan, even when the same value is picked again.
            this.activity.presenter.get().startScan(this.activity.filterType, this.activity.sortType);
        }
    }
}

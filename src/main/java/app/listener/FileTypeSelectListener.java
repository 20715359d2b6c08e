/*
 * Applies a file type picked in a single-choice dialog to the scan activity. The clicked row index
 * is mapped through the values array to a type code, the adapter is filtered by it, the delete
 * button is refreshed and the type label is updated. Unlike size and time selection, no new scan
 * starts; the filtering stays in the adapter.
 */
package app.listener;

import android.content.DialogInterface;
import android.widget.TextView;

import update.LogCallback;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

import fancybattery.clean.security.phonemaster.R;

public final class FileTypeSelectListener implements  DialogInterface.OnClickListener {
    public final ScanElviFenActivity activity;
    /**
     * Runs parallel to the dialog rows: values[which] is the type code for the clicked row, so its
     * length must cover every row index.
     */
    public final int[] values;

    public FileTypeSelectListener(ScanElviFenActivity activity, int[] values) {
        this.activity = activity;
        this.values = values;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null activity makes the click do nothing.
        if (this.activity != null) {
            final int type = this.values[which];
            LogCallback.logMessage("==> onFilterTypeSelected: ", type, ScanElviFenActivity.LOG);
            this.activity.adapter.setFilterType(type);
            // Runs after the adapter has been filtered again, so it sees the new filter.
            this.activity.updateDeleteButton();
            final TextView typeTextView = this.activity.typeTextView;
            final ScanElviFenActivity s = this.activity;
            String typeStr;
            switch (type) {
                case 0:
                    typeStr = s.getString(R.string.text_all_types);
                    break;
                case 1:
                    typeStr = s.getString(R.string.image);
                    break;
                case 2:
                    typeStr = s.getString(R.string.video);
                    break;
                case 3:
                    typeStr = s.getString(R.string.audio);
                    break;
                case 4:
                    typeStr = s.getString(R.string.document);
                    break;
                case 5:
                    typeStr = s.getString(R.string.archives);
                    break;
                case 6:
                    typeStr = s.getString(R.string.apk);
                    break;
                case 7:
                    typeStr = s.getString(R.string.text_other_types);
                    break;
                // Codes 0 to 7 have labels. Any other code, such as 8, shows the unknown text
                // instead of failing.
                default:
                    typeStr = s.getString(R.string.unknown);
            }
            typeTextView.setText(typeStr);
        }
    }
}

/*
 * Opens the file shown in the file info dialog with an outside app, passing its path and MIME
 * type. A toast reports failure when opening returns false.
 */
package app.listener;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import app.ui3.DateFormatter;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

import fancybattery.clean.security.phonemaster.R;

public final class OpenFileClickListener implements  DialogInterface.OnClickListener {
    public final ScanElviFenActivity.FileInfoDialog fragment;

    public OpenFileClickListener(ScanElviFenActivity.FileInfoDialog fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String mimeType = this.fragment.fileInfo.mimeType;
        final String type = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
        final boolean result = DateFormatter.openFile(this.fragment.getActivity(), this.fragment.fileInfo.path, type);
        if (!result) {
            // 0 is the short toast duration, Toast.LENGTH_SHORT.
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.toast_failed_open_file), 0).show();
        }
    }
}

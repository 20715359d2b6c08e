/*
 * Handles button clicks from two debug dialogs and picks the behavior by the type code given at
 * construction. Type 0 expects a launch-count dialog fragment. It edits the launch_times counter
 * in the main preferences, then has the hosting MiscInfoDebugActivity reload its info items. Any
 * other type expects an open-file dialog fragment and tries to open that fragment's file.
 */
package app.devtools.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvelix.common.ui.dialog.CommonDialog;

import fancy.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import fancy.lib.main.ui.activity.developer.MiscInfoDebugActivity;

import fancybattery.clean.security.phonemaster.R;

import app.core2.Logger;
import app.ui3.DateFormatter;

public final class DebugDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. It must match the real class of target, because each branch
     * casts target without checking it.
     */
    public final int type;
    public final CommonDialog.BaseDialogFragment target;

    public DebugDialogClickListener(CommonDialog.BaseDialogFragment target, int type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (type) {
            case 0: {
                MiscInfoDebugActivity.LaunchCountDialogFragment fragment = (MiscInfoDebugActivity.LaunchCountDialogFragment) this.target;

                // Button index 0 resets the counter and index 1 increments it. Any other index
                // leaves the counter untouched and skips the reload.
                if (which != 0) {
                    if (which == 1) {
                        Context activity = fragment.getActivity();
                        SharedPreferences sharedPreferences = fragment.getActivity()
                                .getSharedPreferences("main", Context.MODE_PRIVATE);
                        // A missing preferences object counts as 0, so the stored value becomes
                        // the previous value plus one; for example, a stored 4 becomes 5.
                        int count = (sharedPreferences == null ? 0 : sharedPreferences
                                .getInt("launch_times", 0)) + 1;
                        sharedPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences == null ? null :
                                sharedPreferences.edit();
                        if (editor != null) {
                            editor.putInt("launch_times", count);
                            editor.apply();
                        }

                        MiscInfoDebugActivity activity2 = (MiscInfoDebugActivity) fragment
                                .getActivity();
                        Logger logger = MiscInfoDebugActivity.LOG;
                        // The reload follows apply, which updates the in-memory preferences at
                        // once, so the debug list reads the new count.
                        activity2.loadInfoItems();
                    }
                } else {
                    SharedPreferences sharedPreferences = fragment.getActivity()
                            .getSharedPreferences("main", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null :
                            sharedPreferences.edit();
                    if (editor != null) {
                        editor.putInt("launch_times", 0);
                        editor.apply();
                    }

                    MiscInfoDebugActivity activity2 = (MiscInfoDebugActivity) fragment
                            .getActivity();
                    Logger logger = MiscInfoDebugActivity.LOG;
                    activity2.loadInfoItems();
                }
                break;
            }
            default: {
                DuplicateFilesMainActivity.OpenFileDialogFragment fragment =
                        (DuplicateFilesMainActivity.OpenFileDialogFragment) this.target;

                String mimeType = fragment.fileInfo.mimeType;
                // A file with no known MIME type falls back to the wildcard type, so the open
                // request still carries a type.
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "*/*";
                }
                boolean open = DateFormatter.openFile(fragment.getActivity(),
                        fragment.fileInfo.path, mimeType);
                // openFile reports failure by returning false, and the user then sees a long toast
                // instead of nothing happening.
                if (!open) {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getString(R.string.toast_failed_open_file), Toast.LENGTH_LONG)
                            .show();
                }

                break;
            }
        }
    }
}

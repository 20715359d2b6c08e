/*
 * Click handler that switches on action. Code 0 asks the user to confirm compressing the previewed
 * videos. Code 1 opens RecentAppMainActivity from the battery info screen. Any other code
 * dismisses the all-files access dialog. In case 0, the Continue button passes the checkbox to
 * ConfirmCompressDialogListener, which starts compression, while Cancel gets a listener that does
 * nothing.
 */
package app.ui.listener;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

import fancybattery.clean.security.phonemaster.R;

import app.core2.Logger;

import com.welvelix.common.ui.dialog.ThDialog;

import java.util.ArrayList;

public final class ReplaceDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ReplaceDialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        final Object[] array;
        switch (action) {
            case 0:
                // Holds the single format argument for the plural message built below.
                array = new Object[1];
                final VideoCompressPreviewActivity videoCompressPreviewActivity = (VideoCompressPreviewActivity) target;
                final Logger log = VideoCompressPreviewActivity.LOG;
                final View inflate = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_confirm_replace_original_video, null);
                final CheckBox cbReplace = (CheckBox) inflate.findViewById(R.id.cb_replace_original);
                // The replace-original option starts checked. ConfirmCompressDialogListener reads
                // it only when Continue is pressed, so whatever the user leaves ticked is what
                // counts.
                cbReplace.setChecked(true);
                final ThDialog.Builder builder = new ThDialog.Builder(v.getContext());
                // The trailing true is passed along with the Continue listener.
                builder.setPositiveButton(R.string.th_continue, new ConfirmCompressDialogListener(videoCompressPreviewActivity, cbReplace), true);
                builder.setNegativeButton(io.bidmachine.R.string.cancel, new NoOpDialogClickListener());
                final Resources resources = videoCompressPreviewActivity.getResources();
                final ArrayList videoList = videoCompressPreviewActivity.videoList;
                final int size = videoList.size();
                // The count is used twice: size picks the plural form and array[0] fills it in, so
                // three videos select the form for 3 and print 3.
                array[0] = videoList.size();
                builder.message = resources.getQuantityString(R.plurals.confirm_video_compress_replaced_hint, size, array);
                builder.contentView = inflate;
                builder.create().show();
                return;
            case 1:
                BatteryInfoMainActivity batteryInfoMainActivity = (BatteryInfoMainActivity) target;
                int defaultValue = BatteryInfoMainActivity.defaultValue;
                batteryInfoMainActivity.startActivity(new Intent(batteryInfoMainActivity, RecentAppMainActivity.class));
                return;
            default:
                ScanJunkActivity.GrantAllFilesAccessDialogFragment item = (ScanJunkActivity.GrantAllFilesAccessDialogFragment) target;
                // The fragment dismisses itself through the activity returned by its own
                // getActivity.
                item.dismissSafely(item.getActivity());
        }
    }
}

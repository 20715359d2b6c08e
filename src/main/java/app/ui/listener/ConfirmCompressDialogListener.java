/*
 * Continue-button handler for the compress confirmation dialog. It maps the preview activity's
 * videoList through VideoItemIdMapper. It then starts VideoCompressingActivity with that list, the
 * chosen compression level and the replace-original choice. The checkbox is read when the button
 * is clicked, not when the listener is built.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class ConfirmCompressDialogListener implements DialogInterface.OnClickListener {
    public final VideoCompressPreviewActivity activity;
    public final CheckBox replaceCheckBox;

    public ConfirmCompressDialogListener(final VideoCompressPreviewActivity activity, final CheckBox replaceCheckBox) {
        this.activity = activity;
        this.replaceCheckBox = replaceCheckBox;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final VideoCompressPreviewActivity activity = this.activity;
        final List list = (List) activity.videoList.stream().map(new VideoItemIdMapper())
            .collect(Collectors.toList());
        final int compressionLevel = activity.compressionLevel;
        final boolean checked = this.replaceCheckBox.isChecked();
        final Intent intent = new Intent(activity, VideoCompressingActivity.class);
        // The list is copied into an ArrayList because Collectors.toList does not promise a
        // Serializable list type, and putExtra needs one here.
        intent.putExtra("vca:video_list", new ArrayList(list));
        intent.putExtra("vca:compress_level", compressionLevel);
        intent.putExtra("vca:save_replaced", checked);
        // Request code 274 lets the preview activity recognise this result in onActivityResult.
        activity.startActivityForResult(intent, 274);
    }
}

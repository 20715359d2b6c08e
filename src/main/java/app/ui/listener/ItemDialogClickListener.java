/*
 * Dialog button handler that toggles the selection of one video item in the host view holder.
 */
package app.ui.listener;

import android.content.DialogInterface;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

import videomodel.FileGroup;

public final class ItemDialogClickListener implements DialogInterface.OnClickListener {
    public final FileGroup.Item item;
    public final int position;
    public final VideoCompressMainActivity.VideoViewHolder host;

    public ItemDialogClickListener(final VideoCompressMainActivity.VideoViewHolder host, final FileGroup.Item item, final int position) {
        this.host = host;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is ignored, so any button this listener is attached to performs the same toggle
        // for the stored item and position.
        this.host.toggleSelection(this.item, this.position);
    }
}

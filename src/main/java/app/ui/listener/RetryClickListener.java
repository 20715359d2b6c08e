/*
 * Handles a click on a video row in the main compression list. When the row was checked but not
 * enabled, the click first shows a confirmation dialog, but only while rewardPending is unset. In
 * every other case the click toggles the item's selection at its adapter position.
 */
package app.ui.listener;

import android.view.View;

import videomodel.FileGroup;

import com.welvelix.common.ui.dialog.MessageDialog;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

import fancybattery.clean.security.phonemaster.R;

public final class RetryClickListener implements View.OnClickListener {
    public final VideoCompressMainActivity.VideoViewHolder holder;
    public final boolean checked;
    public final boolean enabled;
    public final FileGroup.Item item;
    public final int position;

    public RetryClickListener(VideoCompressMainActivity.VideoViewHolder videoViewHolder, boolean z, boolean z2, FileGroup.Item groupItem, int i) {
        this.holder = videoViewHolder;
        this.checked = z;
        this.enabled = z2;
        this.item = groupItem;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        VideoCompressMainActivity.VideoViewHolder videoViewHolder = this.holder;
        boolean isChecked = this.checked;
        FileGroup.Item groupItem = this.item;
        int i = this.position;
        // checked and enabled were captured when the row was bound, so they describe the row as it
        // was drawn, not as it is now.
        if (isChecked && !this.enabled) {
            VideoCompressMainActivity videoCompressMainActivity = videoViewHolder.activity;
            // rewardPending is set before the dialog opens, which stops a second dialog from
            // opening. While it stays set, later clicks fall through to a plain toggle.
            if (!videoCompressMainActivity.rewardPending) {
                videoCompressMainActivity.rewardPending = true;
                MessageDialog.Builder builder = new MessageDialog.Builder(videoCompressMainActivity);
                builder.setMessage(R.string.video_compress_again_hint);
                builder.setNegativeButton(io.bidmachine.R.string.cancel, new NoOpDialogClickListener());
                // Yes passes the holder, the item and its position to ItemDialogClickListener,
                // which handles the confirmed case.
                builder.setPositiveButton(io.bidmachine.R.string.yes, new ItemDialogClickListener(videoViewHolder, groupItem, i), true);
                builder.create().show();
                return;
            }
        }
        videoViewHolder.toggleSelection(groupItem, i);
    }
}

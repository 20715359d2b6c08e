/*
 * Click handler on an AppBaseActivity. Action 0 shows or hides the video player's title bar and
 * bottom controls. Any other action finishes the recycle bin activity. The activity must be the
 * subtype the chosen branch casts to.
 */
package app.ui.listener;

import android.view.View;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final int action;
    public final AppBaseActivity activity;

    public PlayerControlsClickListener(final AppBaseActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (this.action) {
            case 0:
                final VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.activity;
                // Any alpha above zero counts as shown, so a tap during a fade-in hides the bars
                // again.
                if (videoPlayerActivity.titleBar.getAlpha() > 0.0f) {
                    // The title bar slides up and the bottom view slides down by their own
                    // measured heights, so both move fully off their edges while fading out.
                    videoPlayerActivity.titleBar.animate().alpha(0.0f).translationY(-videoPlayerActivity.titleBar.getMeasuredHeight()).start();
                    videoPlayerActivity.bottomView.animate().alpha(0.0f).translationY(videoPlayerActivity.bottomView.getMeasuredHeight()).start();
                    videoPlayerActivity.getWindow().getDecorView().setSystemUiVisibility(5894);
                    return;
                }
                // Showing returns both views to full alpha and zero translation, which undoes the
                // hide branch.
                videoPlayerActivity.titleBar.animate().alpha(1.0f).translationY(0.0f).start();
                videoPlayerActivity.bottomView.animate().alpha(1.0f).translationY(0.0f).start();
                videoPlayerActivity.getWindow().getDecorView().setSystemUiVisibility(5888);
                break;
            default:
                // Any action other than 0 lands here, so the activity must then be an
                // AlvaVelRecycleBinActivity.
                final AlvaVelRecycleBinActivity recycleBinActivity = (AlvaVelRecycleBinActivity) this.activity;
                final int defaultIndex = AlvaVelRecycleBinActivity.DEFAULT_INDEX;
                recycleBinActivity.finish();
        }
    }
}

/*
 * Dispatches a click by type to one of three targets. The target is stored as KeyEvent.Callback
 * because both View and Activity implement it, and each branch casts it back.
 */
package app.ui.widget;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.AppLockDeveloperActivity;
import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

public final class ViewClickDispatcher implements View.OnClickListener {
    // 0: title bar back to view mode, 1: restart the video, else: close the app lock developer screen
    public final int type;
    /**
     * Must match type: a TitleBar for 0, a VideoPlayerActivity for 1, an AppLockDeveloperActivity
     * otherwise.
     */
    public final KeyEvent.Callback target;

    public ViewClickDispatcher(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        KeyEvent.Callback target = this.target;
        switch (type) {
            case 0: {
                TitleBar titleBar = (TitleBar) target;
                Logger logger = TitleBar.LOGGER;
                titleBar.switchToMode(TitleBar.TitleMode.View);
                return;
            }
            case 1: {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                // Seeking to 0 and setting play-when-ready restarts playback from the beginning,
                // even if it had ended or paused.
                activity.player.seekTo(0L);
                activity.player.setPlayWhenReady(true);
                return;
            }
            default: {
                Activity activity = (AppLockDeveloperActivity) target;
                activity.finish();
                return;
            }
        }
    }
}

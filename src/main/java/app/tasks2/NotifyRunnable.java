/*
 * Deferred task chosen by kind. Kind 0 asks a PlaybackHolder's callback to continue loading; any
 * other value calls notifyDataSetChanged on the target.
 */
package app.tasks2;

import com.applovin.impl.l3_2;

public final class NotifyRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public NotifyRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                final PlaybackHolder mPlaybackHolder = (PlaybackHolder) target;
                // Skipped once the holder is released, so the callback is not invoked after
                // release.
                if (!mPlaybackHolder.released)
                    mPlaybackHolder.callback.onContinueLoadingRequested(mPlaybackHolder);
                return;
            default:
                ((l3_2) target).notifyDataSetChanged();
        }
    }
}

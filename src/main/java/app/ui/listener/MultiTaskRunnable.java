package app.ui.listener;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.android.gms.ads.AdValue;

import videomodel.CompressResult;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;
import fancy.lib.videocompress.ui.view.VideoCompressProgressView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import player.CompositeTimeline;
import player.MediaTimeline;
import player.PlaybackState;
import player.PlayerImpl;
import player.PlayerInternal;

import util.Checks;

/**
 * Runnable that dispatches on kind; each kind fixes the runtime types of target and payload, so a
 * wrong pairing fails with a ClassCastException in run.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                CompressResult compressTask = (CompressResult) this.payload;
                // One-based position of the task's item; an item not in the list gives indexOf -1,
                // so the counter shows 0.
                int indexOf = videoCompressingActivity.compressingItems.indexOf(compressTask.item) + 1;
                videoCompressingActivity.countText.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(indexOf), Integer.valueOf(videoCompressingActivity.compressingItems.size())));
                // When the position is a multiple of the number of progress views, every view has
                // been used once and the whole row slides out.
                int size = indexOf % videoCompressingActivity.progressViews.size();
                if (size == 0) {
                    for (int i = 0; i < videoCompressingActivity.progressViews.size(); i++) {
                        VideoCompressProgressView videoCompressProgressView = videoCompressingActivity.progressViews.get(i);
                        // Each view starts 160 ms after the previous one, giving a staggered slide
                        // over 500 ms per view.
                        videoCompressProgressView.animate().translationX(-videoCompressProgressView.screenWidth).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500).setStartDelay(i * 160);
                    }
                    return;
                }
                return;
            case 1:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.e_2.c_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.e_2.c_2) this.target, (AdValue) this.payload);
                return;
            // Any kind other than 0 or 1 is treated as a player state update.
            default:
                PlayerImpl playerImpl = (PlayerImpl) this.target;
                PlayerInternal.StateUpdate update = (PlayerInternal.StateUpdate) this.payload;
                // Acks still pending after this update; the state is only applied once this count
                // reaches zero.
                int i2 = playerImpl.pendingOperationAcks - update.operationAcks;
                playerImpl.pendingOperationAcks = i2;
                // Discontinuity and play-when-ready reasons are kept across updates so they are
                // not lost while acks remain pending.
                if (update.hasDiscontinuity) {
                    playerImpl.pendingDiscontinuityReason = update.discontinuityReason;
                    playerImpl.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyReason) {
                    playerImpl.pendingPlayWhenReadyReason = update.playWhenReadyReason;
                }
                if (i2 == 0) {
                    MediaTimeline timeline = update.state.timeline;
                    // Going from a non-empty to an empty timeline drops the masked seek position.
                    if (!playerImpl.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        playerImpl.maskingWindowIndex = -1;
                        playerImpl.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List<MediaTimeline> list = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        // The composite timeline must hold exactly one child per source holder,
                        // matched by index.
                        Checks.checkState(list.size() == playerImpl.sourceHolders.size());
                        for (int i3 = 0; i3 < list.size(); i3++) {
                            playerImpl.sourceHolders.get(i3).timeline = list.get(i3);
                        }
                    }
                    boolean positionDiscontinuity = false;
                    // Long.MIN_VALUE plus one, used as the no-position value when there is no
                    // position discontinuity.
                    long j = -9223372036854775807L;
                    if (playerImpl.pendingDiscontinuity) {
                        // A discontinuity counts only if the period changed or the start position
                        // differs from the current position.
                        positionDiscontinuity = !update.state.periodId.equals(playerImpl.playbackState.periodId) || update.state.discontinuityStartUs != playerImpl.playbackState.positionUs;
                        if (positionDiscontinuity) {
                            if (timeline.isEmpty() || update.state.periodId.isAd()) {
                                j = update.state.discontinuityStartUs;
                            } else {
                                PlaybackState state = update.state;
                                MediaTimeline.PeriodInfo period = playerImpl.period;
                                Object uid = state.periodId.uid;
                                timeline.getPeriodByUid(uid, period);
                                // Window position is the period's offset in its window plus the
                                // period-relative start; for example 2,000,000 plus 500,000 gives
                                // 2,500,000 us.
                                j = period.positionInWindowUs + state.discontinuityStartUs;
                            }
                        }
                    }
                    // Cleared before updating so the next batch of acks starts without a stale
                    // discontinuity.
                    playerImpl.pendingDiscontinuity = false;
                    playerImpl.updatePlaybackState(update.state, 1, playerImpl.pendingPlayWhenReadyReason, false, positionDiscontinuity, playerImpl.pendingDiscontinuityReason, j, -1, false);
                    return;
                }
                return;
        }
    }
}

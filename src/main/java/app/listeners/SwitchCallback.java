/*
 * One class stands in for several callback kinds, and the type field chooses what getScore and
 * invoke do. The two event-info constructors only fix type at 3 or 4 and ignore their arguments,
 * and dispatch simply hands the hub to the receiver.
 */
package app.listeners;

import app.event.EventHub;
import app.media.ListenerRegistry;
import app.media.Platform;
import app.media.analytics.AnalyticsEventListener;
import app.media.codec.CodecDetails;
import app.media.codec.CodecSelector;
import app.player.PlayerEventListener;
import app.player.queue.ListenerQueue;

import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;

public final class SwitchCallback implements ListenerRegistry.Event, MediaCodecUtil.f_2, ListenerQueue.Event, CodecSelector.Scorer, EventHub.Action {
    public final int type;

    public SwitchCallback(int type) {
        this.type = type;
    }

    /**
     * Adds Boolean.hashCode (1231 for true, 1237 for false) to hash, then multiplies; for example,
     * hash 0, multiplier 31 and true give 38161.
     */
    public static int combineHash(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    public SwitchCallback(PlayerEventListener.EventInfo eventInfo, String text, long first, long second) {
        this.type = 3;
    }

    public SwitchCallback(AnalyticsEventListener.EventInfo eventInfo, Exception exc) {
        this.type = 4;
    }

    @Override // app.event.EventHub.Action
    public final void dispatch(EventHub.Receiver receiver, EventHub hub) {
        receiver.onEvent(hub);
    }

    @Override // io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil.f_2
    public final int getScore(Object obj) {
        // Type 2 scores a MediaCodecInfo through MediaCodecUtil; any other type treats the
        // argument as CodecDetails and scores it by name.
        switch (this.type) {
            case 2:
                return MediaCodecUtil.a((MediaCodecInfo) obj);
            default:
                String str = ((CodecDetails) obj).name;
                // Names with either prefix score 1, the exact MTK raw decoder name scores -1 only
                // when Platform.sdkInt is below 26, and every other name scores 0.
                if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
                    return 1;
                }
                return Platform.sdkInt < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
        }
    }

    @Override // app.media.ListenerRegistry.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 3:
                ((PlayerEventListener) obj).getClass();
                return;
            default:
                ((AnalyticsEventListener) obj).getClass();
                return;
        }
    }
}

/*
 * Gathers four single-method callbacks into one stateless object. apply turns a StreamKey into a
 * Bundle, c starts the shared AnalyticsTracker when passed true, getDecoderInfos hands decoder
 * queries to MediaCodecUtil, and invoke only casts its argument to Playback. Any state changed
 * here is the static tracker state.
 */
package app.codec;

import io.bidmachine.media3.common.StreamKey;

import java.util.List;

import analytics.Playback;
import events.EventHub;
import guard.ErrorGuard;
import tracking.AnalyticsTracker;
import transform.Mapper;

public final class DecoderInfoProvider implements DecoderSelector, com.facebook.internal.m_2.a_2, Mapper, EventHub.Event {

    // Bundle creator for StreamKey
    @Override
    public Object apply(Object obj) {
        // A non-StreamKey argument fails with ClassCastException before any serialization.
        return ((StreamKey) obj).toBundle();
    }

    // Turns the tracker on once the feature is enabled
    @Override
    public void c(boolean enabled) {
        if (enabled) {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            // When ErrorGuard has blocked the tracker class, the call does nothing, so the tracker
            // stays off.
            if (!ErrorGuard.isBlocked(AnalyticsTracker.class)) {
                try {
                    AnalyticsTracker.enabled = true;
                    AnalyticsTracker.INSTANCE.start();
                } catch (Throwable th) {
                    // Whatever start throws is passed to ErrorGuard rather than to the caller.
                    ErrorGuard.handleThrowable(AnalyticsTracker.class, th);
                }
            }
        }
    }

    // Get decoder infos
    @Override
    public List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
    }

    // Handle playback event
    @Override
    public void invoke(Object obj) {
        ((Playback) obj).getClass();
    }
}

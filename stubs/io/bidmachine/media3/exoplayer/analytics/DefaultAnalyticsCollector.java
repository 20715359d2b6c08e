// Stand-in for io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector (media3 as repackaged
// inside the BidMachine SDK; not served). x is the shipped (obfuscated) event step that a case of
// app.lazy.RenderingLazyValue names; no player runs here, so there is no event to send.
package io.bidmachine.media3.exoplayer.analytics;

public class DefaultAnalyticsCollector {
    public static void x(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
    }
}

// Stand-in for io.bidmachine.media3.exoplayer.analytics.AnalyticsListener (media3 as repackaged inside the
// BidMachine SDK; not served). Only named by a case of app.lazy.RenderingLazyValue that only the SDK's
// player reaches; no player runs here.
package io.bidmachine.media3.exoplayer.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}

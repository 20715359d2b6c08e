package segment;

import android.content.Context;
import android.content.SharedPreferences;

import ads3.AdEventListener;
import adtype.AdType;
import analytics.AnalyticsEvent;
import app.ads.SegmentListener;
import app.core2.Logger;

/**
 * Tracks the user's interstitial revenue and picks the eCPM segment it falls in; a change is
 * reported to the listener, which swaps the unit ids.
 */
public final class SegmentManager {
    public static final Logger LOG = Logger.create(SegmentManager.class);
    public static volatile SegmentManager instance;
    public Context context;
    public SegmentListener listener;
    public SegmentStats stats = new SegmentStats();
    public EcpmSegmentConfig config;
    public AdSegment currentSegment;

    /**
     * Counts each interstitial revenue event and re-checks the segment.
     */
    public final AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onAdEvent(AnalyticsEvent event) {
            if (event == null || !AdType.Interstitial.getName().equals(event.adType)) {
                return;
            }
            SegmentStats s = SegmentManager.this.stats;
            // Zero or less means no interstitial counted yet, so the start time is set once, on
            // the first counted event.
            if (s.interstitialBeginTime <= 0) {
                s.interstitialBeginTime = System.currentTimeMillis();
            }
            s.interstitialImpressionCount++;
            s.interstitialRevenueSum += event.revenue;
            // Without a context the counts stay in memory only and are lost with the process.
            if (SegmentManager.this.context != null) {
                s.save(SegmentManager.this.context);
            }
            EcpmSegmentConfig c = SegmentManager.this.config;
            // The segment is re-checked only while a config is set and enabled.
            if (c != null && c.isEnabled()) {
                getCurrentSegment();
            }
        }
    };

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static SegmentManager getInstance() {
        if (instance == null) {
            synchronized (SegmentManager.class) {
                if (instance == null) {
                    instance = new SegmentManager();
                }
            }
        }
        return instance;
    }

    /**
     * The segment with the highest eCPM floor at or below the user's eCPM (revenue per thousand
     * interstitials); null when none applies. A change is saved and reported.
     */
    public final AdSegment getCurrentSegment() {
        AdSegment found = null;
        if (this.config != null && this.stats.interstitialImpressionCount > 0) {
            // Guarded by count > 0, so there is no division by zero. The sum is double, so the
            // division is too: 0.5 over 200 impressions gives 0.0025 × 1000 = 2.5.
            double ecpm = this.stats.interstitialRevenueSum / this.stats.interstitialImpressionCount * 1000.0d;
            for (AdSegment segment : this.config.segments) {
                // Strict > keeps the first listed segment when two share the same floor.
                if (ecpm >= segment.ecpm && (found == null || segment.ecpm > found.ecpm)) {
                    found = segment;
                }
            }
        }
        AdSegment old = this.currentSegment;
        String oldName = old != null ? old.name : null;
        String newName = found != null ? found.name : null;
        this.currentSegment = found;
        // Segments are compared by name only, so a new object with the same name is neither saved
        // nor reported.
        if (oldName == null ? newName != null : !oldName.equals(newName)) {
            LOG.debug("Segment changed: " + oldName + " -> " + newName);
            if (this.context != null) {
                SharedPreferences prefs = this.context.getSharedPreferences("ad_segment_config", 0);
                if (prefs != null) {
                    prefs.edit().putString("segment_name", newName).apply();
                }
            }
            if (this.listener != null) {
                this.listener.onSegmentChanged(old, found);
            }
        }
        return found;
    }

    public static final class SegmentStats {
        public long interstitialBeginTime;
        public int interstitialImpressionCount;
        public double interstitialRevenueSum;

        public final void save(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("ad_segment_config", 0);
            if (prefs == null) {
                return;
            }
            // SharedPreferences has no double type, so the sum is stored as its String.valueOf
            // text and keeps full precision.
            prefs.edit().putLong("interstitial_begin_time", this.interstitialBeginTime)
                    .putInt("interstitial_impression_count", this.interstitialImpressionCount)
                    .putString("interstitial_revenue_sum", String.valueOf(this.interstitialRevenueSum))
                    .apply();
        }
    }
}

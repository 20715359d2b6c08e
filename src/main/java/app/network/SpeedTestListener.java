package app.network;

import app.model.pair.StringPairCopy;

/**
 * Result of the speed test's location lookup: onResult with (ip, country code), or onFinished when
 * the lookup failed.
 */
public interface SpeedTestListener {
    /**
     * Either value may be null, but never both at once.
     */
    void onResult(StringPairCopy result);

    /**
     * Called when neither the ip nor the country could be read.
     */
    void onFinished();
}

package admediation;

/**
 * Marks a screen that shows interstitial ads around its task.
 */
public interface AdsCallback {
}

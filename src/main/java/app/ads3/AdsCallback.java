package app.ads3;

/**
 * Marks a screen that shows ads (its banner and interstitials are set up by the screen itself).
 */
public interface AdsCallback {
}

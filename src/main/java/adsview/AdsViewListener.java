package adsview;

/**
 * Marks a screen that hosts ads views; it declares no callbacks of its own.
 */
public interface AdsViewListener {
}

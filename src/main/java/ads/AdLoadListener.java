/*
 * Single-method callback interface with a no-argument onAdLoaded notification.
 */
package ads;

public interface AdLoadListener {
    void onAdLoaded();
}

package app.progress;

import android.content.Context;

/**
 * Handed to a rewarded ad's show call; the provider records the reward time in the preferences of
 * the screen that asked for the ad.
 */
public interface ProgressListener {
    /**
     * The context whose preferences receive the reward time.
     */
    Context getContext();
}

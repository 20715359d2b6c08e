package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;

import ads3.AdRetryHelper;
import app.ads2.AdmobAppOpenAdProvider;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

/**
 * The app's merged lambda (not SDK code): retries the AdMob app-open load.
 * Made with a context (the similar photos developer screen), it is the "Show Debug Info" toggle
 * and saves the switch state to the "similar_photo" preferences.
 */
public final class w_2 implements AdRetryHelper.RetryCallback, ThinkToggleListItem.ToggleItemListener {
    public final AdmobAppOpenAdProvider provider;
    public final Context context;

    /**
     * Each constructor fills one field and leaves the other null. A provider-made instance
     * therefore serves only onRetry, and a context-made one only onToggled; the other call would
     * hit a null field.
     */
    public w_2(AdmobAppOpenAdProvider provider) {
        this.provider = provider;
        this.context = null;
    }

    public w_2(Context context) {
        this.provider = null;
        this.context = context;
    }

    @Override
    public final void onRetry() {
        this.provider.loadAppOpenAd();
    }

    @Override
    public final void onToggled(int id, boolean isOn) {
        SharedPreferences preferences = context.getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("show_debug_info", isOn);
        // apply writes to disk in the background and reports no failure, unlike commit.
        editor.apply();
    }
}

package tasks;

import ads3.AdRetryHelper;
import ads.mediation.LoadCallback;

/**
 * The app's merged lambda (not SDK code): retries the MAX app-open load.
 */
public final class LoadRetryTask implements AdRetryHelper.RetryCallback {
    public final LoadCallback callback;

    public LoadRetryTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRetry() {
        // Each retry loads again through the callback's loader; no count is kept here.
        this.callback.loader.doLoadAd();
    }
}

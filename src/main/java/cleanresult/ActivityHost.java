package cleanresult;

import emptyfolder.EmptyFolderAnimationAdapter;

import fancy.lib.common.ui.activity.PerformCleanActivity;

/**
 * Runs once the interstitial after an empty folder clean is done (or not shown): the cleaning
 * screen then shows its result page.
 */
public final class ActivityHost implements PerformCleanActivity.TaskResultCallback {
    public final EmptyFolderAnimationAdapter adapter;

    public ActivityHost(EmptyFolderAnimationAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The result page opens through the adapter's activity in the same way whether or not the ad
     * showed.
     */
    @Override
    public void onComplete() {
        adapter.activity.onInterstitialDismissed();
    }
}

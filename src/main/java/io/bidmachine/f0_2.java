package io.bidmachine;

import ads3.AdRetryHelper;
import ads.mediation.RewardedLoadListener;
import android.view.View;
import com.welvelix.common.ui.view.TitleBar;
import fancy.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

/**
 * The app's merged lambda (not SDK code): retries the MAX rewarded load.
 */
public final class f0_2 implements AdRetryHelper.RetryCallback, TitleBar.ButtonClickListener {
    /**
     * Set only by the retry constructor; null for the search-button kind.
     */
    public final RewardedLoadListener listener;
    public final int kind;
    /**
     * Set only by the search-button constructor; null for the retry kind.
     */
    public final PermissionManagerMainActivity activity;

    public f0_2(RewardedLoadListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
        this.activity = null;
    }

    /** Kind 4: the permission manager's search button opens the title bar's search mode. */
    public f0_2(PermissionManagerMainActivity activity, int kind) {
        this.listener = null;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clicks do something only for kind 4.
        if (kind == 4) {
            activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
        }
    }

    @Override
    public final void onRetry() {
        this.listener.owner.doLoadAd(false);
    }
}

/*
 * Handles a click on a recent-app row's manage button by opening the system application-details
 * settings screen for that row's package. It launches the screen through the fragment that owns
 * the view holder, and reports any launch failure to the crash reporter instead of letting it
 * propagate.
 */
package app.recentapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import ads3.AdMediationManager;
import app.recentapp.entry.AppUsageEntry;
import app.core2.CrashReporter;

public final class AppDetailsClickListener implements View.OnClickListener {
    public final RecentAppFragment.AppViewHolder holder;
    public final AppUsageEntry appItem;

    public AppDetailsClickListener(RecentAppFragment.AppViewHolder holder, AppUsageEntry appUsageEntry) {
        this.holder = holder;
        appItem = appUsageEntry;
    }

    @Override
    public void onClick(View v) {
        final Fragment f = holder.getFragment();

        // A null activity means the fragment is detached, and Fragment.startActivity would throw,
        // so in that case the click does nothing.
        if (f.getActivity() != null) {
            AdMediationManager.getInstance();
            // The ad load start time is recorded just before the app hands off to the settings
            // screen.
            AdMediationManager.markLoadStartTime();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", appItem.packageName, null));
            intent.addCategory("android.intent.category.DEFAULT");
            // Any exception from the launch, such as no activity handling the settings action, is
            // recorded and swallowed so the click never crashes the list.
            try {
                f.startActivity(intent);
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }
}

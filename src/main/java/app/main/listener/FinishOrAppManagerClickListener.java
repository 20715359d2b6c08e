/*
 * Click listener for two targets chosen by kind. Kind 0 closes the language chooser without
 * changes. Any other kind schedules a usage report from an app list fragment.
 */
package app.main.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.appmanager.ui.AppListFragment;
import app.core3.FeatureToggles;
import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancy.lib.main.ui.activity.ChooseLanguageActivity;

public final class FinishOrAppManagerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FinishOrAppManagerClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ChooseLanguageActivity chooseLanguageActivity = (ChooseLanguageActivity) obj;
                chooseLanguageActivity.finish();
                return;
            default:
                AppListFragment appListFragment = (AppListFragment) obj;
                FragmentActivity activity = appListFragment.getActivity();
                // The report is scheduled only when the fragment sits in the app manager screen; a
                // detached fragment's getActivity returns null, so the click does nothing.
                if (activity instanceof AppManagerActivity) {
                    FeatureToggles.scheduleUsageReport((AppManagerActivity) activity);
                    return;
                }
                return;
        }
    }
}

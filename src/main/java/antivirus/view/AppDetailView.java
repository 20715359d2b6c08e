/*
 * View contract that displays one alert's details from the break-in alerts adapter data.
 */
package antivirus.view;

import android.content.Context;

import applock.adapter.BreakInAlertsAfterUnlockAdapter;

import presenter2.MvpView;

public interface AppDetailView extends MvpView {
    void showAppDetail(BreakInAlertsAfterUnlockAdapter.AlertData alertData);

    Context getContext();
}

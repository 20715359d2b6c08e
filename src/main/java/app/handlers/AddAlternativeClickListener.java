package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wifi.WifiScanInfo;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/**
 * A row's add button in the add sheet: puts that network on the white list.
 */
public final class AddAlternativeClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final WifiScanInfo wifiScanInfo;

    public AddAlternativeClickListener(RecyclerView.ViewHolder holder, WifiScanInfo wifiScanInfo) {
        this.holder = holder;
        this.wifiScanInfo = wifiScanInfo;
    }

    @Override
    public final void onClick(View view) {
        // Expects the row to be shown inside WifiSecurityWhiteListActivity. The tap does nothing
        // when no activity is found.
        WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) HostActivities.of(holder.itemView.getContext());
        if (activity != null) {
            // The network sent is the one bound when the listener was made.
            activity.presenter.getPresenter().loadWhiteList(wifiScanInfo);
        }
    }
}

package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wifi.WifiScanInfo;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/**
 * A white list row's remove button: takes that network off the list.
 */
public final class RemoveWhiteClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final WifiScanInfo wifiScanInfo;

    public RemoveWhiteClickListener(RecyclerView.ViewHolder holder, WifiScanInfo wifiScanInfo) {
        this.holder = holder;
        this.wifiScanInfo = wifiScanInfo;
    }

    @Override
    public final void onClick(View view) {
        // Unwraps the holder's context to its activity. The tap does nothing if none is found.
        WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) HostActivities.of(holder.itemView.getContext());
        if (activity != null) {
            // The network removed is the one bound when the listener was made.
            activity.presenter.getPresenter().removeEntry(wifiScanInfo);
        }
    }
}

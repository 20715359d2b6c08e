package app.wifisecurity;

import android.view.View;

import app.common.JunkMessageView;
import app.whitelist.WhiteListView;
import app.wifi.WifiScanInfo;
import fancy.battery.ui.view.ToolsGridView;
import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

/**
 * Runs one of several posted actions, chosen by {@code index}.
 */
public final class DelayedRunnable implements Runnable {
    /**
     * index chooses the case and fixes the types: 0 takes a presenter and a WifiScanInfo, 1 an
     * activity and a MessageInfo, 2 a click listener and a View. Wrong types throw
     * ClassCastException; other indexes do nothing.
     */
    public final int index;
    public final Object target;
    public final Object argument;

    public DelayedRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                // Takes a network off the white list (off the main thread), then tells the view.
                WifiSecurityWhiteListPresenter presenter = (WifiSecurityWhiteListPresenter) target;
                WifiScanInfo wifiScanInfo = (WifiScanInfo) argument;
                // The stored update uses a copy; the original goes to the view so it can find its
                // row.
                WifiScanInfo entry = wifiScanInfo.clone();
                entry.inWhiteList = false;
                presenter.cache.store.update(entry);
                presenter.mainHandler23.post(() -> {
                    WhiteListView view = (WhiteListView) presenter.view;
                    // The view may have been detached by then; the update is dropped.
                    if (view != null) {
                        view.removeWhiteListItem(wifiScanInfo);
                    }
                });
                break;
            }
            case 1: {
                // Device status: fills the battery card rows 1 to 8 with the latest battery facts.
                DeviceStatusActivity activity = (DeviceStatusActivity) target;
                JunkMessageView.MessageInfo info = (JunkMessageView.MessageInfo) argument;
                // Rows 1 to 8 are set here in this order; no other row is touched.
                activity.batteryCard.updateItemValue(1, info.health);
                activity.batteryCard.updateItemValue(2, info.currentCapacity);
                activity.batteryCard.updateItemValue(3, info.totalCapacity);
                activity.batteryCard.updateItemValue(4, info.voltage);
                activity.batteryCard.updateItemValue(5, info.temperature);
                activity.batteryCard.updateItemValue(6, info.status);
                activity.batteryCard.updateItemValue(7, info.chargingStatus);
                activity.batteryCard.updateItemValue(8, info.technology);
                break;
            }
            case 2: {
                // The tool icon's press animation is over: the click goes on.
                ((ToolsGridView.FeatureClickListener) target).performItemClick((View) argument);
                break;
            }
            default:
                break;
        }
    }
}

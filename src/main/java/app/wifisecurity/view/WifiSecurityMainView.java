package app.wifisecurity.view;

import android.content.Context;

import com.welvelix.common.ui.view.TitleBar;

import app.wifi.ScanNameStatus;
import presenter2.MvpView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The Wi-Fi security scan screen: the Wi-Fi state, the four checks as they finish, and the result.
 */
public interface WifiSecurityMainView extends MvpView {
    Context getContext();

    void hideLocationTip();

    /**
     * Cards for the title bar, built by the screen.
     */
    ArrayList<TitleBar.ButtonItem> getCardList();

    void showWifiDisabled();

    void showConnectedWifi(String ssid);

    void showWifiNotConnected();

    /**
     * Shown in place of the connected network when location is unavailable.
     */
    void showLocationUnavailable();

    /**
     * @param keepScanning true goes on with the scan, false leaves the screen
     */
    void handleExitChoice(boolean keepScanning);

    void startScanAnimations();

    void showRiskResult();

    /** The network access check. */
    void showRiskItemStep1(ScanNameStatus scanNameStatus);

    /** The Wi-Fi authentication check. */
    void showRiskItemStep2(ScanNameStatus scanNameStatus);

    /** The SSL strip check. */
    void showRiskItemStep3(ScanNameStatus scanNameStatus);

    /** The SSL split check. */
    void showRiskItemStep4(ScanNameStatus scanNameStatus);

    /**
     * All results together, after the step-by-step calls.
     */
    void showScanResult(Vector<ScanNameStatus> scanNameStatuses);
}

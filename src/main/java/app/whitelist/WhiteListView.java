package app.whitelist;

import android.content.Context;

import app.wifi.WifiScanInfo;
import presenter2.MvpView;

import java.util.ArrayList;

/**
 * The Wi-Fi white list screen and its add dialog.
 */
public interface WhiteListView extends MvpView {
    Context getContext();

    void showLoading();

    void showWhiteList(ArrayList<WifiScanInfo> scanInfoArrayList);

    void showAlternativeWifis(ArrayList<WifiScanInfo> alternativeList);

    /**
     * Called on the main thread once the network's stored entry is off the white list.
     */
    void removeWhiteListItem(WifiScanInfo scanInfo);

    /** A network of the add dialog went onto the white list. */
    void removeFromDialogList(WifiScanInfo scanInfo);
}

/*
 * Type 1 removes a scanned Wi-Fi entry from a white-list presenter's dialog list. Any other type
 * shows the result of a Wi-Fi security scan in WifiSecurityMainActivity: it stops the scan
 * animation, keeps the statuses that are not 0 as risks, and hides the scanning content. With no
 * risks, it shows the safe view, animates the ok icon and, one second later, posts
 * CleanTaskRunnable type 0 (ad, then clean complete). With risks, it turns the screen red, flips
 * to the risk page and lists them with a RiskAdapter.
 */
package app.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.servicestarter.AppUtils;
import app.whitelist.WhiteListView;
import app.wifi.ScanNameStatus;
import app.wifi.WifiScanInfo;
import presenter.BasePresenter;

import fancy.lib.wifisecurity.ui.activity.RiskAdapter;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import fancy.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import io.bidmachine.R;

import java.util.ArrayList;
import java.util.List;

public final class WifiResultRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public WifiResultRunnable(int n, Object object, Object object2) {
        this.type = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        int n = this.type;
        Object object = this.target;
        Object object2 = this.argument;
        switch (n) {
            case 1: {
                BasePresenter wifiSecurityWhiteListPresenter = (WifiSecurityWhiteListPresenter) object;
                WifiScanInfo wifiScanInfo = (WifiScanInfo) object2;
                WhiteListView whiteListView = (WhiteListView) wifiSecurityWhiteListPresenter.view;
                // A presenter with no attached view has a null view, and then nothing is removed.
                if (whiteListView == null) return;
                whiteListView.removeFromDialogList(wifiScanInfo);
                return;
            }
            case 0:
        }
        WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) object;
        List statusList = (List) object2;
        wifiSecurityMainActivity.scanAnimation.cancelAnimation();
        ArrayList riskList = new ArrayList<>();
        for (ScanNameStatus scanNameStatus : (List<ScanNameStatus>) statusList) {
            // Status 0 means no risk; statuses [0, 2, 0, 1] leave two entries in riskList.
            if (scanNameStatus.status == 0) continue;
            riskList.add(scanNameStatus);
        }
        // 8 is View.GONE and 0 is View.VISIBLE; the scanning content is hidden on both paths.
        wifiSecurityMainActivity.findViewById(R.id.ll_content).setVisibility(8);
        if (riskList.isEmpty()) {
            AppUtils.setStatusBarDark(wifiSecurityMainActivity.getWindow(), false);
            wifiSecurityMainActivity.mainView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(wifiSecurityMainActivity, R.color.colorPrimary));
            wifiSecurityMainActivity.safeView.setVisibility(0);
            wifiSecurityMainActivity.riskResultView.setVisibility(8);
            wifiSecurityMainActivity.okIcon.setVisibility(0);
            // The icon scales to full size over 500 ms, and the next step is posted for 1000 ms,
            // after that animation ends.
            wifiSecurityMainActivity.okIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500).start();
            // The clean-complete step goes through the activity's wrapWeakRunnable on
            // mainHandler22, not straight onto the handler.
            wifiSecurityMainActivity.mainHandler22.postDelayed(wifiSecurityMainActivity.wrapWeakRunnable(new CleanTaskRunnable(wifiSecurityMainActivity, 0)), 1000);
            return;
        }
        // The fancybattery R is named in full here because the imported R is io.bidmachine.R,
        // which supplies ll_content and colorPrimary above.
        wifiSecurityMainActivity.getWindow().setStatusBarColor(wifiSecurityMainActivity.getResources().getColor(fancybattery.clean.security.phonemaster.R.color.main_red));
        wifiSecurityMainActivity.mainView.setBackgroundColor(wifiSecurityMainActivity.getResources().getColor(fancybattery.clean.security.phonemaster.R.color.main_red));
        wifiSecurityMainActivity.flipper.showNext();
        wifiSecurityMainActivity.safeView.setVisibility(8);
        wifiSecurityMainActivity.riskResultView.setVisibility(0);
        RecyclerView recyclerView = (RecyclerView) wifiSecurityMainActivity.findViewById(fancybattery.clean.security.phonemaster.R.id.rv_risk_items);
        // A new layout manager and a new adapter holding only the risky entries are set each time
        // this runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(wifiSecurityMainActivity));
        recyclerView.setAdapter(new RiskAdapter(riskList));
    }
}

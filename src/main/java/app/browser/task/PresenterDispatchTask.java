/*
 * Runs one of two unrelated jobs chosen by kind, casting value and value2 to the types that kind
 * expects. Kind 0 removes a DownloadItem through the downloads presenter's download manager. It
 * then posts a follow-up, built from 1, the presenter and the item, to the main handler. Any other
 * kind treats value as a PrepareScanJunkActivity and value2 as a JunkFinderResult, and requests an
 * interstitial.
 */
package app.browser.task;

import com.ironsource.mj_2;

import model.DownloadItem;
import app.common.InterstitialUtil;
import app.core2.Logger;
import app.junk.JunkFinderResult;
import app.launch.JumpIntentHandler;
import mireria.listeners.PrepareScanAdListener;

import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

public final class PresenterDispatchTask implements Runnable {
    public final int kind;
    public final Object value;
    public final Object value2;

    public PresenterDispatchTask(int kind, Object obj, Object arg) {
        this.kind = kind;
        this.value = obj;
        this.value2 = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object arg = this.value2;
        Object target = this.value;
        switch (kind) {
            case 0:
                WebBrowserDownloadsPresenter webBrowserDownloadsPresenter = (WebBrowserDownloadsPresenter) target;
                DownloadItem downloadInfo = (DownloadItem) arg;
                // The removal happens before the follow-up is posted, so the follow-up sees the
                // item already removed.
                webBrowserDownloadsPresenter.downloadManager.removeDownload(downloadInfo, false);
                webBrowserDownloadsPresenter.mainHandler.post(new mj_2(1, webBrowserDownloadsPresenter, downloadInfo));
                return;
            default:
                final PrepareScanJunkActivity prepareScanJunkActivity = (PrepareScanJunkActivity) target;
                JunkFinderResult junkFinderResult = (JunkFinderResult) arg;
                Logger logger = PrepareScanJunkActivity.LOG;
                // Called before the request, using the activity's current intent.
                JumpIntentHandler.disableAdsForPassiveIntent(prepareScanJunkActivity.getIntent());
                // The listener carries the activity and the scan result; "I_PreScanJunk" is the
                // string key passed with the request.
                InterstitialUtil.requestInterstitial(prepareScanJunkActivity, "I_PreScanJunk", new PrepareScanAdListener(prepareScanJunkActivity, junkFinderResult));
                return;
        }
    }
}

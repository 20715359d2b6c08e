/*
 * Runs one of five deferred actions chosen by kind: showing the prepared scanner's selection, a
 * WebView call, a DelayedAction run, resuming ad loading, or revealing the continue controls of an
 * app-open top bar. Kinds 0 to 3 are explicit; any other kind is treated as the top bar.
 */
package mireria.ui.task;

import android.view.View;
import android.webkit.WebView;

import com.applovin.impl.adview.a_2;

import app.scan.view.SelectionView;

import fancy.lib.ads.ui.view.NativeAppOpenTopBar;
import fancy.lib.mireria.ui.presenter.PrepareScanJunkPresenter;

import widget.DelayedAction;

import ads3.AdMediationManager;
import ads3.AdsAppStateController;

public final class ViewActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ViewActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PrepareScanJunkPresenter presenter = (PrepareScanJunkPresenter) target;
                // The view may be gone by the time this posted action runs, so it is checked
                // first.
                if (((SelectionView) presenter.view) != null) {
                    ((SelectionView) presenter.view).setSelectedFile(presenter.scanner);
                }
                return;
            }

            case 1: {
                WebView webView = (WebView) target;
                a_2.d(webView);
                return;
            }

            case 2: {
                DelayedAction action = (DelayedAction) target;
                action.run(false);
                return;
            }

            case 3: {
                AdMediationManager.ConnectivityCallback callback = (AdMediationManager.ConnectivityCallback) target;
                // Loading resumes only when background loading is allowed or the app is in the
                // foreground; the app-open loader resumes even if the manager is not yet
                // initialized.
                if (callback.manager.adsConfig.backgroundLoading || AdsAppStateController.isAppInForeground()) {
                    if (callback.manager.initialized) {
                        AdMediationManager.logger.debug("Resume ads loading");
                        AdMediationManager.resumeLoadAds(callback.manager);
                    }
                    callback.manager.appOpenLoader.resume();
                }
                return;
            }

            default: {
                NativeAppOpenTopBar topBar = (NativeAppOpenTopBar) target;
                topBar.continueText.setVisibility(View.VISIBLE);
                topBar.progressBar.setVisibility(View.GONE);
                topBar.nextIcon.setVisibility(View.VISIBLE);
                // ready is set after the controls switch from progress to continue.
                topBar.ready = true;
                return;
            }
        }
    }
}

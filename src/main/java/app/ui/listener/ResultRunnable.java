/*
 * Runs one of three deferred tasks chosen by kind, each casting target and payload to the types it
 * needs. Kind 0 closes the compressing screen with RESULT_OK; when the payload is false, it may
 * show an interstitial ad first. Kind 1 loads the browser's current tab, its tab list and its
 * desktop-mode URL lists from the database, then posts a follow-up task to the presenter's main
 * handler. Kind 3 marks the ads provider initialized, applies muting and resumes ads that were
 * waiting. Any other kind does nothing.
 */
package app.ui.listener;

import android.content.Context;
import android.database.Cursor;

import ads3.AdMediationManager;
import ads3.InitCompleteCallback;

import app.ads2.AdmobAdsProvider;
import app.ads2.AdmobInitTimer;
import app.browser.db.ObleBexDatabase;
import app.browser.db.SettingsStore;
import app.browser.db.TabDao;
import app.browser.db.UrlStore;
import browsermodel.TabInfo;
import app.browser2.DesktopModeManager;
import app.browser2.TabController;
import app.browser2.TabPreferences;
import database.BaseDatabaseManager;
import app.remoteconfig.RemoteConfig;

import com.google.android.gms.ads.MobileAds;

import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ResultRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                Boolean bool = (Boolean) this.payload;
                int i = VideoCompressingActivity.DEFAULT_STATE;
                // Ads are considered only for a false payload. A true payload goes straight to
                // finishing.
                if (!bool.booleanValue()) {
                    ResultConsumer resultConsumer = new ResultConsumer();
                    // When the remote flag is off, the consumer gets FALSE directly instead of
                    // through the ad callback.
                    if (RemoteConfig.getInstance().getBoolean("app", "ShowInterstitialAdBeforeTaskResult", true)) {
                        AdMediationManager.getInstance().showInterstitialAd(videoCompressingActivity, "I_TR_VideoCompress", new AdShowedCallback(videoCompressingActivity, resultConsumer));
                    } else {
                        resultConsumer.accept(Boolean.FALSE);
                    }
                }
                // The screen finishes at once in every case, without waiting for any ad. -1 is
                // Activity.RESULT_OK.
                videoCompressingActivity.setResult(-1);
                videoCompressingActivity.finish();
                return;
            case 1:
                WebBrowserPresenter webBrowserPresenter = (WebBrowserPresenter) this.target;
                Context context = (Context) this.payload;
                TabController tabController = webBrowserPresenter.tabStore;
                // The initialized flag makes this database load run only once per TabController,
                // even if this task runs again.
                if (!tabController.initialized) {
                    tabController.initialized = true;
                    TabDao baseDatabaseManager = tabController.dbHelper;
                    Context context2 = tabController.appContext;
                    long currentTabId = TabPreferences.getCurrentTabId(context2);
                    TabInfo tabInfo = null;
                    Cursor cursor = null;
                    try {
                        // Looks up the row whose _id is the stored current tab id, passing the id
                        // as a bound selection argument.
                        cursor = baseDatabaseManager.openHelper.getReadableDatabase().query("tab", null, "_id = ? ", new String[]{String.valueOf(currentTabId)}, null, null, null);
                        // If several rows match, moveToLast takes the last one. If none match,
                        // currentTab ends up null.
                        if (cursor != null && cursor.moveToLast()) {
                            tabInfo = TabDao.readTab(cursor);
                        }
                    } catch (Throwable th) {
                        // The cursor is closed on the failure path before the exception is
                        // rethrown, and on the success path just below.
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw th;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    tabController.currentTab = tabInfo;
                    // Holding the write lock makes clearing and refilling the tab list a single
                    // step for other lock holders. The unlock in finally runs even if queryAllTabs
                    // throws.
                    tabController.writeLock.lock();
                    try {
                        tabController.tabs.clear();
                        tabController.tabs.addAll(baseDatabaseManager.queryAllTabs());
                        tabController.toRemove.clear();
                    } finally {
                        tabController.writeLock.unlock();
                    }
                }
                DesktopModeManager desktopModeManager = DesktopModeManager.getInstance();
                // The application context is stored rather than the caller's context, so the
                // singleton keeps no reference to an activity.
                desktopModeManager.context = context.getApplicationContext();
                desktopModeManager.writeLock.lock();
                try {
                    // Both stores are rebuilt and both URL lists are reloaded under the lock,
                    // which replaces anything loaded before.
                    desktopModeManager.settingsStore = new SettingsStore(context, ObleBexDatabase.getInstance(context));
                    desktopModeManager.urlStore = new UrlStore(context, ObleBexDatabase.getInstance(context));
                    desktopModeManager.enabledUrls.clear();
                    desktopModeManager.enabledUrls.addAll(desktopModeManager.settingsStore.queryAll());
                    desktopModeManager.disabledUrls.clear();
                    desktopModeManager.disabledUrls.addAll(desktopModeManager.urlStore.queryAll());
                } finally {
                    desktopModeManager.writeLock.unlock();
                }
                webBrowserPresenter.mainHandler.post(new com.applovin.impl.mediation.ads.f_2(webBrowserPresenter, 2));
                return;
            case 3:
                AdmobInitTimer admobInitTimer = (AdmobInitTimer) this.target;
                InitCompleteCallback initCompleteCallback = (InitCompleteCallback) this.payload;
                AdmobAdsProvider admobAdsProvider = admobInitTimer.adsProvider;
                // The flag is set before pending ads resume, so requests made from this point on
                // see the provider as initialized.
                admobAdsProvider.initialized = true;
                if (admobAdsProvider.muted) {
                    // A mute requested earlier is applied to the SDK here, after initialization.
                    MobileAds.setAppMuted(true);
                }
                initCompleteCallback.resumePendingAds();
                return;
        }
    }
}

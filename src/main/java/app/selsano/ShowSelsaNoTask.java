/*
 * Replaces the lock view that a SelsaNoManager currently holds with one configured for a package.
 * If the current view is showing, it is dismissed and cleared. The new view is the manager's
 * engine when FeatureToggles.isFeatureOneEnabled is true and its screenState otherwise. Disguise
 * mode and package name are set on it, and it becomes the current listener, but it is not shown
 * here.
 */
package app.selsano;

import app.core3.FeatureToggles;

import fancy.lib.applock.business.selsano.SelsaNoManager;

public final class ShowSelsaNoTask implements Runnable {
    public final SelsaNoManager screen;
    public final String packageName;
    public final boolean disguiseModeEnabled;

    public ShowSelsaNoTask(SelsaNoManager screen, String packageName, boolean disguiseModeEnabled) {
        this.screen = screen;
        this.packageName = packageName;
        this.disguiseModeEnabled = disguiseModeEnabled;
    }

    @Override
    public final void run() {
        SelsaNoManager screen = this.screen;
        String packageName = this.packageName;
        boolean disguiseModeEnabled = this.disguiseModeEnabled;
        SelsaNoManager.LOG.debug("==> doShowSelsaNo, packageName: " + packageName + ", isDisguiseLockModeEnabled: " + disguiseModeEnabled);
        SelsaNoView selsaNoHelper = screen.listener;
        if (selsaNoHelper != null) {
            // A current view that is not showing is replaced without a dismiss call.
            if (selsaNoHelper.isShowing()) {
                SelsaNoManager.LOG.debug("dismiss in doShowSelsaNo");
                screen.listener.dismiss();
                screen.listener = null;
            }
        }
        SelsaNoView newHelper;
        boolean enabled = FeatureToggles.isFeatureOneEnabled(screen.appContext);
        if (enabled) {
            newHelper = screen.engine;
        } else {
            newHelper = screen.screenState;
        }
        newHelper.setDisguiseLockMode(disguiseModeEnabled);
        newHelper.setPackageName(packageName);
        screen.listener = newHelper;
    }
}

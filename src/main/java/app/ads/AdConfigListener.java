/*
 * Declares callbacks for app init, app start, and remote config being ready or refreshed. Every
 * method defaults to doing nothing.
 */
package app.ads;

import fancy.battery.MainApplication;

public interface AdConfigListener {

    default void onAppInit(MainApplication application) {
    }

    default void onAppStarted(MainApplication application) {
    }

    default void onRemoteConfigReady(MainApplication application) {
    }

    default void onRemoteConfigRefreshed() {
    }
}

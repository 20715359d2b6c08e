package oblebex;

import fancy.lib.oblebex.ui.view.WebBrowserErrorView;

/**
 * The error view's callback of a browser tab: builder is the tab whose page the retry button
 * reloads.
 */
public final class DeviceHwvConsumer implements WebBrowserErrorView.Callback {
    /**
     * Held strongly, so the fragment stays reachable while the error view keeps this callback.
     */
    public final WebBrowserFragment builder;

    public DeviceHwvConsumer(WebBrowserFragment builder) {
        this.builder = builder;
    }
}

/*
 * Holds the home fragment as the side message view's host; it defines no methods.
 */
package app.home;

import fancy.lib.main.ui.view.SideMessageView;

public final class SideMessageCallback implements SideMessageView.MessageHost {
    public final HomeFragment fragment;

    public SideMessageCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
}

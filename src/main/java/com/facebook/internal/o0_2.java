package com.facebook.internal;

import fancy.lib.oblebex.ui.view.WebBrowserHomeView;
import oblebex.WebBrowserFragment;

import android.view.View;

import fancy.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;

/**
 * Click action chosen by {@code kind} (an app listener filed under this package name).
 */
public final class o0_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public o0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // The engine is ready: the user picks a deep or a normal scan.
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) target;
                // Each click creates a new dialog under the same tag.
                new AntivirusEngineReadyActivity.DeepScanDialog().showSafely(activity, "DeepScanDialogFragment");
                break;
            }
            case 2: {
                // The browser home view's "more" button opens the tab's more menu.
                WebBrowserHomeView homeView = (WebBrowserHomeView) target;
                // Without a callback, the click does nothing.
                if (homeView.callback != null) {
                    // The callback must be a HomeCallback; any other type throws
                    // ClassCastException.
                    WebBrowserFragment fragment = ((WebBrowserFragment.HomeCallback) homeView.callback).owner;
                    // The clicked view is passed on, so the menu can be placed relative to the
                    // button.
                    WebBrowserFragment.showMoreMenu(fragment, view);
                }
                break;
            }
            default:
                // Unknown kinds are ignored silently here, unlike the app's other kind switches.
                break;
        }
    }
}

/*
 * Forwards a permission result to the Wi-Fi security view's exit-choice handler. It looks the view
 * up on the presenter at call time, so a detached view simply ignores the result.
 */
package app.wifisecurity;

import app.permission.PermissionRequester;
import app.wifisecurity.view.WifiSecurityMainView;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;


public final class StateCallback implements PermissionRequester.PermissionResultListener {

    public final Object target;

    public StateCallback(Object target) {
        this.target = target;
    }

    @Override // app.permission.PermissionRequester.PermissionResultListener
    public void onPermissionResult(boolean granted) {
        WifiSecurityMainView view = (WifiSecurityMainView) ((WifiSecurityMainPresenter) this.target).view;
        if (view == null) {
            return;
        }
        view.handleExitChoice(granted);
    }
}

/*
 * Holds a DisguiseLockPresenter reference in a final field that the constructor sets once.
 */
package app.breakin;

import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

public final class DisguisePresenterHolder {
    public final DisguiseLockPresenter presenter;

    public DisguisePresenterHolder(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }
}

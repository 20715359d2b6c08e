package com.applovin.impl.sdk.ad;

import app.evvator.RemoveGamesTask;

import contract.IRemoveGamePresenter;

/**
 * The app's merged lambda (not AppLovin code): a presenter's task listener holding its presenter
 * in {@link #a}. The app manager's size and last-used tasks read the presenter from it; as the
 * remove-games listener it reloads the remaining games once the chosen ones are removed.
 */
public final class r_2 implements RemoveGamesTask.RemoveGamesListener {
    public final Object a;

    public r_2(Object target) {
        this.a = target;
    }

    @Override
    public final void onGamesRemoved() {
        // Targets that are not an IRemoveGamePresenter are ignored, so other uses of this class do
        // nothing here.
        if (a instanceof IRemoveGamePresenter) {
            ((IRemoveGamePresenter) a).loadApps();
        }
    }
}

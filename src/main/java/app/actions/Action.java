package app.actions;

import app.core2.Logger;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

import telsara.TelsaRaManager;

/**
 * Runnable whose kind picks the action on the captured target.
 * Kind 2: notification access was granted on the system settings page, so the notification
 * cleaner is switched on and its list reloaded.
 */
public final class Action implements Runnable {
    public final Object target;
    public final int kind;

    public Action(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                Logger log = TelsaRaMainActivity.LOG;
                log.debug("Notification access granted, enable notification clean");
                // The cleaner is enabled before the presenter restarts, so the reload sees it
                // switched on.
                TelsaRaManager.getInstance(activity).enable();
                activity.presenterHolder.getPresenter().start();
                break;
            }
            default:
                // Any kind but 2 throws instead of doing nothing.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}

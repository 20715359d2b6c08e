package com.applovin.impl.mediation.ads;

import com.google.android.ump.UserMessagingPlatform;

import app.consent.CompleteCallback;
import app.consent.ConsentHelper;
import app.consent.LoadConsentFormCallback;
import app.consentflow.FormDismissedAction;
import fancy.lib.common.ui.activity.AppBaseActivity;

/**
 * The app's merged lambda (not AppLovin code). Kind 2: after the consent info refresh succeeded,
 * load and show the consent form if it is required; the callback runs when the form is done.
 */
public final class n_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public n_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only kind 2 is handled. Any other kind throws IllegalStateException.
        switch (this.kind) {
            case 2: {
                // first is the completion callback and second the activity. Swapping them makes
                // the casts fail.
                CompleteCallback callback = (CompleteCallback) this.first;
                AppBaseActivity activity = (AppBaseActivity) this.second;
                ConsentHelper.logger.info("==> loadAndShowConsentFormIfRequired");
                // UMP decides whether a form is needed at all. The form needs an activity to show
                // on, which is why the activity goes in twice.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        new LoadConsentFormCallback(activity, new FormDismissedAction(callback)));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}

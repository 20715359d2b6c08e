package com.applovin.impl.mediation.debugger;

import android.app.Activity;
import android.content.DialogInterface;

import app.core3.AppPrefs;

import fancy.lib.oblebex.ui.activity.MultiSelectTip4DocumentSelectorActivity;

/**
 * The app's merged lambda (not AppLovin code), a dialog button's click. Kind 5: "never show" on
 * the document selector's multi-select tip: the tip is not to be shown again.
 */
public final class c_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only kind 5 is handled, and other kinds throw. The button index in which is ignored.
        switch (kind) {
            case 5: {
                MultiSelectTip4DocumentSelectorActivity.MultiSelectTipDialogFragment fragment =
                        (MultiSelectTip4DocumentSelectorActivity.MultiSelectTipDialogFragment) target;
                Activity activity = fragment.getActivity();
                // A fragment detached from its activity has no context for the prefs. The choice
                // is then not saved, so the tip can show again.
                if (activity != null) {
                    AppPrefs.prefs.putBoolean(activity, "show_multi_select_tip_4_document_selector", false);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}

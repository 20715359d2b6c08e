package com.applovin.impl;

import android.widget.Toast;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

/**
 * The app's merged lambda (not AppLovin code): a runnable chosen by kind. Kind 2: closes the
 * clipboard "clearing" progress dialog and tells the user the history was cleared.
 */
public final class nb_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public nb_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only kind 2 acts. Other kinds do nothing.
        switch (kind) {
            case 2: {
                ProgressDialogFragment dialog = (ProgressDialogFragment) first;
                // A null dialog ends the run with no toast.
                if (dialog == null) {
                    return;
                }
                // The toast needs a context and second must be the message string. A dialog with
                // no context skips the toast but is still dismissed.
                if (dialog.getContext() != null) {
                    Toast.makeText(dialog.getContext(), (String) second, Toast.LENGTH_SHORT).show();
                }
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            default:
                break;
        }
    }
}

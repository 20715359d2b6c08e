package app.ui.listeners;

import android.content.DialogInterface;

// Stores the chosen item index in the shared one-element array.
public final class SelectedIndexClickListener implements DialogInterface.OnClickListener {
    /**
     * Must hold at least one element; only index 0 is written, so the last tapped item wins.
     */
    public final int[] selection;

    public SelectedIndexClickListener(int[] selection) {
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selection[0] = which;
    }
}

/*
 * Handles taps on the clean button of a summary junk row by looking up that row's RecycleBatch in
 * the owning adapter and passing it to the main activity's presenter through onFilesLoaded.
 */
package app.ui.recyclebin;

import android.view.View;

import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;

import app.melmerel.recycle.RecycleBatch;

import contract.IWhatsAppCleanerMainPresenter;

public final class CleanButtonListener implements View.OnClickListener {
    public final JunkSummaryAdapter.JunkViewHolder holder;

    public CleanButtonListener(JunkSummaryAdapter.JunkViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        JunkSummaryAdapter adapter = holder.getAdapter();
        MelmeRelMainActivity.AdapterListener listener = adapter.listener;
        // The adapter's listener is only checked as a gate and is never called; a holder that is
        // not bound reports -1, which this check rejects.
        if (listener != null && holder.getBindingAdapterPosition() >= 0) {
            RecycleBatch item = (RecycleBatch) adapter.items.get(holder.getBindingAdapterPosition());
            if (item == null) {
                return;
            }
            ((IWhatsAppCleanerMainPresenter) adapter.activity.presenter.get()).onFilesLoaded(item);
        }
    }
}

package contract;

import android.content.Context;

import app.melmerel.recycle.RecycleResult;

import presenter2.MvpView;

/**
 * View of the WhatsApp cleaner main screen.
 */
public interface IWhatsAppCleanerMainView extends MvpView {
    Context getContext();

    /**
     * Shown while the scan runs, before onSizeUpdated delivers the result.
     */
    void showPreparingView();

    /**
     * The scan result: the total size and one batch per kind of file.
     */
    void onSizeUpdated(RecycleResult result);
}

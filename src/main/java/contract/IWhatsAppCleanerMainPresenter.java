package contract;

import app.melmerel.recycle.RecycleBatch;

import presenter.Presenter;

/**
 * Presenter of the WhatsApp cleaner main screen: scans the WhatsApp folders and deletes the files
 * of a batch.
 */
public interface IWhatsAppCleanerMainPresenter extends Presenter {
    /**
     * Scans the WhatsApp folders.
     */
    void startScan();

    /**
     * Deletes the files of the given batch.
     */
    void onFilesLoaded(RecycleBatch batch);
}

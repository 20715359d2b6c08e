package contract;

import java.util.HashSet;

import presenter.Presenter;

/**
 * Presenter of the file recycle bin: loads the recycled files, restores and deletes for good the
 * chosen ones.
 */
public interface IFileRecycleBinPresenter extends Presenter {
    void loadRecycledFiles();

    /**
     * Restores the chosen recycled files.
     */
    void recoveryFile(HashSet files);

    /**
     * Deletes the chosen recycled files for good.
     */
    void deletePhotos(HashSet files);
}

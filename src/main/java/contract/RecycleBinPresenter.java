package contract;

import java.util.ArrayList;

import fancy.lib.alvavel.model.RecycleBinPhoto;
import presenter.Presenter;

/**
 * Presenter of the photo recycle bin: loads the recycled photos, restores or deletes the chosen.
 */
public interface RecycleBinPresenter extends Presenter {
    /**
     * Reloads the recycled photos.
     */
    void emitReload();

    /**
     * Deletes the chosen photos for good.
     */
    void deletePhotos(ArrayList<RecycleBinPhoto> photos);

    /**
     * Puts the chosen photos back.
     */
    void restorePhotos(ArrayList<RecycleBinPhoto> photos);
}

package contract;

import java.util.ArrayList;

import app.gallery.ImageFolder;
import presenter.Presenter;

/**
 * Presenter of the photo compress gallery.
 */
public interface PhotoCompressGalleryPresenter2 extends Presenter {
    void loadData();

    /**
     * The folders found by loadData.
     */
    ArrayList<ImageFolder> getImageFolders();
}

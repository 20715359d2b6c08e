package contract;

import app.gallery.ImageModel;
import presenter.Presenter;

/**
 * Presenter of the photo compress preview.
 */
public interface PhotoCompressPreviewPresenter2 extends Presenter {
    /**
     * quality is the JPEG/WebP quality that the after-preview is compressed at.
     */
    void loadPreview(ImageModel photo, int quality);
}

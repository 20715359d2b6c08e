package contract;

import android.content.Context;

import app.gallery.ImageModel;
import presenter2.MvpView;

/**
 * The photo compress preview: a photo before and after compressing at the chosen quality.
 */
public interface PhotoCompressPreviewView extends MvpView {
    @Override
    Context getContext();

    /**
     * Shown while the compressed preview of this photo is made.
     */
    void showPreviewLoading(ImageModel photo);

    /**
     * The photo, with its preview ready.
     */
    void setPreviewPhoto(ImageModel photo);
}

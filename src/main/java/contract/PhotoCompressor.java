package contract;

import presenter.Presenter;

/**
 * Presenter of the photo compressing screen: compresses photos (MediaStore ids) at a JPEG/WebP
 * quality, and can be cancelled between photos.
 */
public interface PhotoCompressor extends Presenter {
    /**
     * The ids are MediaStore ids, and quality applies to every photo.
     */
    void startCompress(long[] photoIds, int quality);

    /**
     * Takes effect between photos, not during one.
     */
    void cancel();
}

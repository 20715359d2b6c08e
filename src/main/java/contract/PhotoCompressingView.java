package contract;

import android.content.Context;

import presenter2.MvpView;

/**
 * The photo compressing screen: the number of photos, each one done, and the sizes at the end.
 */
public interface PhotoCompressingView extends MvpView {
    @Override
    Context getContext();

    void onCompressStart(int totalCount);

    /**
     * compressedCount runs up to totalCount as the photos finish.
     */
    void onProgressUpdate(int totalCount, int compressedCount);

    /**
     * sizeBefore and sizeAfter are the photos' total sizes before and after compressing.
     */
    void onCompressFinished(int totalCount, int compressedCount, long sizeBefore, long sizeAfter);
}

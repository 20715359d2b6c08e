package contract;

import android.content.Context;

import java.util.ArrayList;

import presenter2.MvpView;

/**
 * The photo compress gallery: the photos by day, to choose from.
 */
public interface PhotoCompressGalleryView extends MvpView {
    @Override
    Context getContext();

    /**
     * The photos grouped by day.
     */
    void showImages(ArrayList groups);
}

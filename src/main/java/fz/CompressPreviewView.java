package fz;

import android.content.Context;

import java.util.List;

import presenter2.MvpView;

/**
 * The video compress preview screen, as its presenter drives it when videos are deleted.
 */
public interface CompressPreviewView extends MvpView {
    @Override
    Context getContext();

    /**
     * Shown while the deletion runs, before onVideosDeleted.
     */
    void showLoading();

    /** The paths that were deleted. */
    void onVideosDeleted(List<String> deletedPaths);
}

package fz;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import presenter2.MvpView;
import videomodel.CacheFile2;
import videomodel.CompressResult;

/**
 * The video compressing screen: the videos to compress, the one being compressed and its
 * progress, each result, and all results at the end.
 */
public interface VideoCompressingView extends MvpView {
    @Override
    Context getContext();

    /**
     * The class comment gives the order: the loaded videos, then for each video its current item,
     * progress and result, then showVideos.
     */
    void showLoadedVideos(List<CacheFile2> videos);

    void showCurrentItem(CacheFile2 video);

    void updateItemProgress(CacheFile2 video, int progress);

    void showCompressResult(CompressResult result);

    /** All results; compressing has ended. */
    void showVideos(ArrayList results);
}

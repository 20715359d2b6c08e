package fz;

import android.content.Context;

import java.util.List;

import presenter2.MvpView;
import videomodel.CacheFile2;

/**
 * The video compress list screen: shows a loading state, then the videos on the device.
 */
public interface VideoListView extends MvpView {
    @Override
    Context getContext();

    /**
     * Shown before onVideosLoaded delivers the videos.
     */
    void showLoading();

    void onVideosLoaded(List<CacheFile2> videos);
}

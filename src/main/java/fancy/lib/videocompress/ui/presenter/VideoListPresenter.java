/*
 * Reloads the video list screen. On attach it takes the view's context and the shared
 * VideoCompressManager, and reloadVideos shows the loading state before handing a task built with
 * this presenter to the high-priority pool. Detaching clears both references.
 */
package fancy.lib.videocompress.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.g9_2;

import fz.VideoListContract;
import fz.VideoListView;

import app.core2.ThreadPools;

import presenter.BasePresenter;

import presenter2.MvpView;

import app.compress.VideoCompressManager;

public class VideoListPresenter extends BasePresenter implements VideoListContract {
    public Context context;
    public VideoCompressManager videoManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onDetach() {
        context = null;
        videoManager = null;
    }

    @Override
    public final void reloadVideos() {
        VideoListView view = (VideoListView) this.view;
        // Without an attached view the reload is skipped and no task is queued.
        if (view == null) {
            return;
        }

        view.showLoading();
        ThreadPools.highPriorityPool.execute(new g9_2(this, 2));
    }

    @Override
    public final void onAttach(MvpView view) {
        context = ((VideoListView) view).getContext();
        videoManager = VideoCompressManager.getInstance(context);
    }

}

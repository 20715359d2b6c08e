/*
 * Drives the compressing screen through the shared VideoCompressManager, which holds the video
 * list, the running compress task and its cancel flag. onAttach registers the inner listener with
 * the manager and onDetach removes it. The listener may be called from the compress thread, so it
 * sends every view update through a main-looper Handler. When the manager already holds a list,
 * loadVideos and startCompressing show what is in progress, so a reopened screen picks up a
 * running job.
 */
package fancy.lib.videocompress.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import videomodel.CacheFile2;
import videomodel.CompressResult;

import com.applovin.impl.b9_2;
import com.applovin.impl.d9_2;

import app.servicestarter.ForegroundServiceStarter;

import fancy.lib.videocompress.service.VideoCompressService;

import fz.VideoCompressingContract;
import fz.VideoCompressingView;

import gz.ItemCompleteTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import app.core2.ThreadPools;

import app.common.CollectionUtils3;

import presenter.BasePresenter;

import presenter2.MvpView;

import app.compress.CompressRunnable;
import app.compress.VideoCompressManager;

public class VideoCompressingPresenter extends BasePresenter implements VideoCompressingContract {
    public Context context;
    public VideoCompressManager videoManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void loadVideos(ArrayList paths) {
        VideoCompressingView view = (VideoCompressingView) this.view;
        if (view == null) {
            return;
        }

        // A non-empty manager list means a job has already set it up, so it is shown directly and
        // not reloaded from the paths.
        List<CacheFile2> videos = videoManager.videoList;
        if (videos.isEmpty()) {
            if (CollectionUtils3.isEmpty(paths)) {
                view.showLoadedVideos(Collections.emptyList());
                return;
            }
            ThreadPools.highPriorityPool.execute(new b9_2(3, this, paths));
            return;
        }
        view.showLoadedVideos(videos);
    }

    @Override
    public final void startCompressing(int outputPercent, List paths, boolean deleteOriginFile) {
        // A new job starts only when the manager list is empty. The paths are copied into an
        // unmodifiable list, so later changes to the caller's list do not reach the job, and any
        // cancel flag left by an earlier cancel is cleared.
        if (CollectionUtils3.isEmpty(videoManager.videoList)) {
            VideoCompressManager videoManager = this.videoManager;
            videoManager.videoList = Collections.unmodifiableList(new ArrayList<>(paths));
            videoManager.cancelled.set(false);
            Context context = videoManager.context;
            // Start the compress service, then run the compression job in the background
            ForegroundServiceStarter.getInstance(context).startService(new Intent(context, VideoCompressService.class), true, false, null);
            // The Future is kept on the manager so that cancelCompressing can interrupt it.
            videoManager.compressTask = videoManager.executor.submit(new CompressRunnable(videoManager, outputPercent, deleteOriginFile));
            return;
        }

        VideoCompressManager videoManager = this.videoManager;
        CacheFile2 compressingVideo = videoManager.selectedVideo;
        VideoCompressingView view = (VideoCompressingView) this.view;
        if (view == null) {
            return;
        }

        // When a job is already running, the view is brought up to date: it gets the video being
        // compressed if one is selected, and otherwise the pending results.
        if (compressingVideo != null) {
            view.showCurrentItem(compressingVideo);
            return;
        }

        view.showVideos(new ArrayList<>(videoManager.pendingResults));
    }

    @Override
    public final void onDetach() {
        videoManager.listeners.remove(listener);
        context = null;
        // Dropping queued callbacks stops throttled progress flushes and other posted updates from
        // running after detach. videoManager is kept here, unlike in the other presenters.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onAttach(MvpView view) {
        context = ((VideoCompressingView) view).getContext();
        videoManager = VideoCompressManager.getInstance(context);
        videoManager.listeners.add(listener);
    }

    @Override
    public final void cancelCompressing() {
        VideoCompressManager videoManager = this.videoManager;
        videoManager.cancelled.set(true);
        Future compressFuture = videoManager.compressTask;
        if (compressFuture != null) {
            // cancel(true) interrupts the worker thread. If no task was ever submitted, only the
            // flag is set.
            compressFuture.cancel(true);
            videoManager.compressTask = null;
        }
    }

    public final ProgressListener listener = new ProgressListener();

    public final class ProgressListener implements VideoCompressManager.CompressListener {
        /**
         * Holds only the newest progress. Each onProgress overwrites it, so updates that arrive
         * within one 300 ms window collapse into the last one.
         */
        private volatile Pair<CacheFile2, Integer> lastResult;
        /**
         * Time of the last flush. Because it starts at 0, the first onProgress flushes at once.
         */
        private long lastTime = 0L;

        @Override
        public final void onVideoSelected(CacheFile2 medium) {
            VideoCompressingView view = (VideoCompressingView) VideoCompressingPresenter.this.view;
            if (view != null) {
                // Called from the compress thread: the view is updated on the main thread.
                handler.post(() -> view.showCurrentItem(medium));
            }
        }

        @Override
        public final void onResult(CompressResult result) {
            VideoCompressingView view = (VideoCompressingView) VideoCompressingPresenter.this.view;
            if (view != null) {
                handler.post(new d9_2(this, view, result, 2));
            }
        }

        @Override
        public final void onProgress(CacheFile2 video, int state) {
            lastResult = new Pair<>(video, state);
            long dur = SystemClock.elapsedRealtime() - lastTime;
            // Limit view updates to one every 300 ms
            if (dur >= 300L) {
                handler.post(() -> this.flushResult());
                return;
            }

            // Otherwise the update waits out the rest of the window: with the last flush at 1000
            // ms and progress at 1100 ms, dur is 100 and the delay is 200 ms.
            handler.postDelayed(new ItemCompleteTask(this, state), Math.max(0L, 300L - dur));
        }

        public final void flushResult() {
            lastTime = SystemClock.elapsedRealtime();
            VideoCompressingView view = (VideoCompressingView) VideoCompressingPresenter.this.view;
            // lastResult is cleared after it is shown, so a later flush with no new progress
            // leaves the view unchanged.
            if (view != null && lastResult != null) {
                view.updateItemProgress(lastResult.first, lastResult.second.intValue());
                lastResult = null;
            }
        }

        @Override
        public final void onListLoaded(ArrayList videoList) {
            VideoCompressingView view = (VideoCompressingView) VideoCompressingPresenter.this.view;
            if (view != null) {
                handler.post(() -> view.showVideos(videoList));
            }
        }

    }
}

/*
 * Deletes videos for the compress preview screen. On attach it takes the view's context and the
 * shared VideoCompressManager, and deleteVideos shows the view's loading state and hands the paths
 * to a task on the high-priority pool. Detaching clears both references.
 */
package fancy.lib.videocompress.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.fh_2;

import fz.CompressPreviewContract;
import fz.CompressPreviewView;

import java.util.ArrayList;

import app.core2.ThreadPools;

import presenter.BasePresenter;

import presenter2.MvpView;

import app.compress.VideoCompressManager;

public class CompressPreviewPresenter extends BasePresenter implements CompressPreviewContract {
    public Context context;
    public VideoCompressManager videoManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onDetach() {
        context = null;
        videoManager = null;
    }

    @Override
    public final void onAttach(MvpView view) {
        context = ((CompressPreviewView) view).getContext();
        videoManager = VideoCompressManager.getInstance(context);
    }

    @Override
    public final void deleteVideos(ArrayList paths) {
        CompressPreviewView view = (CompressPreviewView) this.view;
        // If no view is attached, nothing can show the loading state, so the delete is not
        // started.
        if (view == null) {
            return;
        }

        view.showLoading();
        ThreadPools.highPriorityPool.execute(new fh_2(2, this, paths));
    }
}

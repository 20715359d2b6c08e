/*
 * Kind 0 appends a storage-used row with the used percent to an InitEngineActivity list and
 * scrolls to it. Kind 1 tells a similar photos view that its data changed. Any other kind casts
 * owner to M1 and calls M1.g on it.
 */
package app.main.listener;

import com.inmobi.media.M1;

import fancy.lib.main.ui.activity.InitEngineActivity;

import fancybattery.clean.security.phonemaster.R;

import app.callbacks.StringUtils;

import device.StorageUtils;

import engine.InitEngineItem;

import photo.task.FindSimilarPhotosTask;
import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter;

import contract.SimilarPhotosView;

/**
 * Runs one of several small tasks, chosen by kind, on the captured value.
 */
public final class StorageUsageRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public StorageUsageRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                InitEngineActivity activity = (InitEngineActivity) owner;
                activity.optimizeInfoList.add(
                        new InitEngineItem(
                                activity.getString(R.string.text_title_storage_used),
                                StringUtils.appendSuffix(
                                        StorageUtils.getUsedStoragePercent(), "%")));
                activity.adapter.notifyDataSetChanged();
                // getItemCount() - 1 is the index of the row just appended.
                activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
                break;
            }
            case 1: {
                FindSimilarPhotosTask.ScanListener pictureCleanScannerWrapperImpl = (FindSimilarPhotosTask.ScanListener) owner;
                // If the task has no callback, or the presenter has no view, nothing is refreshed
                // and the run ends quietly.
                AlvaVelMainPresenter.SelectionListener listener = pictureCleanScannerWrapperImpl.task.callback;
                if (listener != null) {
                    SimilarPhotosView view = (SimilarPhotosView) listener.presenter.view;
                    if (view != null) {
                        view.notifyDataChanged();
                    }
                }
                break;
            }
            default: {
                M1.g((M1) owner);
                break;
            }
        }
    }

}

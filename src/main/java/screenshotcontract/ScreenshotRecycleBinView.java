package screenshotcontract;

import android.content.Context;

import java.util.List;

import presenter2.MvpView;
import screenshot.list.RecycleBinScreenshotGroup;

/**
 * The screenshot recycle bin screen: the recycled screenshots by days left, and the progress of a
 * restore or a permanent delete.
 */
public interface ScreenshotRecycleBinView extends MvpView {
    @Override
    Context getContext();

    void onRecycleBinLoaded(List<RecycleBinScreenshotGroup> groups);

    /**
     * numberOfTasks is how many items the restore covers.
     */
    void showRestoringProgress(int numberOfTasks);

    /** Restore progress: how many are done. */
    void showCount(int restoredCount);

    /** Restore finished with this many attempted. */
    void showResult(int restoredCount);

    /**
     * numberOfTasks is how many items the delete covers.
     */
    void showDeletingProgress(int numberOfTasks);

    /**
     * deletedCount is how many are done so far.
     */
    void updateDeletingProgress(int deletedCount);

    /**
     * Called once the delete has finished.
     */
    void dismissDeleteProgress();
}

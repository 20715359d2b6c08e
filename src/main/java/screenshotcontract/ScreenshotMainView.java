package screenshotcontract;

import android.content.Context;

import java.util.ArrayList;

import presenter2.MvpView;
import screenshot.list.ScreenshotListAdapter;

/**
 * The screenshot cleaner screen: the screenshots by month, and the progress of moving the chosen
 * ones to the recycle bin.
 */
public interface ScreenshotMainView extends MvpView {
    @Override
    Context getContext();

    void showLoading();

    /**
     * groups holds the screenshots by month. totalSize is the size of all of them together.
     */
    void onScreenshotsLoaded(ArrayList<ScreenshotListAdapter> groups, long totalSize);

    /**
     * cleanCount is how many are about to be moved.
     */
    void showCleaningProgress(int cleanCount);

    void updateCleaningProgress(int cleanedCount);

    /**
     * cleanedCount is how many were moved.
     */
    void onCleanFinished(int cleanedCount);
}

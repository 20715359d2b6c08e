package screenshotcontract;

import java.util.ArrayList;

import presenter.Presenter;

/**
 * Presenter of the screenshot recycle bin screen.
 */
public interface ScreenshotRecycleBinContract extends Presenter {
    /** Loads the recycled screenshots again. */
    void clearRecycleBin();

    /**
     * Moves the given screenshots out of the recycle bin.
     */
    void restoreScreenshots(ArrayList screenshots);

    /**
     * Deletes the given screenshots for good.
     */
    void deleteScreenshots(ArrayList screenshots);
}

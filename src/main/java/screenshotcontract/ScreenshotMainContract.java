package screenshotcontract;

import java.util.ArrayList;

import presenter.Presenter;

/**
 * Presenter of the screenshot cleaner screen.
 */
public interface ScreenshotMainContract extends Presenter {
    /**
     * Loads the screenshots again and hands them to the view.
     */
    void reloadScreenshots();

    /** Moves the given screenshots to the recycle bin. */
    void cleanScreenshots(ArrayList screenshots);
}

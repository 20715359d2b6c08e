package com.applovin.impl.sdk;

import java.util.ArrayList;

import fancy.lib.screenshotclean.model.RecycleBinScreenshot;
import fancy.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import screenshotcontract.ScreenshotRecycleBinView;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread; kind picks the action.
 * Kind 4: deletes the given recycled screenshots for good, reporting each one to the screen, then
 * loads the recycle bin again.
 */
public final class j0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public j0_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only kind 4 is handled; other kinds throw.
        switch (kind) {
            case 4: {
                ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) target;
                // The argument must be an ArrayList of RecycleBinScreenshot.
                presenter.screenshotRepo.deleteScreenshots((ArrayList<RecycleBinScreenshot>) argument,
                        (total, index) -> presenter.mainHandler.post(() -> {
                            ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) presenter.view;
                            if (view != null) {
                                view.updateDeletingProgress(index + 1);
                            }
                        }));
                // Posted once deleteScreenshots has returned.
                presenter.mainHandler.post(() -> {
                    ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) presenter.view;
                    if (view != null) {
                        view.dismissDeleteProgress();
                        // The bin is reloaded only while the view is attached.
                        presenter.clearRecycleBin();
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}

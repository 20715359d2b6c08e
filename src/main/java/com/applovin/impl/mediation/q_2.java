package com.applovin.impl.mediation;

import browsermodel.TabInfo;

import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;

import tasks.DispatchRunnable;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread. Kind 1: the browser
 * switches to the given tab.
 */
public final class q_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public q_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Only kinds 1 and 4 are handled. Any other kind throws IllegalStateException.
        switch (kind) {
            case 1: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) target;
                // arg must be a TabInfo, and only its id is used.
                presenter.tabStore.setCurrentTab(((TabInfo) arg).id);
                presenter.mainHandler.post(new DispatchRunnable(presenter, 1));
                return;
            }
            case 4: {
                // Screenshot cleaner (P8): moves the chosen screenshots into the recycle bin
                // folder under a random name, records each, reports progress, then reloads.
                fancy.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter presenter =
                        (fancy.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter) target;
                android.content.Context context = presenter.screenshotRepo.context;
                java.util.ArrayList<String> scanPaths = new java.util.ArrayList<>();
                int cleaned = 0;
                long cleanedSize = 0L;
                int index = 0;
                // arg must be a list of Screenshot. An empty list still reports a finish of 0 and
                // adds 0 bytes of saved space.
                for (Object item : (java.util.ArrayList) arg) {
                    fancy.lib.screenshotclean.model.Screenshot shot = (fancy.lib.screenshotclean.model.Screenshot) item;
                    java.io.File file = new java.io.File(shot.path);
                    // A fresh UUID names each file in the bin, so two screenshots with the same
                    // file name never collide. The uuid is stored to find the file again.
                    String uuid = java.util.UUID.randomUUID().toString();
                    java.io.File binFile = new java.io.File(app.core3.RecycleBinDirs.getScreenshotsDir(context), uuid);
                    // A missing file or a failed rename is logged and skipped. It still counts
                    // toward progress but not toward the cleaned totals.
                    if (file.exists() && file.renameTo(binFile)) {
                        android.content.ContentValues values = new android.content.ContentValues();
                        values.put("source_path", shot.path);
                        values.put("uuid", uuid);
                        values.put("deleted_time", System.currentTimeMillis());
                        values.put("width", shot.width);
                        values.put("height", shot.height);
                        values.put("size", shot.size);
                        values.put("date_taken", shot.date);
                        // insert returns -1 on error, hence the > 0 test. On failure the file
                        // stays in the bin but is not counted, scanned or added to saved space.
                        if (presenter.screenshotRepo.repository.dbHelper.getWritableDatabase()
                                .insert("screenshot_recycle_bin", null, values) > 0L) {
                            cleaned++;
                            cleanedSize += shot.size;
                            scanPaths.add(shot.path);
                        } else {
                            screenshot.RecycleBinLogger.logger.error("Fail to record recycled screenshot, " + shot.path);
                        }
                    } else {
                        screenshot.RecycleBinLogger.logger.error("Fail to move screenshot, " + shot.path);
                    }
                    // Copied into a final local so each posted lambda reports its own count. For
                    // example, three items post 1, 2, then 3.
                    int done = ++index;
                    presenter.mainHandler.post(() -> {
                        screenshotcontract.ScreenshotMainView view = (screenshotcontract.ScreenshotMainView) presenter.view;
                        if (view != null) {
                            view.updateCleaningProgress(done);
                        }
                    });
                }
                // Only paths that were moved and recorded are rescanned, so the media store drops
                // just those.
                if (!scanPaths.isEmpty()) {
                    app.servicestarter.MediaStoreHelper.scanFiles(context, scanPaths);
                }
                // Saved space is the sum of sizes of recorded shots only. For example, 2 MB plus 3
                // MB adds 5 MB.
                app.core3.AppPrefs.addSavedSpace(context, cleanedSize);
                int cleanedCount = cleaned;
                presenter.mainHandler.post(() -> {
                    screenshotcontract.ScreenshotMainView view = (screenshotcontract.ScreenshotMainView) presenter.view;
                    if (view != null) {
                        view.onCleanFinished(cleanedCount);
                        // The reload runs only while a view is attached.
                        presenter.reloadScreenshots();
                    }
                });
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}

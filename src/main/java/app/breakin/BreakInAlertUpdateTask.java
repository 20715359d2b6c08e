/*
 * Deletes a batch of break-in alert reports and then refreshes the list view. Each map entry names
 * one report, with a Long key and a String value that are passed to deleteReport. After the loop,
 * a runnable posted to the presenter's handler queries the reports again and gives the cursor to
 * the view if one is attached.
 */
package app.breakin;

import fancy.lib.applock.ui.presenter.BreakInAlertListPresenter;

import java.util.Map;

import app.common.CollectionUtils2;
import antivirus.view.FileCursorView;

public final class BreakInAlertUpdateTask implements Runnable {
    public final Map fileMap;
    public final BreakInAlertListPresenter presenter;

    public BreakInAlertUpdateTask(BreakInAlertListPresenter breakInAlertListPresenter, Map map) {
        this.presenter = breakInAlertListPresenter;
        this.fileMap = map;
    }

    @Override
    public final void run() {
        String str;
        // An empty map does nothing at all: nothing is deleted and no refresh is posted.
        boolean b = CollectionUtils2.isMapEmpty(this.fileMap);
        if (!b) {
            Long l;
            for (Object item : this.fileMap.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Keys must be Long and values must be String. Otherwise a cast throws partway
                // through the batch, after the earlier deletions have already run.
                l = (Long) entry.getKey();
                str = (String) entry.getValue();
                this.presenter.database.deleteReport(l, str);
            }
            this.presenter.handler.post(new Runnable() {
                @Override
                public final void run() {
                    BreakInAlertListPresenter breakInAlertListPresenter = BreakInAlertUpdateTask.this.presenter;
                    FileCursorView fileCursorView = (FileCursorView) breakInAlertListPresenter.view;
                    if (fileCursorView != null) {
                        fileCursorView.showFileCursor(breakInAlertListPresenter.database.queryReports());
                    }
                }
            });
        }
    }
}

/*
 * A posted action chosen by code. Code 0 finishes an antivirus scan in the UI, and any other code
 * reports a MISC inventory error to a billing query task. On finish, the presenter gets the
 * report's total count, the view receives the whole report, and the scanning reminder notification
 * is cancelled.
 */
package antivirus;

import android.content.Context;

import app.reminder.notification.NotificationReminderManager;
import app.scan.view2.AntivirusView;
import billing.BillingClientWrapper;
import mo.InventoryError;
import fancy.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import scanmodel.ScanResultHolder;

/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class ScanCompleteRunnable implements Runnable {
    /**
     * Any code other than 0 casts the target to BillingClientWrapper.QueryTask, so the target type
     * must match the code.
     */
    public final int action;
    public final Object target;

    public ScanCompleteRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                VirusScanner vs = (VirusScanner) target;
                if (vs.presenter != null) {
                    ScanResultHolder report = vs.report;
                    AntivirusMainPresenter presenter = vs.presenter.presenter;
                    AntivirusView view = (AntivirusView) presenter.view;
                    // Cancelling the notification needs the view's context, so nothing is
                    // cancelled while the view is detached.
                    if (view != null) {
                        Context context = view.getContext();
                        int stage = report.getTotalCount();
                        // Keeps the same order as during scanning: showThreatIgnored runs before
                        // the view update.
                        presenter.showThreatIgnored(stage);
                        view.onScanFinished(report);

                        // Canceled the scanning reminder notification immediately after the scanning ends
                        final int NOTIFICATION_ID_ANTIVIRUS_SCANNING = 190719;
                        // This id must match the one the scanning notification was posted with, or
                        // that notification stays.
                        NotificationReminderManager.getInstance(context)
                                .cancelNotification(NOTIFICATION_ID_ANTIVIRUS_SCANNING);
                    }
                }
                break;
            }
            default: {
                ((BillingClientWrapper.QueryTask) target).onError(InventoryError.MISC);
                break;
            }
        }
    }
}

package antivirus;

import android.content.Context;

import app.reminder.notification.NotificationReminderManager;
import app.scan.view2.AntivirusView;
import billing.BillingClientWrapper;
import billingmodel.InventoryError;
import com.ironsource.pa_2;
import com.vungle.ads.internal.presenter.MRAIDPresenter;
import fancy.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import scanmodel.ScanResultHolder;

/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class ScanCompleteRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ScanCompleteRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Case 0 shows the finished report and updates the threat total.
        switch (action) {
            case 0: {
                VirusScanner vs = (VirusScanner) target;
                if (vs.presenter != null) {
                    ScanResultHolder report = vs.report;
                    AntivirusMainPresenter presenter = vs.presenter.presenter;
                    AntivirusView view = (AntivirusView) presenter.view;
                    if (view != null) {
                        Context context = view.getContext();
                        // The total covers every result list that the report shares with the
                        // scanner.
                        int stage = report.getTotalCount();
                        presenter.updateThreatCount(stage);
                        view.showScanResultDetail(report);

                        // Canceled the scanning reminder notification immediately after the scanning ends
                        final int NOTIFICATION_ID_ANTIVIRUS_SCANNING = 190719;
                        // The cancel runs only while the view is attached, so a detached view
                        // leaves the notification showing.
                        NotificationReminderManager.getInstance(context)
                                .cancelNotification(NOTIFICATION_ID_ANTIVIRUS_SCANNING);
                    }
                }
                break;
            }
            case 1: {
                pa_2.l((pa_2) target);
                break;
            }
            case 2: {
                MRAIDPresenter.e((MRAIDPresenter) target);
                break;
            }
            default: {
                ((BillingClientWrapper.QueryTask) target).onError(InventoryError.MISC);
                break;
            }
        }
    }
}

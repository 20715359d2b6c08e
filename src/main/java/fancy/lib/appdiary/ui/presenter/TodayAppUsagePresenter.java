package fancy.lib.appdiary.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

import app.core2.ThreadPools;
import app.packageinfo.PackageInfoList;
import app.view.messaging.MessagingView;

import presenter.BasePresenter;

/**
 * Loads today's app usage (since midnight) off the main thread and shows it on the view: apps by
 * time in foreground, most used first, with the total.
 */
public class TodayAppUsagePresenter extends BasePresenter<MessagingView> {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onTakeView(MessagingView view) {
        // The task holds the application context, not the view's.
        final android.content.Context context = view.getContext().getApplicationContext();
        ThreadPools.highPriorityPool.execute(new Runnable() {
            @Override
            public void run() {
                // Midnight in the device's time zone: at 14:30 the range covers the last 14.5
                // hours.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                final PackageInfoList list = YearlyAppUsagePresenter.loadUsage(context, calendar.getTimeInMillis(), System.currentTimeMillis());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is read when the result arrives; if it has gone meanwhile, the
                        // result is dropped.
                        MessagingView v = TodayAppUsagePresenter.this.view;
                        if (v != null) {
                            v.showMessage(list);
                        }
                    }
                });
            }
        });
    }
}

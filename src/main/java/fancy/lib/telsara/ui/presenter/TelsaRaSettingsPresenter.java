/*
 * Handles per-package notification interception settings for a result view. showDetail toggles a
 * package's intercept type and writes it on the calling thread to the notification_clean_config
 * table, logging only whether a row changed. hideDetail shows the loading state and then submits a
 * background task that is given this presenter and the view.
 */
package fancy.lib.telsara.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import app.taldator.NotificationDetailView;
import app.taldator.NotificationResultView;

import app.telsara.TelsaRaDatabase;

import packageinfo.PackageItem;

import com.ironsource.ih_2;

import app.core2.Logger;
import app.core2.ThreadPools;

import presenter.BasePresenter;

public class TelsaRaSettingsPresenter extends BasePresenter<NotificationResultView> implements NotificationDetailView {
    public static final Logger LOG = Logger.getLogger(TelsaRaSettingsPresenter.class);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void showDetail(PackageItem packageItem) {
        // Without an attached view the item is left unflipped and nothing is written.
        NotificationResultView notificationResultView = (NotificationResultView) view;
        if (notificationResultView == null) {
            return;
        }

        // Flip the intercept type and store it for this package
        packageItem.interceptType = packageItem.interceptType == 0 ? 1 : 0;
        Context context = notificationResultView.getContext();
        SQLiteOpenHelper helper = TelsaRaDatabase.getInstance(context);
        context.getApplicationContext();
        ContentValues values = new ContentValues();
        // The stored value is the flipped field: 0 becomes 1, while 1 or any other nonzero value
        // becomes 0.
        values.put("intercept_type", Integer.valueOf(packageItem.interceptType));
        // Only an existing row whose package_name matches is updated. If none exists, update
        // returns 0 and the failure is logged, but the in-memory field stays flipped.
        int update = helper.getWritableDatabase()
                .update("notification_clean_config", values, "package_name=?", new String[]{packageItem.packageName});
        Logger LOG = TelsaRaSettingsPresenter.LOG;
        if (update > 0) {
            LOG.debug("=> update Config success");
        } else {
            LOG.debug("=> update Config failed");
        }
    }

    @Override
    public final void hideDetail() {
        NotificationResultView notificationResultView = (NotificationResultView) view;
        if (notificationResultView == null) {
            return;
        }

        notificationResultView.showLoading();

        LOG.debug("==> load Settings");

        ThreadPools.highPriorityPool.execute(new ih_2(2, this, notificationResultView));
    }
}

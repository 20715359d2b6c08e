/*
 * Presents the junk-notification list by handing its work to a high-priority background pool.
 * onStart schedules a load and subscribes this presenter to the default EventBus. Until onStop
 * unsubscribes, each NotificationInterceptedEvent, delivered on the main thread, schedules another
 * load. The manager comes from the attached view's context. Deleting one notification and
 * finishing a clean are also submitted as background tasks that receive this presenter.
 */
package fancy.lib.telsara.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import telsara.TelsaRaManager;

import app.taldator.TelsaRaView;
import app.taldator.NotificationListView;

import telsara.NotificationInterceptedEvent;

import app.velretia.NotificationDeleteTask;

import com.applovin.impl.e9_2;

import app.core2.Logger;
import app.core2.ThreadPools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import fancy.lib.telsara.model.JunkNotificationInfo;

import io.bidmachine.media3.ui.h_2;

import presenter2.MvpView;

import org.greenrobot.eventbus.ThreadMode;

import presenter.BasePresenter;

public class TelsaRaMainPresenter extends BasePresenter implements TelsaRaView {
    public static final Logger LOG = Logger.getLogger(TelsaRaMainPresenter.class);
    public TelsaRaManager cleanManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onStart() {
        loadJunkNotifications();

        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // onStart from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onViewAttached(MvpView mvpView) {
        // The attached view must be a NotificationListView, and any other MvpView fails this cast.
        cleanManager = TelsaRaManager.getInstance(((NotificationListView) mvpView).getContext());
    }

    public final void loadJunkNotifications() {
        LOG.debug("==> loadJunkNotifications");
        ThreadPools.highPriorityPool.execute(new h_2(this, 2));
    }

    @Override
    public final void showJunkNotification(JunkNotificationInfo junkNotificationInfo) {
        ThreadPools.highPriorityPool.execute(new NotificationDeleteTask(this, junkNotificationInfo));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationInterceptedEvent(NotificationInterceptedEvent junkCleanedEvent) {
        LOG.debug("==> onNotificationInterceptedEvent");
        loadJunkNotifications();
    }

    @Override
    public final void showCleanDone() {
        NotificationListView notificationListView = (NotificationListView) view;
        // A null view means nothing is attached, so the empty view is not shown and no task is
        // submitted.
        if (notificationListView == null) {
            return;
        }

        notificationListView.showEmptyView();

        ThreadPools.highPriorityPool.execute(new e9_2(this, 6));
    }
}

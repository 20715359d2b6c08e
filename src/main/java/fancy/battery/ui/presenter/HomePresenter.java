package fancy.battery.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core2.Logger;
import app.monitor.MonitorManager;
import app.presenter.NetworkUpdateListener;
import app.traffic.NetworkSpeedMonitor;
import app.view.contract2.AppActionView;
import battery.BatteryMonitor;
import batterystate.BatteryChargeEvent;
import batterystate.BatteryChargingEvent;
import batterystate.BatteryLevelEvent;
import batterystate.BatteryLifeEvent;
import presenter.BasePresenter;
import util.LongPair;

/**
 * Drives the home page: battery percent, charging state, the time left to drain or to charge, and
 * the network speed on the traffic tile. Battery values come through the default bus (see
 * AppSubscriberIndex for the four subscriber methods), the speed through the network monitor.
 */
public class HomePresenter extends BasePresenter<AppActionView> {
    /**
     * Battery values arrive through the default bus and the speed through the network monitor.
     * Both are hooked up in onStart and released in onStop.
     */
    public static final Logger logger = Logger.forClass(HomePresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One listener per presenter; the contains check in onStart relies on it being this same
     * instance.
     */
    public final NetworkUpdateListener networkUpdateListener = new NetworkUpdateListener(this);

    @Override
    public final void onStart() {
        // Without a view nothing is shown or registered.
        AppActionView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        BatteryMonitor batteryMonitor = BatteryMonitor.getInstance(context);
        // The page starts from the monitor's current values instead of waiting for the first
        // events.
        view.setProgress(batteryMonitor.getBatteryPercent());
        view.setLoading(batteryMonitor.isCharging());

        NetworkSpeedMonitor monitor = MonitorManager.getInstance(context).monitor;
        // Null until the monitor has measured once.
        LongPair lastSpeed = monitor.lastSpeed;
        if (lastSpeed != null) {
            view.showResult(lastSpeed);
        }
        // Keeps a single registration when onStart runs again.
        if (!monitor.observers.contains(networkUpdateListener)) {
            monitor.observers.add(networkUpdateListener);
        }
        monitor.startMonitor();

        // EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The time estimates are posted as events; asking for them now fills the page at once.
        if (batteryMonitor.isCharging()) {
            batteryMonitor.updateChargeTime();
        } else {
            batteryMonitor.updateDischargeTime();
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        AppActionView view = this.view;
        if (view != null) {
            MonitorManager.getInstance(view.getContext()).unregisterListener(networkUpdateListener);
        }
    }

    /**
     * All four subscribers run on the main thread because they touch the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(BatteryLevelEvent event) {
        AppActionView view = this.view;
        if (view != null) {
            view.setProgress(event.batteryPercent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BatteryChargingEvent event) {
        logger.debug("==> onBatteryChargingChangedEvent, isCharging: " + event.charging);
        AppActionView view = this.view;
        if (view != null) {
            view.setLoading(event.charging);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(BatteryLifeEvent event) {
        AppActionView view = this.view;
        if (view != null) {
            view.setLastUsedTime(event.time);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(BatteryChargeEvent event) {
        AppActionView view = this.view;
        if (view != null) {
            view.setTotalSize(event.time);
        }
    }
}

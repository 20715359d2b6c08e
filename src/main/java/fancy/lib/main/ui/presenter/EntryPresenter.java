/*
 * Keeps a PanelView in step with battery level, charging state, the latest network speed and the
 * gradient theme. onViewAttached creates and registers a PermissionRequester titled with the junk
 * clean string, and onDetach releases it. onStart pushes the current values from BatteryMonitor
 * and MonitorManager into the view. It then subscribes to EventBus, so until onStop the four
 * handlers repeat the same view updates as events arrive.
 */
package fancy.lib.main.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fancybattery.clean.security.phonemaster.R;

import battery.BatteryMonitor;

import batterystate.BatteryChargingEvent;
import batterystate.BatteryLevelEvent;

import app.mvp.view.PanelView;

import device.StorageUtils;

import app.core2.Logger;

import app.monitor.MonitorManager;

import presenter2.MvpView;

import app.permission.PermissionRequester;

import presenter.BasePresenter;

import app.core3.GradientThemeManager;

import util.LongPair;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EntryPresenter extends BasePresenter {
    public static final Logger logger = Logger.forClass(EntryPresenter.class);
    /**
     * Set in onViewAttached and cleared in onDetach; onDetach needs a prior onViewAttached or it
     * throws NullPointerException.
     */
    public PermissionRequester cleanDialog;

    public EntryPresenter() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onViewAttached(MvpView view) {
        // The attached view must be a PanelView; any other MvpView fails this cast.
        Context context = ((PanelView) view).getContext();

        cleanDialog = new PermissionRequester(context, R.string.title_junk_clean);
        cleanDialog.register();
    }

    @Override
    public final void onDetach() {
        cleanDialog.unregister();
        cleanDialog = null;
    }

    @Override
    public final void onStart() {
        PanelView view = (PanelView) this.view;
        if (view != null) {
            Context context = view.getContext();

            StorageUtils.getTotalStorageBytes();
            StorageUtils.getAvailableStorageBytes();

            // The dialog is shown first and hidden at once when a clean-time gradient already
            // exists. Otherwise onIndexColorsUpdateEvent hides it later.
            view.showDialog();

            GradientThemeManager gradientThemeManager = GradientThemeManager.getInstance(context);
            if (gradientThemeManager.getGradientForCleanTime(view.getContext()) != null) {
                view.hideDialog();
            }

            // The int cast drops the fraction, e.g. 57.8 becomes 57; onBatteryPercentUpdate
            // applies the same cast.
            int batteryPercent = (int) BatteryMonitor.getInstance(context).getBatteryPercent();
            view.setProgress(batteryPercent);

            boolean charging = BatteryMonitor.getInstance(context).isCharging();
            view.setSwitchEnabled(charging);

            // When lastSpeed is null the network display is left untouched until
            // onNetworkUsageUpdate delivers a value.
            LongPair networkUsage = MonitorManager.getInstance(context).monitor.lastSpeed;
            if (networkUsage != null) {
                view.setCallback(networkUsage);
            }

            // Guarded because a second registration of the same subscriber makes EventBus throw.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BatteryChargingEvent event) {
        logger.debug("==> onBatteryChargingChangedEvent, isCharging: " + event.charging);
        PanelView view = (PanelView) this.view;
        if (view != null) {
            view.setSwitchEnabled(event.charging);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentUpdate(BatteryLevelEvent event) {
        logger.debug("==> onBatteryPercentUpdate");
        PanelView view = (PanelView) this.view;
        if (view != null) {
            view.setProgress((int) event.batteryPercent);
        }
    }

    /**
     * Subscribes to the bare LongPair type, so every LongPair posted on the default bus reaches
     * this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkUsageUpdate(LongPair event) {
        logger.debug("==> onNetworkUsageUpdate");
        PanelView view = (PanelView) this.view;
        if (view != null) {
            view.setCallback(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexColorsUpdateEvent(GradientThemeManager.GradientThemeHolder event) {
        PanelView view = (PanelView) this.view;
        if (view != null) {
            event.getClass();
            view.hideDialog();
        }
    }
}

/*
 * Feeds a battery screen's view with live battery data. When the view attaches, the presenter
 * fetches the BatteryMonitor for the view's context. onStart pushes a one-off snapshot of level,
 * plug type, time estimate, health, technology and voltage, then subscribes to EventBus so later
 * change events update the same view. onStop unsubscribes, so events reach the view only between
 * onStart and onStop. onViewAttached has to run before onStart, which dereferences
 * batteryInfoManager without a null check.
 */
package fancy.lib.batteryinfo.ui.presenter;

import android.content.Intent;

import app.core2.Logger;

import battery.BatteryMonitor;

import app.logging.LogHelper;

import org.greenrobot.eventbus.ThreadMode;

import presenter.BasePresenter;

import presenter2.MvpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import view.ResultView;

import batterystate.BatteryChargeEvent;
import batterystate.BatteryChargingEvent;
import batterydata.BatteryInfoEvent;
import batterydata.BatteryInfoSample;
import batterystate.BatteryLifeEvent;
import batterystate.BatteryLevelEvent;

public class BatteryInfoMainPresenter extends BasePresenter {
    public static final Logger LOG = new Logger("BatteryInfoMainPresenter");

    /**
     * Set in onViewAttached; onStart and the charging and info-update handlers read it.
     */
    public BatteryMonitor batteryInfoManager;

    @Override
    public final void onViewAttached(MvpView mvpView) {
        BatteryInfoMainPresenter batteryInfoMainPresenter = this;
        batteryInfoMainPresenter.batteryInfoManager = BatteryMonitor.getInstance(((ResultView) mvpView).getContext());
    }

    @Override
    public final void onStart() {
        BatteryInfoMainPresenter batteryInfoMainPresenter = this;
        ResultView resultView = (ResultView) ((BasePresenter) batteryInfoMainPresenter).view;
        // With no attached view, nothing is shown and the presenter does not subscribe to events
        // either.
        if (resultView != null) {
            resultView.setScale(batteryInfoMainPresenter.batteryInfoManager.getBatteryPercent());
            boolean isCharging = batteryInfoMainPresenter.batteryInfoManager.isCharging();
            String pluggedType = batteryInfoMainPresenter.batteryInfoManager.getPluggedType();
            if (pluggedType != null) {
                resultView.showMessage(pluggedType, isCharging);
            }
            // While charging, the time-to-full estimate is shown; otherwise the monitor's stored
            // discharge time goes to the elapsed-time slot.
            if (isCharging) {
                resultView.setTotalSize(batteryInfoMainPresenter.batteryInfoManager.getRandomizedChargeTime());
            } else {
                resultView.setElapsedTime(batteryInfoMainPresenter.batteryInfoManager.mDischargeTime);
            }
            Intent intent = batteryInfoMainPresenter.batteryInfoManager.getBatteryIntent();
            // The battery intent may be null, and -1 stands for a missing value, so only positive
            // health codes reach the view.
            int intExtra = intent == null ? -1 : intent.getIntExtra("health", -1);
            if (intExtra > 0) {
                resultView.setHealth(intExtra);
            }
            Intent intent2 = batteryInfoMainPresenter.batteryInfoManager.getBatteryIntent();
            String stringExtra = intent2 == null ? null : intent2.getStringExtra("technology");
            if (stringExtra != null) {
                resultView.showTitle(stringExtra);
            }
            Intent intent3 = batteryInfoMainPresenter.batteryInfoManager.getBatteryIntent();
            // Voltage from the battery intent is in millivolts; missing or non-positive values
            // leave the view's count unchanged.
            int intExtra2 = intent3 == null ? -1 : intent3.getIntExtra("voltage", -1);
            if (intExtra2 > 0) {
                resultView.setCount(intExtra2);
            }
            // EventBus throws if the same subscriber registers twice, so this check keeps a
            // repeated onStart without onStop from failing.
            if (!EventBus.getDefault().isRegistered(batteryInfoMainPresenter)) {
                EventBus.getDefault().register(batteryInfoMainPresenter);
            }
        }
    }

    @Override
    public final void onStop() {
        // The guard makes onStop a no-op when onStart never registered, for example because no
        // view was attached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onDetach() {
    }

    /**
     * Every handler runs on the main thread because it touches views, and each drops the event
     * when the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BatteryChargingEvent batteryChargingEvent) {
        BatteryInfoMainPresenter batteryInfoMainPresenter = this;
        LOG.debug("==> onBatteryChargingChangedEvent, isCharging: " + batteryChargingEvent.charging);
        ResultView resultView = (ResultView) ((BasePresenter) batteryInfoMainPresenter).view;
        if (resultView != null) {
            String pluggedType = batteryInfoMainPresenter.batteryInfoManager.getPluggedType();
            if (pluggedType != null) {
                // The charging flag comes from the event, but the plug type is read from the
                // monitor at delivery time.
                resultView.showMessage(pluggedType, batteryChargingEvent.charging);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(BatteryLevelEvent batteryLevelEvent) {
        BatteryInfoMainPresenter batteryInfoMainPresenter = this;
        LOG.debug("==> onBatteryPercentChangedEvent, percent: " + batteryLevelEvent.batteryPercent);
        ResultView resultView = (ResultView) ((BasePresenter) batteryInfoMainPresenter).view;
        if (resultView == null) {
            return;
        }
        resultView.setScale(batteryLevelEvent.batteryPercent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(BatteryChargeEvent batteryChargeEvent) {
        BatteryInfoMainPresenter batteryInfoMainPresenter = this;
        LogHelper.appendAndLog(new StringBuilder("==> onBatteryChargeChangedEvent, howLongToBeFull: "), batteryChargeEvent.time, LOG);
        ResultView resultView = (ResultView) ((BasePresenter) batteryInfoMainPresenter).view;
        if (resultView == null) {
            return;
        }
        // Replaces the time-to-full value that onStart set.
        resultView.setTotalSize(batteryChargeEvent.time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(BatteryLifeEvent batteryLifeEvent) {
        BatteryInfoMainPresenter batteryInfoMainPresenter = this;
        LogHelper.appendAndLog(new StringBuilder("==> onBatteryLifeChangedEvent, batteryLife: "), batteryLifeEvent.time, LOG);
        ResultView resultView = (ResultView) ((BasePresenter) batteryInfoMainPresenter).view;
        if (resultView == null) {
            return;
        }
        // Replaces the discharge time that onStart showed.
        resultView.setElapsedTime(batteryLifeEvent.time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryInfoUpdateEvent(BatteryInfoEvent batteryInfoEvent) {
        BatteryInfoMainPresenter batteryInfoMainPresenter = this;
        LOG.debug("==> onBatteryInfoUpdateEvent");
        ResultView resultView = (ResultView) ((BasePresenter) batteryInfoMainPresenter).view;
        if (resultView == null) {
            return;
        }
        BatteryInfoSample batteryInfoSample = batteryInfoEvent.batteryInfoSample;
        batteryInfoMainPresenter.batteryInfoManager.getBatteryPercent();
        // The whole sample goes to the view in one call.
        resultView.showFileList(batteryInfoSample);
    }
}

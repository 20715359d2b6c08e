package app.battery.subscriber;

import fancy.battery.toolbar.BatteryToolbarService;
import fancy.battery.ui.presenter.HomePresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import event.BatteryChargeEvent;
import event.BatteryChargingEvent;
import event.BatteryLifeEvent;
import event.BatteryLevelEvent;

import x40.c_2;
import x40.d_2;

/**
 * Prebuilt EventBus subscriber index, so subscriber methods are found from this table rather than
 * by scanning classes at runtime.
 */
public final class AppSubscriberIndex implements c_2 {
    // Subscriber methods of each class, looked up by the subscriber's class
    public static final HashMap SUBSCRIBER_INFO_MAP = new HashMap<>();

    static {
        // HomePresenter receives four battery events, each delivered on the main thread with
        // priority 0.
        d_2[] methodsMainPresenter = new d_2[4];
        methodsMainPresenter[0] = new d_2("onBatteryPercentChangedEvent", BatteryLevelEvent.class, ThreadMode.MAIN, 0);
        methodsMainPresenter[1] = new d_2("onBatteryChargingChangedEvent", BatteryChargingEvent.class, ThreadMode.MAIN, 0);
        methodsMainPresenter[2] = new d_2("onBatteryLifeChangedEvent", BatteryLifeEvent.class,ThreadMode.MAIN, 0);
        methodsMainPresenter[3] = new d_2("onBatteryChargeChangedEvent", BatteryChargeEvent.class, ThreadMode.MAIN,0);
        // Each method name here has to match a method on the subscriber class; renaming that
        // method without updating this string breaks delivery of that event.
        SUBSCRIBER_INFO_MAP.put(HomePresenter.class, new x40.a_2(HomePresenter.class, methodsMainPresenter));

        // BatteryToolbarService subscribes to the same four events, with the same thread mode and
        // priority.
        d_2[] methodsToolbarService = {
                new d_2("onBatteryPercentChangedEvent", BatteryLevelEvent.class, ThreadMode.MAIN, 0),
                new d_2("onBatteryChargingChangedEvent", BatteryChargingEvent.class, ThreadMode.MAIN, 0),
                new d_2("onBatteryLifeChangedEvent", BatteryLifeEvent.class,ThreadMode.MAIN, 0),
                new d_2("onBatteryChargeChangedEvent", BatteryChargeEvent.class, ThreadMode.MAIN, 0)
        };
        SUBSCRIBER_INFO_MAP.put(BatteryToolbarService.class, new x40.a_2(BatteryToolbarService.class, methodsToolbarService));
    }

    /**
     * Looks up the subscriber info for a class, returning null when the class is not in this
     * index.
     */
    @Override
    public final x40.b_2 a(Class<?> subscriberClass) {
        x40.b_2 info = (x40.b_2) SUBSCRIBER_INFO_MAP.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}

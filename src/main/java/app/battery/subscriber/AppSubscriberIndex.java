/*
 * A prebuilt EventBus subscriber index for the battery home presenter and the battery toolbar
 * service. A static block fills a map from each subscriber class to its subscriber info once, when
 * the class loads. getSubscriberInfo answers lookups from that map, so EventBus does not need to
 * scan these classes for annotated methods by reflection.
 */
package app.battery.subscriber;

import fancy.battery.toolbar.BatteryToolbarService;
import fancy.battery.ui.presenter.HomePresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import batterystate.BatteryChargeEvent;
import batterystate.BatteryChargingEvent;
import batterystate.BatteryLifeEvent;
import batterystate.BatteryLevelEvent;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public final class AppSubscriberIndex implements SubscriberInfoIndex {
    // Subscriber methods of each class, looked up by the subscriber's class
    public static final HashMap SUBSCRIBER_INFO_MAP = new HashMap<>();

    static {
        // Each entry gives a method name, its event type, delivery on the main thread, priority 0
        // and non-sticky delivery; the names must match real methods on the subscriber class for
        // EventBus to resolve them.
        SubscriberMethodInfo[] methodsMainPresenter = new SubscriberMethodInfo[4];
        methodsMainPresenter[0] = new SubscriberMethodInfo("onBatteryPercentChangedEvent", BatteryLevelEvent.class, ThreadMode.MAIN, 0, false);
        methodsMainPresenter[1] = new SubscriberMethodInfo("onBatteryChargingChangedEvent", BatteryChargingEvent.class, ThreadMode.MAIN, 0, false);
        methodsMainPresenter[2] = new SubscriberMethodInfo("onBatteryLifeChangedEvent", BatteryLifeEvent.class,ThreadMode.MAIN, 0, false);
        methodsMainPresenter[3] = new SubscriberMethodInfo("onBatteryChargeChangedEvent", BatteryChargeEvent.class, ThreadMode.MAIN, 0, false);
        // The true flag tells EventBus to also check the subscriber's superclass.
        SUBSCRIBER_INFO_MAP.put(HomePresenter.class, new SimpleSubscriberInfo(HomePresenter.class, true, methodsMainPresenter));

        // The toolbar service subscribes to the same four events with the same settings, but in
        // its own array.
        SubscriberMethodInfo[] methodsToolbarService = {
                new SubscriberMethodInfo("onBatteryPercentChangedEvent", BatteryLevelEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onBatteryChargingChangedEvent", BatteryChargingEvent.class, ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onBatteryLifeChangedEvent", BatteryLifeEvent.class,ThreadMode.MAIN, 0, false),
                new SubscriberMethodInfo("onBatteryChargeChangedEvent", BatteryChargeEvent.class, ThreadMode.MAIN, 0, false)
        };
        SUBSCRIBER_INFO_MAP.put(BatteryToolbarService.class, new SimpleSubscriberInfo(BatteryToolbarService.class, true, methodsToolbarService));
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = (SubscriberInfo) SUBSCRIBER_INFO_MAP.get(subscriberClass);
        if (info != null) {
            return info;
        }
        // Any other class gets null, and EventBus then falls back to finding that class's
        // subscriber methods by reflection.
        return null;
    }
}

/*
 * Precomputed subscriber index for greenrobot EventBus. When it is added to an EventBus builder,
 * handlers can be found without scanning classes by reflection. The static initializer records,
 * for each subscriber class, the handler method names, event types and thread modes in one shared
 * map, and getSubscriberInfo looks up a class in it. Only the exact class key matches.
 */
package app.eventbus.index;

import app.appmanager.ui.AppListFragment;
import app.cleanup.BackupManager;
import app.cleanup.PackageSizeCache;
import app.cleanup.PackageSizeStore;
import app.core3.GradientThemeManager;
import app.core3.LicenseController;
import app.notification.NotificationMonitor;

import applockevent.LockEnabledChangedEvent;
import applockevent.UnlockAppSucceedEvent;
import applockmodel.RemoveAppLockEvent;

import batterydata.BatteryInfoEvent;
import batterystate.BatteryChargeEvent;
import batterystate.BatteryChargingEvent;
import batterystate.BatteryLevelEvent;
import batterystate.BatteryLifeEvent;

import clipboard.ClipContentChangedEvent;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import fancy.lib.applock.business.selsano.AppLockingActivity;
import fancy.lib.applock.business.selsano.SelsaNoEvents;
import fancy.lib.applock.service.AppLockMonitorService;
import fancy.lib.applock.ui.presenter.AppLockAppListPresenter;
import fancy.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import fancy.lib.batteryinfo.ui.presenter.BatteryInfoMainPresenter;
import fancy.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import fancy.lib.main.ui.presenter.AdvancedPresenter;
import fancy.lib.main.ui.presenter.EntryPresenter;
import fancy.lib.main.ui.presenter.MorePresenter;
import fancy.lib.telsara.ui.presenter.TelsaRaMainPresenter;
import fancy.lib.toolbar.service.ToolbarService;
import fancy.lib.widget.activity.WidgetFunctionActivity;

import flashlight.FlashlightStateUpdateEvent;

import app.gameevents.NewGameInstalledEvent;
import app.gameevents.NewGameRemovedEvent;

import mo.LicenseStatusEvent;

import util.LongPair;

import telsara.TelsaRaAllCompleteEvent;
import telsara.TelsaRaCompleteEvent;
import telsara.TelsaRaDisabledEvent;
import telsara.TelsaRaEnabledEvent;
import telsara.NotificationInterceptedEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import widget.WidgetEvent;

public final class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class and filled once in the static block. It is public and mutable, so
     * anything put in later is also returned by getSubscriberInfo.
     */
    public static final HashMap<Class<?>, SubscriberInfo> subscribersByClass = new HashMap<>();

    static {
        // The array size must match the five entries filled below, or unfilled slots stay null.
        SubscriberMethodInfo[] batteryInfoMethods = new SubscriberMethodInfo[5];
        Class<BatteryLevelEvent> batteryLevelEventClass = BatteryLevelEvent.class;
        // This one MAIN value is reused for every entry that passes a thread mode; in EventBus,
        // MAIN delivers on the Android main thread. The 0 and false that follow are priority and
        // sticky, so these handlers get default priority and no sticky events.
        ThreadMode mode = ThreadMode.MAIN;
        // Each name must match a public method on the subscriber class that takes exactly this
        // event type. EventBus resolves it by name and parameter type, so renaming the method
        // without updating the string makes registration fail.
        batteryInfoMethods[0] = new SubscriberMethodInfo("onBatteryPercentChangedEvent", batteryLevelEventClass, mode, 0, false);
        batteryInfoMethods[1] = new SubscriberMethodInfo("onBatteryChargingChangedEvent", BatteryChargingEvent.class, mode, 0, false);
        batteryInfoMethods[2] = new SubscriberMethodInfo("onBatteryLifeChangedEvent", BatteryLifeEvent.class, mode, 0, false);
        batteryInfoMethods[3] = new SubscriberMethodInfo("onBatteryChargeChangedEvent", BatteryChargeEvent.class, mode, 0, false);
        batteryInfoMethods[4] = new SubscriberMethodInfo("onBatteryInfoUpdateEvent", BatteryInfoEvent.class, mode, 0, false);
        // The true argument tells EventBus to also check superclass subscriber info for this
        // class.
        subscribersByClass.put(BatteryInfoMainPresenter.class,
                new SimpleSubscriberInfo(BatteryInfoMainPresenter.class, true, batteryInfoMethods));

        SubscriberMethodInfo[] widgetMethods = {new SubscriberMethodInfo("onWidgetEvent", WidgetEvent.class, mode, 0, false)};
        subscribersByClass.put(WidgetFunctionActivity.class,
                new SimpleSubscriberInfo(WidgetFunctionActivity.class, true, widgetMethods));

        SubscriberMethodInfo[] telsaRaMethods = {
                new SubscriberMethodInfo("onNotificationInterceptedEvent", NotificationInterceptedEvent.class, mode, 0, false)};
        subscribersByClass.put(TelsaRaMainPresenter.class,
                new SimpleSubscriberInfo(TelsaRaMainPresenter.class, true, telsaRaMethods));

        // These two subscribers use the default thread mode.
        SubscriberMethodInfo[] appLockListMethods = {
                new SubscriberMethodInfo("onLockEnabledChangedEvent", LockEnabledChangedEvent.class),
                new SubscriberMethodInfo("onRemoveApplockEvent", RemoveAppLockEvent.class)};
        // The two-argument constructor leaves the thread mode at the EventBus default, POSTING, so
        // these handlers run on whichever thread posted the event.
        subscribersByClass.put(AppLockAppListPresenter.class,
                new SimpleSubscriberInfo(AppLockAppListPresenter.class, true, appLockListMethods));

        SubscriberMethodInfo[] clipboardMethods = {
                new SubscriberMethodInfo("onClipContentChangedEvent", ClipContentChangedEvent.class, mode, 0, false)};
        subscribersByClass.put(ClipboardManagerPresenter.class,
                new SimpleSubscriberInfo(ClipboardManagerPresenter.class, true, clipboardMethods));

        SubscriberMethodInfo[] selsaNoMethods = {
                new SubscriberMethodInfo("onDismissSelsaNoEvent", SelsaNoEvents.DismissEvent.class, mode, 0, false),
                new SubscriberMethodInfo("onReInitFingerprintEvent", SelsaNoEvents.ReInitFingerprintEvent.class,
                        mode, 0, false)};
        subscribersByClass.put(AppLockingActivity.class,
                new SimpleSubscriberInfo(AppLockingActivity.class, true, selsaNoMethods));

        // BatteryLevelEvent and BatteryChargingEvent are also handled by BatteryInfoMainPresenter.
        // EventBus delivers each posted event to every registered subscriber with a matching
        // handler, so both presenters receive it while registered.
        SubscriberMethodInfo[] entryMethods = {
                new SubscriberMethodInfo("onNetworkUsageUpdate", LongPair.class, mode, 0, false),
                new SubscriberMethodInfo("onIndexColorsUpdateEvent", GradientThemeManager.GradientThemeHolder.class,
                        mode, 0, false),
                new SubscriberMethodInfo("onBatteryPercentUpdate", BatteryLevelEvent.class, mode, 0, false),
                new SubscriberMethodInfo("onBatteryChargingChangedEvent", BatteryChargingEvent.class, mode, 0, false)};
        subscribersByClass.put(EntryPresenter.class, new SimpleSubscriberInfo(EntryPresenter.class, true, entryMethods));

        // Both handlers share the name onEvent and differ only in event type, so EventBus tells
        // them apart by parameter type. AppListFragment needs one overload for each type.
        SubscriberMethodInfo[] appListMethods = {
                new SubscriberMethodInfo("onEvent", PackageSizeStore.SizeRecord.class, mode, 0, false),
                new SubscriberMethodInfo("onEvent", PackageSizeCache.PackageEntry.class, mode, 0, false)};
        subscribersByClass.put(AppListFragment.class, new SimpleSubscriberInfo(AppListFragment.class, true, appListMethods));

        // GradientThemeHolder is handled here as in EntryPresenter and AdvancedPresenter, each
        // through a method with the same name.
        SubscriberMethodInfo[] moreMethods = {
                new SubscriberMethodInfo("onIndexColorsUpdateEvent", GradientThemeManager.GradientThemeHolder.class,
                        mode, 0, false)};
        subscribersByClass.put(MorePresenter.class, new SimpleSubscriberInfo(MorePresenter.class, true, moreMethods));

        SubscriberMethodInfo[] toolbarMethods = {
                new SubscriberMethodInfo("onFlashlightStateUpdateEvent", FlashlightStateUpdateEvent.class, mode, 0, false)};
        // The index only records methods; services and activities listed here, like the
        // presenters, still have to register with EventBus to receive anything.
        subscribersByClass.put(ToolbarService.class, new SimpleSubscriberInfo(ToolbarService.class, true, toolbarMethods));

        SubscriberMethodInfo[] advancedMethods = {
                new SubscriberMethodInfo("onIndexColorsUpdateEvent", GradientThemeManager.GradientThemeHolder.class,
                        mode, 0, false),
                new SubscriberMethodInfo("onNewGameInstallEvent", NewGameInstalledEvent.class, mode, 0, false),
                new SubscriberMethodInfo("onNewGameRemoveEvent", NewGameRemovedEvent.class, mode, 0, false)};
        subscribersByClass.put(AdvancedPresenter.class,
                new SimpleSubscriberInfo(AdvancedPresenter.class, true, advancedMethods));

        SubscriberMethodInfo[] backupMethods = {
                new SubscriberMethodInfo("onApkInstalledEvent", BackupManager.Placeholder.class, mode, 0, false)};
        subscribersByClass.put(AppBackupManagerPresenter.class,
                new SimpleSubscriberInfo(AppBackupManagerPresenter.class, true, backupMethods));

        SubscriberMethodInfo[] monitorMethods = {
                new SubscriberMethodInfo("onUnlockAppSucceed", UnlockAppSucceedEvent.class)};
        // This uses the same two-argument form as AppLockAppListPresenter, so onUnlockAppSucceed
        // runs on the posting thread.
        subscribersByClass.put(AppLockMonitorService.class,
                new SimpleSubscriberInfo(AppLockMonitorService.class, true, monitorMethods));

        SubscriberMethodInfo[] notificationMonitorMethods = {
                new SubscriberMethodInfo("onTelsaRaComplete", TelsaRaCompleteEvent.class, mode, 0, false),
                new SubscriberMethodInfo("onTelsaRaAllComplete", TelsaRaAllCompleteEvent.class,
                        mode, 0, false),
                new SubscriberMethodInfo("onTelsaRaEnabled", TelsaRaEnabledEvent.class, mode, 0, false),
                new SubscriberMethodInfo("onTelsaRaDisabled", TelsaRaDisabledEvent.class, mode, 0, false)};
        subscribersByClass.put(NotificationMonitor.class,
                new SimpleSubscriberInfo(NotificationMonitor.class, true, notificationMonitorMethods));

        SubscriberMethodInfo[] licenseMethods = {
                new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusEvent.class, mode, 0, false)};
        subscribersByClass.put(LicenseController.class,
                new SimpleSubscriberInfo(LicenseController.class, true, licenseMethods));
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> klass) {
        // Returns the recorded info for the exact class, or null when absent, which EventBus
        // treats as having no index entry for that class.
        SubscriberInfo info = subscribersByClass.get(klass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

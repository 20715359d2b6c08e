/*
 * One click listener class serves two kinds of view, and the action number picks which one. Action
 * 0 hands a task result card to its item's style2 click handler. Any other action opens an Android
 * special-access settings screen for a SpecialAccessItem. That path finds the fragment through the
 * adapter's itemClickListener, sends an analytics event naming the target screen, and marks an ad
 * load start time just before it starts the settings activity. The owner and payload are untyped
 * and are cast inside each branch, so the caller must pair them with the action.
 */
package app.cards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import io.bidmachine.j2_2;

import java.util.HashMap;

import permission.SpecialAccessAdapter;

import ads3.AdMediationManager;

import app.permission.ui.PermissionSpecialAccessFragment;

import apppackage.SpecialAccessItem;

import analytics.Analytics;

import app.notification2.StyledItemInfo;

public final class CardClickListener implements View.OnClickListener {

    /**
     * 0 selects the card-button branch, and every other value selects the special-access branch.
     */
    public final int action;

    /**
     * For action 0 this is a TaskResultCardView, and otherwise a SpecialAccessAdapter.
     */
    public final Object owner;

    /**
     * For action 0 this is a StyledItemInfo, and otherwise a SpecialAccessItem.
     */
    public final Object payload;

    public CardClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TaskResultCardView taskResultCardView = (TaskResultCardView) this.owner;
                StyledItemInfo itemBase = (StyledItemInfo) this.payload;
                // Calling getClass throws NullPointerException here if the owner is null, before
                // the style handler runs.
                taskResultCardView.getClass();
                // style2 must be non-null; TaskResultCardView attaches this listener only when
                // style2 is set.
                itemBase.style2.onClick(taskResultCardView);
                break;
            default:
                SpecialAccessAdapter specialAccessAdapter = (SpecialAccessAdapter) this.owner;
                SpecialAccessItem specialAccessItem = (SpecialAccessItem) this.payload;
                j2_2 itemClickListener = specialAccessAdapter.itemClickListener;
                int i = specialAccessItem.type;
                Object listenerRef = itemClickListener;
                // The listener is cast to j2_2 and its field a to the fragment, so any other
                // listener type fails with ClassCastException on click.
                j2_2 fragmentRef = (j2_2) listenerRef;
                PermissionSpecialAccessFragment fragment = (PermissionSpecialAccessFragment) fragmentRef.a;
                Activity activity = fragment.getActivity();
                // A fragment that is not attached has no activity, so the click is dropped without
                // an analytics event.
                if (activity == null) {
                    return;
                }
                Intent intent = null;
                // The item type picks the screen: 0 overlay, 1 do-not-disturb access, 2 write
                // settings, 3 notification listener, 4 battery optimization, 5 usage access. For
                // example, type 4 logs "to"=OptimizeBatteryUsage and opens
                // IGNORE_BATTERY_OPTIMIZATION_SETTINGS.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i != 4) {
                                    if (i == 5) {
                                        Analytics analytics = Analytics.getInstance();
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("to", "UsageDataAccess");
                                        analytics.sendEvent("CLK_PM_SpecialAccess", params);
                                        intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                                    }
                                } else {
                                    Analytics analytics = Analytics.getInstance();
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("to", "OptimizeBatteryUsage");
                                    analytics.sendEvent("CLK_PM_SpecialAccess", params);
                                    intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                                }
                            } else {
                                Analytics analytics = Analytics.getInstance();
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("to", "NotificationAccess");
                                analytics.sendEvent("CLK_PM_SpecialAccess", params);
                                intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            }
                        } else {
                            Analytics analytics = Analytics.getInstance();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("to", "ChangeSystemSettings");
                            analytics.sendEvent("CLK_PM_SpecialAccess", params);
                            intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        }
                    } else {
                        Analytics analytics = Analytics.getInstance();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("to", "DoNotDisturb");
                        analytics.sendEvent("CLK_PM_SpecialAccess", params);
                        intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    }
                } else {
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("to", "DisplayOnTop");
                    analytics.sendEvent("CLK_PM_SpecialAccess", params);
                    intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                }
                // Types outside 0 to 5 leave intent null, so nothing is logged or started.
                if (intent != null) {
                    AdMediationManager.getInstance().getClass();
                    // The timestamp is recorded right before control leaves the app for the
                    // settings screen.
                    AdMediationManager.markLoadStartTime();
                    // If no activity on the device handles the action, startActivity throws
                    // ActivityNotFoundException, and it is not caught here.
                    activity.startActivity(intent);
                    return;
                }
                return;
        }
    }
}

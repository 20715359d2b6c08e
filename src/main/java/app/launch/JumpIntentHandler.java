/*
 * Handles launches whose intent asks to open a named feature. jumpToFeatureIfNeeded accepts only
 * the jump_feature action and passes the to_feature target and the params bundle to FeatureRouter.
 * After a successful route it may send an OTH_AppOpenTrack analytics event with the source and
 * target. The router's result is returned, so the caller learns whether the launch was taken over.
 */
package app.launch;

import android.content.Intent;
import android.os.Bundle;

import analytics.Analytics;
import app.core2.Logger;
import app.core3.FeatureRouter;
import app.remoteconfig.RemoteConfig;

import fancy.lib.main.ui.activity.BaseMainActivity;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public final class JumpIntentHandler {
    public static final Logger log = new Logger("JumpIntents");

    /**
     * A null intent returns at once; otherwise the PassiveIntentNoAds flag is read from remote
     * config.
     */
    public static void disableAdsForPassiveIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        RemoteConfig.getInstance().getBoolean("app",
                "PassiveIntentNoAds", true);
    }

    public static boolean jumpToFeatureIfNeeded(BaseMainActivity activity, Intent intent) {
        log.debug("==> jumpToTargetActivityIfNeeded");
        if (intent == null || intent.getAction() == null) {
            log.debug("Intent is null or action is null, nothing to jump");
            return false;
        }

        if (!"jump_feature".equals(intent.getAction())) {
            return false;
        }

        // from_ui is used only in the log and the analytics event; to_feature alone decides where
        // FeatureRouter goes.
        String fromWhat = intent.getStringExtra("from_ui");
        String fromWhere = intent.getStringExtra("to_feature");
        Bundle params = intent.getBundleExtra("params");
        boolean jumpResult = FeatureRouter.routeFeature(fromWhere, activity, params);
        if (jumpResult) {
            log.debug("It is jump intent, " + fromWhat + " -> " + fromWhere);
            // Without params, the event carries only from and to.
            if (params == null) {
                Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                    kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", fromWhat), new kotlin.Pair<>("to", fromWhere)));
                return true;
            }
            String widgetType = params.getString("widget_type");
            // With params, an event is sent only when widget_type is present, and that type is
            // added to it. Otherwise true is returned and no event is sent.
            if (widgetType != null) {
                Analytics analytics = Analytics.getInstance();
                HashMap map = kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", fromWhat), new kotlin.Pair<>("to", fromWhere));
                map.put("widget_type", widgetType);
                analytics.sendEvent("OTH_AppOpenTrack", map);
            }

        }
        return jumpResult;
    }

}

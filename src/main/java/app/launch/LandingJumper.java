/*
 * Redirects launches that came through an activity alias named by the intent's originalComponent
 * extra. Only names starting with fancy.lib.alias are considered. Only the web browser landing
 * alias, matched ignoring case, is acted on: it opens WebBrowserActivity with the same action and
 * data and sends an OTH_AppOpenTrack event. Any other alias leaves the launch alone and returns
 * false.
 */
package app.launch;

import android.content.ComponentName;
import android.content.Intent;

import analytics.Analytics;
import app.core2.Logger;

import fancy.lib.main.ui.activity.BaseMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

public final class LandingJumper {
    public static final Logger log = new Logger(LandingJumper.class.getSimpleName());

    public static boolean jumpIfNeeded(BaseMainActivity activity, Intent intent) {
        log.debug("==> jumpToTargetActivityIfNeeded");
        // A null intent or a missing extra means the launch did not come through an alias.
        if (intent == null || intent.getParcelableExtra("originalComponent") == null) {
            log.debug("Intent is null or original component is null, nothing to jump");
            return false;
        }

        ComponentName componentName = intent.getParcelableExtra("originalComponent");
        String className = componentName.getShortClassName();
        if (className == null || !className.startsWith("fancy.lib.alias")) {
            return false;
        }

        log.debug("className: " + className);

        boolean isJump = false;
        String fromWhere = null;
        String fromWhat = null;
        if ("fancy.lib.alias.LandingForWebBrowserActivity".equalsIgnoreCase(className)) {
            Intent intentDoWebBrowser = new Intent(activity, WebBrowserActivity.class);
            intentDoWebBrowser.setAction(intent.getAction());
            intentDoWebBrowser.setData(intent.getData());
            // CLEAR_TOP closes any activities above an existing browser instance in the task. The
            // zero transitions that follow make the switch without animation.
            intentDoWebBrowser.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intentDoWebBrowser);
            activity.overridePendingTransition(0, 0);
            log.debug("Jump to WebBrowserActivity");
            isJump = true;
            fromWhat = "OpenIntent";
            fromWhere = "secure_browser";
        }

        // isJump stays false for every other alias, so no event is sent for them.
        if (isJump) {
            log.debug("It is jump intent");

            Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", fromWhat), new kotlin.Pair<>("to", fromWhere))
            );
        }
        return isJump;
    }

}

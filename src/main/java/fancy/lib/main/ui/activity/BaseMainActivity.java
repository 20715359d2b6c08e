/*
 * Runs the main screen's startup and exit logic for subclasses that supply their own presenter
 * type. On a fresh creation, onCreate first lets the launch intent jump to another screen. If it
 * does not jump, onCreate logs an app-open event, bumps a launch counter in the "main"
 * preferences, picks one startup tip by a fixed priority, shows it and stores it as the last tip.
 * onCreate also sends analytics, reports day-one retention, starts the toolbar service and begins
 * ad loading, either directly or after a consent step. Every back press goes to handleExitRequest,
 * which shows an exit reminder for a feature not used recently or asks for a second press. The
 * nested dialog fragments count their own showings in the same "main" preferences that onCreate
 * reads to cap each tip.
 */
package fancy.lib.main.ui.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.dialog.ThinkDialog;

import app.actions.DialogClickListener;
import ads2.AdConfigLoader;
import ads3.AdMediationManager;
import adtype.AdType;
import analytics.Analytics;
import app.briribex.ExitOrBatteryClickListener;
import app.applock.AppLockManager;
import app.browser.MenuClickListener;
import app.common.CollectionUtils3;
import app.core3.AppPrefs;
import app.core3.FeatureToggles;
import app.core3.LicenseController;
import app.consent.ConsentHelper;
import app.core2.AppContext;
import app.core2.Logger;
import app.core2.PrefsStore;
import app.stats.DeepLinkHandler;
import device.DeviceFeatureUtils;
import launch.ExitReminderHelper;
import app.launch.JumpIntentHandler;
import app.launch.LandingJumper;
import app.main.listener.AppWidgetPinHelper;
import app.main.listener.CloseDismissClickListener;
import app.main.listener.DeepLinkConsumer;
import app.main.listener.DeepLinkConsumerAlt;
import app.main.listener.ExitReminderExitClickListener;
import app.main.listener.ExitReminderTryClickListener;
import app.main.listener.MainFragmentClickListener;
import app.main.listener.MainPageClickListener;
import app.main.listener.NativeAdLoadedCallback;
import app.main.listener.NotificationPermissionClickListener;
import app.main.listener.OpenSettingsOrPopupClickListener;
import app.main.listener.PostNotificationCancelListener;
import app.main.listener.ShakeOnBackKeyListener;
import app.main.listener.ToggleMenuClickListener;
import app.main.listener.UmpConsentCallback;
import app.main.listener.UninstallClickListener;
import telsara.TelsaRaManager;
import notifyclean.NotificationListenerUtils;
import app.permission2.PermissionHelper;
import presenter.Presenter;
import app.push.PushBroadcastHandler;
import app.remoteconfig.RemoteConfig;
import toolbar.ToolbarSettings;
import toolbar.ToolbarServiceStarter;
import update.UpdateConfig;
import update.UpdateDialog;
import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;
import app.servicestarter.ForegroundServiceStarter;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.common.utils.ShortcutUtil;
import fancy.lib.telsara.ui.activity.TelsaRaGuideActivity;
import fancy.lib.widget.provider.BatteryInfoWidgetProvider;
import fancy.lib.widget.receiver.AddWidgetBroadcastReceiver;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.media3.exoplayer.source.g0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * P is passed straight to AppBaseActivity; nothing in this class calls the presenter directly.
 */
public class BaseMainActivity<P extends Presenter> extends AppBaseActivity<P> {

    /**
     * Static, so it does not depend on any one activity instance; onCreate logs the chosen tip
     * number through it.
     */
    public static final Logger logger = new Logger("BaseMainActivity");
    /**
     * Uptime in milliseconds, from SystemClock.elapsedRealtime(), of the last back press that
     * showed the press-again toast. It stays 0 until the first such press. Only handleExitRequest
     * reads or writes it, and it is not saved in the instance state, so a recreated activity
     * starts again from 0.
     */
    public long lastBackPressTime = 0L;

    /**
     * The order of the steps below matters: a jumping intent suppresses the tip logic but not the
     * launch count, analytics, ad loading or the back handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes this window draw the status and navigation bar
        // backgrounds itself, so bar colours set on the window take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // A non-null savedInstanceState means the activity is being recreated after a
        // configuration change or a process restore; skipping this block keeps tips, jumps and
        // counters from repeating.
        if (savedInstanceState == null) {

            // Set when one of the jump handlers consumes the intent and opens another screen;
            // every later step of the startup block is then skipped.
            boolean toJump = false;
            Intent intent = getIntent();
            // The three handlers are joined by ||, so the first one that returns true stops the
            // rest from seeing the intent. This chain uses DeepLinkConsumerAlt, while onNewIntent
            // uses DeepLinkConsumer.
            if (intent != null) {
                // Check if there is other intent to process
                toJump = JumpIntentHandler.jumpToFeatureIfNeeded(this, intent)
                        || LandingJumper.jumpIfNeeded(this, intent)
                        || DeepLinkHandler.handleDeepLink(intent, new DeepLinkConsumerAlt(this));
                // Debug output only: an intent counts as a push notification when it carries an
                // "original_extra" bundle. Nothing else depends on this check.
                if (!toJump) {
                    Logger pushLogger = PushBroadcastHandler.logger;
                    pushLogger.debug("==> jumpToTargetActivityIfNeeded");
                    if (intent.getBundleExtra("original_extra") == null) {
                        pushLogger.debug("No original extra");
                    } else {
                        pushLogger.debug("It is a push notification");
                    }
                }
            }

            // Only a launcher start or a "launch_action" start is tracked; an intent with any
            // other action sends no OTH_AppOpenTrack event.
            if (!toJump) {
                // A null intent or a null action is treated as a start from the launcher icon.
                if (intent == null || intent.getAction() == null) {
                    // App was launched from launcher icon
                    Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                            kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", "Launcher"), new kotlin.Pair<>("to", "main_ui")));

                } else if (intent.getAction().equalsIgnoreCase("launch_action")) {
                    // addAppShortcut puts "Shortcut" in this extra, so pinned-shortcut starts are
                    // reported with from=Shortcut. A missing extra is sent as a null value.
                    String from = intent.getStringExtra("from");
                    Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                            kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", from), new kotlin.Pair<>("to", "main_ui")));
                }
            }

            // This counter lives in the "main" preferences and, unlike launch_times further down,
            // is not bumped when the intent jumped elsewhere.
            if (!toJump) {
                // Count the app opens
                SharedPreferences preferences = getSharedPreferences("main", MODE_PRIVATE);
                // The count is read before it is incremented, so every check below sees the number
                // of earlier counted opens: 0 on the first one, 3 on the fourth.
                int launchTime = preferences == null ? 0 : preferences.getInt("open_upgrade_when_app_open_times", 0);

                // apply() writes asynchronously, but launchTime already holds the old value, so
                // the tip checks below are not affected by the write.
                preferences = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                if (editor != null) {
                    editor.putInt("open_upgrade_when_app_open_times", launchTime + 1);
                    editor.apply();
                }

                // These ids are also stored under "last_app_open_tip" and compared on the next
                // open, so renumbering them would make an earlier stored value match a different
                // tip.
                final int PROMPT_APP_UPDATE_TIP = 0;
                final int CHRISTMAS_SALE_TIP = 1;
                final int SINGLE_PAGE_UPGRADE_DIALOG_TIP = 2;
                final int SUGGEST_REMOVE_ADS_TIP = 3;
                final int SUGGEST_POST_NOTIFICATION = 4;
                final int ADD_APP_SHORTCUT_TIP = 5;
                final int UNINSTALL_OBSOLETE_VERSION_TIP = 6;
                final int SUGGEST_SAMSUNG_NEVER_SLEEP = 7;
                final int SUGGEST_IGNORE_BATTERY_OPTIMIZATION = 8;
                final int SUGGEST_ADD_WIDGET_TIP = 9;
                final int SUGGEST_BOOST_NOTIFICATION_CLEAN_TIP = 10;
                final int SUGGEST_APP_LOCK_TIP = 11;
                final int NONE = -1;

                // Stays NONE (-1) when no tier picks a tip; the switch below then falls through to
                // the update check.
                int tipToShow = NONE;

                // Counts of earlier opens at which the single-page upgrade screen opens, e.g. the
                // 4th and the 11th counted opens.
                final List<Integer> popupTimesList = Arrays.asList(3, 10, 20, 30, 50);

                // The application context is used for every lookup in the tip selection, so the
                // checks use the same preferences and services the dialogs update.
                Context context = getApplicationContext();

                // Check popups according priority

                // High priority
                if (RemoteConfig.getInstance().getBoolean("app", "ShouldPromptPriorAppUpdate", false)) {
                    // First tier, checked in order: a remote flag forcing the update prompt, then
                    // the notification prompt, then the never-sleep tip. Only the first match
                    // counts.
                    tipToShow = PROMPT_APP_UPDATE_TIP;
                } else if (!((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).areNotificationsEnabled()
                        && launchTime % 2 == 0) {
                    // Offered only while notifications are off and the earlier-open count is even.
                    // For example, counts 0, 2 and 4 prompt, while counts 1 and 3 skip to the next
                    // check.
                    tipToShow = SUGGEST_POST_NOTIFICATION;
                } else if (DeviceFeatureUtils.isSamsung()) {
                    // SuggestSamsungNeverSleepDialogFragment.onStart increments this counter; the
                    // check below allows the tip only while it is 0.
                    SharedPreferences samsungPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    int samsungShownTimes = samsungPrefs == null ? 0
                            : samsungPrefs.getInt("has_shown_samsung_never_sleep_times", 0);
                    if (samsungShownTimes < 1) {
                        boolean shouldSuggestSamsungNeverSleep = false;
                        // On API 30 to 33, the tip is offered only if some activity resolves the
                        // Samsung settings intent. On API 34 a remote flag decides instead, and
                        // other API levels never offer it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                            // The intent names an exact action and package, so
                            // queryIntentActivities finds a match only when that settings screen
                            // exists on the device.
                            Intent i = new Intent();
                            i.setAction("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY");
                            i.setPackage("com.samsung.android.lool");
                            i.putExtra("activity_type", 2);
                            shouldSuggestSamsungNeverSleep = context.getPackageManager()
                                    .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;

                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            // The remote default is false, so without a fetched value this API
                            // level never gets the tip.
                            shouldSuggestSamsungNeverSleep = RemoteConfig.getInstance().getBoolean("app",
                                    "ShowSamsungNeverSleepTipOnApi34", false);
                        }

                        if (shouldSuggestSamsungNeverSleep) {
                            tipToShow = SUGGEST_SAMSUNG_NEVER_SLEEP;
                        }
                    }
                }

                // Second tier: reached only when the first tier picked nothing and
                // LicenseController reports no trial period.
                if (tipToShow == NONE && !LicenseController.isInTrialPeriod(context)) {
                    // Trial need not show this tip
                    long currentDay = System.currentTimeMillis() / (24 * 3600 * 1000);
                    // Both values are whole days since the epoch in UTC, from integer division by
                    // 86,400,000 ms. A missing stored time gives day 0, so any later day
                    // qualifies.
                    SharedPreferences christmasPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    long lastShowChristmasSaleDay = (christmasPrefs == null ? 0
                            : christmasPrefs.getLong("last_show_christmas_sale_time", 0)) / (24 * 3600 * 1000);

                    // The sale tip then shows at most once per UTC day, and only while the remote
                    // flag is on.
                    boolean isChristmasSaleEnabled = RemoteConfig.getInstance().getBoolean(
                            "app",
                            "IsChristmasSaleEnabled", false);

                    // Checked in order: sale, then the upgrade screen at the listed counts, then
                    // remove-ads.
                    if (isChristmasSaleEnabled && currentDay > lastShowChristmasSaleDay) {
                        tipToShow = CHRISTMAS_SALE_TIP;
                    } else if (popupTimesList.contains(launchTime)) {
                        // Example: an earlier-open count of 10 opens the upgrade screen; a count
                        // of 11 moves on to the remove-ads check.
                        tipToShow = SINGLE_PAGE_UPGRADE_DIALOG_TIP;
                    } else if (launchTime >= 4) {
                        // Remove-ads is suggested from the fifth counted open onward while its
                        // flag is unset or true. The default is true, and nothing in this class
                        // sets it to false.
                        SharedPreferences removeAdsPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                        if (removeAdsPrefs == null || removeAdsPrefs.getBoolean("should_show_suggest_remove_ads", true)) {
                            tipToShow = SUGGEST_REMOVE_ADS_TIP;
                        }
                    }
                }

                // Lower priority
                // Only one of the following popups is shown
                if (tipToShow == NONE) {
                    // Third tier: reached only when both higher tiers picked nothing.
                    SharedPreferences shortcutPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    // The shortcut tip blocks every other tip in this tier until its flag is
                    // cleared. The ADD_APP_SHORTCUT_TIP case and suggestAddAppShortcutIfNeeded
                    // both clear it.
                    boolean shouldSuggestAddAppShortcutTip = shortcutPrefs == null
                            || shortcutPrefs.getBoolean("should_suggest_add_app_shortcut", true);
                    if (shouldSuggestAddAppShortcutTip) {
                        tipToShow = ADD_APP_SHORTCUT_TIP;

                    } else {

                        // Check if obsolete version is not uninstalled
                        boolean hasObsoleteVersion = false;
                        // If the obsolete version is still installed, its uninstallation has not finished,
                        // show the uninstall dialog
                        if (RemoteConfig.getInstance().getBoolean("app",
                                "ShouldSuggestUninstallObsoleteVersion", true)
                                && AppUtils.isPackageInstalled(context,
                                "fancyclean.antivirus.boost.applock")) {

                            // Show at most 3 times
                            SharedPreferences obsoletePrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            // SuggestUninstallObsoleteVersionDialogFragment.onStart increments
                            // this counter, so the uninstall dialog is offered while the counter
                            // is 0, 1 or 2.
                            int times = obsoletePrefs == null ? 0
                                    : obsoletePrefs.getInt("has_shown_obsolete_version_dialog_times", 0);
                            // This check is reached only when the remote flag (default true) is on
                            // and the package named in the call above is installed.
                            if (times < 3) {
                                hasObsoleteVersion = true;
                            }
                        }

                        // The uninstall tip takes precedence over the random low-priority pool
                        // below.
                        if (hasObsoleteVersion) {
                            tipToShow = UNINSTALL_OBSOLETE_VERSION_TIP;
                        } else {

                            // Each check below may add its tip id to this list; one id is then
                            // picked at random, steering away from the previously shown tip.
                            List<Integer> lowPriorityPopups = new ArrayList<>();

                            // Check if battery optimization is not ignored
                            boolean shouldIgnoreBatteryOptimization;
                            // On the device vendor matched by DeviceFeatureUtils at API 34, only
                            // the remote flag decides; the show counter and the current exemption
                            // state are ignored.
                            if (DeviceFeatureUtils.isSamsung() &&
                                    Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                shouldIgnoreBatteryOptimization = RemoteConfig.getInstance().getBoolean("app",
                                        "ShowIgnoreBatteryOnSamsungApi34", false);
                            } else {
                                // Elsewhere the tip is allowed for up to 5 counted showings, and
                                // only while the app is not yet exempt from battery optimizations.
                                SharedPreferences batteryPrefs = context.getSharedPreferences(
                                        "main", Context.MODE_PRIVATE);
                                int hasShownTimes = batteryPrefs == null ? 0
                                        : batteryPrefs.getInt("has_shown_ignore_battery_optimization_times", 0);
                                // Example: after 5 counted showings, or once the exemption is
                                // granted, this is false and the tip never enters the pool.
                                shouldIgnoreBatteryOptimization = hasShownTimes < 5
                                        && !PermissionHelper.isIgnoringBatteryOptimizations2(context);
                            }
                            if (shouldIgnoreBatteryOptimization) {
                                lowPriorityPopups.add(SUGGEST_IGNORE_BATTERY_OPTIMIZATION);
                            }

                            // Check if battery info widget is not added
                            SharedPreferences widgetPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                            // The ADD_WIDGET case below increments this counter, whichever of its
                            // two paths runs.
                            int shownTimes = widgetPrefs == null ? 0
                                    : widgetPrefs.getInt("has_shown_add_widget_dialog_times", 0);
                            // Needs fewer than 3 attempts and no BatteryInfoWidgetProvider
                            // instance placed on any host. Once a widget exists the tip stops for
                            // good.
                            boolean shouldShowAddWidgetTip = shownTimes < 3
                                    && AppWidgetManager.getInstance(context).getAppWidgetIds(
                                    new ComponentName(context, BatteryInfoWidgetProvider.class)).length <= 0;
                            if (shouldShowAddWidgetTip) {
                                lowPriorityPopups.add(SUGGEST_ADD_WIDGET_TIP);
                            }

                            // Check if should show Notification Boost
                            SharedPreferences telsaRaPrefs = context.getSharedPreferences("notification_clean", MODE_PRIVATE);
                            // Requires the auto-guide flag in "notification_clean" to be unset or
                            // true. The listener must also be disabled, or feature five turned
                            // off. The SUGGEST_BOOST case below clears the flag, so the tip enters
                            // the pool at most until it is first shown.
                            boolean shouldShowNotificationBoostTip = (telsaRaPrefs == null
                                    || telsaRaPrefs.getBoolean("should_auto_guide_notification_clean", true))
                                    && (!NotificationListenerUtils.isEnabled(TelsaRaManager.getInstance(context).context)
                                    || !FeatureToggles.isFeatureFiveEnabled(context));
                            if (shouldShowNotificationBoostTip) {
                                lowPriorityPopups.add(SUGGEST_BOOST_NOTIFICATION_CLEAN_TIP);
                            }

                            // Check if should suggest enable App lock
                            SharedPreferences appLockMainPrefs = context.getSharedPreferences("main", MODE_PRIVATE);
                            // The app-lock tip is dropped once the prompt flag in "main" is set or
                            // the "app_lock" preferences report "inited".
                            SharedPreferences appLockPrefs = context.getSharedPreferences("app_lock", MODE_PRIVATE);
                            // Missing preference files count as false here, so the tip stays
                            // eligible.
                            boolean hasShownEnablePromptForAppLockTip = (appLockMainPrefs != null
                                    && appLockMainPrefs.getBoolean("has_shown_enable_prompt_for_applock", false))
                                    || (appLockPrefs != null && appLockPrefs.getBoolean("inited", false));
                            if (!hasShownEnablePromptForAppLockTip) {
                                lowPriorityPopups.add(SUGGEST_APP_LOCK_TIP);
                            }

                            // Avoid the last shown tip unless it is the only candidate
                            SharedPreferences lastTipPrefs = context.getSharedPreferences("main", MODE_PRIVATE);
                            // The stored tip id from the previous qualifying open, or NONE when
                            // nothing has been stored.
                            int lastShownTip = lastTipPrefs == null ? NONE
                                    : lastTipPrefs.getInt("last_app_open_tip", NONE);
                            // When the only candidate equals the last tip, that tip is shown
                            // again. Otherwise the last tip is filtered out. Example: candidates
                            // [8, 9, 11] with last 9 leave [8, 11]. An empty pool also enters this
                            // branch and ends as NONE.
                            if (!(lowPriorityPopups.size() == 1 && lowPriorityPopups.get(0) == lastShownTip)) {
                                // The Integer ids are compared with the int lastShownTip by value,
                                // because Java unboxes them before comparing.
                                List<Integer> availablePopups = new ArrayList<>();

                                if (CollectionUtils3.isNotEmpty(lowPriorityPopups)) {
                                    for (Integer tip : lowPriorityPopups) {
                                        // If the pool had two or more entries and all but the last
                                        // tip are removed, at least one remains, so the pool can
                                        // be emptied only when it started empty.
                                        if (tip != lastShownTip) {
                                            availablePopups.add(tip);
                                        }
                                    }
                                }

                                if (availablePopups.isEmpty()) {
                                    tipToShow = NONE;
                                } else {
                                    // Each remaining candidate has the same chance of being
                                    // picked.
                                    tipToShow = availablePopups.get(new Random().nextInt(availablePopups.size()));
                                }
                            } else {
                                // Example: the pool is [9] and the last tip was 9, so the widget
                                // tip repeats rather than showing nothing.
                                tipToShow = lastShownTip;
                            }
                        }
                    }
                }

                // Logs the final id, from -1 for NONE up to 11.
                logger.debug("tipToShow: " + tipToShow);

                // Each case shows its tip and updates whatever counter or flag caps it. The
                // counters not updated here are updated in the dialog fragments' onStart.
                switch (tipToShow) {
                    // NONE falls through, so every open that chose no tip still runs the update
                    // check.
                    case NONE:
                    case PROMPT_APP_UPDATE_TIP: {
                        UpdateConfig updateConfig = UpdateConfig.getInstance();
                        PrefsStore updatePrefs = updateConfig.configStore;
                        Logger updateLogger = UpdateConfig.logger;
                        updateLogger.debug("checkUpdateAvailabilityAndShowDialog");
                        // With no newer version, the bare break leaves the whole switch at once.
                        if (!updateConfig.hasNewVersion()) {
                            updateLogger.debug("Has no new version");
                            break;
                        }
                        // Used only in the log message near the end of this case.
                        int currentVersionCode = updateConfig.remoteConfigHelper.currentVersionCode;
                        // A default of 0 means nothing was skipped, so any positive latest version
                        // code passes the comparison below.
                        long skippedVersionCode = updatePrefs.getLong(AppContext.context, "SkippedLatestVersionCode", 0L);
                        LatestVersionInfo latestVersionInfo = updateConfig.latestVersionInfo;
                        // Inside this labelled block, break checkUpdate jumps to the "Should not
                        // auto popup" log, while the bare break in it leaves the switch entirely.
                        checkUpdate:
                        {
                            // A version the user skipped, or an older one, is never offered. In
                            // "Daily" mode, a dialog shown within the last day is not repeated. A
                            // negative difference, where the clock moved back, lets it show again.
                            if (latestVersionInfo.versionCode > skippedVersionCode) {
                                // The frequency mode is read from the latestVersionInfo.checksum
                                // field; only the value "Daily" (in any letter case) turns on the
                                // once-a-day limit.
                                if ("Daily".equalsIgnoreCase(latestVersionInfo.checksum)) {
                                    // A stored -1 means never shown, and the lastShowTime > 0 test
                                    // lets the dialog through.
                                    long lastShowTime = updatePrefs.getLong(AppContext.context, "LastShowTime", -1L);
                                    long sinceLastShow = System.currentTimeMillis() - lastShowTime;
                                    // Example: a dialog shown 10 hours ago gives 36,000,000 ms,
                                    // which is within 86,400,000 ms, so it is skipped. 25 hours
                                    // ago or a negative gap lets it show.
                                    if (lastShowTime > 0L && sinceLastShow <= DateUtils.DAY_IN_MILLIS && sinceLastShow >= 0L) {
                                        updateLogger.debug("FrequencyMode is daily, and it is less than 1 day since last daily check. So skip showing update.");
                                        break checkUpdate;
                                    }
                                }
                                updateLogger.debug("showUpdateDialog");
                                boolean shown;
                                // If canShowUpdateDialog refuses, nothing is shown and
                                // LastShowTime is left unchanged.
                                if (!updateConfig.canShowUpdateDialog()) {
                                    shown = false;
                                } else {
                                    LatestVersionInfo versionInfo = updateConfig.latestVersionInfo;
                                    UpdateDialog updateDialogFragment = new UpdateDialog();
                                    Bundle updateArgs = new Bundle();
                                    // The dialog reads the version info from its arguments rather
                                    // than from a field, so the value survives the fragment being
                                    // recreated.
                                    updateArgs.putParcelable("versionInfo", versionInfo);
                                    updateDialogFragment.setArguments(updateArgs);
                                    // The dialog cannot be dismissed with back or an outside tap
                                    // when the changelog is hidden or the update is forced.
                                    if (!versionInfo.showChangelog || versionInfo.forceUpdate) {
                                        updateDialogFragment.setCancelable(false);
                                    }
                                    // showSafely is given this activity and a fixed tag that names
                                    // the fragment.
                                    updateDialogFragment.showSafely(this, "UpdateDialogFragment");
                                    shown = true;
                                }
                                // Recording only real showings keeps the Daily gap measured from
                                // the last dialog the user actually saw.
                                if (shown) {
                                    updatePrefs.setLong(updateConfig.context, "LastShowTime", System.currentTimeMillis());
                                }
                                // Leaves the switch, skipping both trailing log lines.
                                break;
                            }
                            // Reached when the latest version code is not above the skipped one.
                            updateLogger.debug("Current version code(" + currentVersionCode
                                    + ") <= skip latest version code(" + skippedVersionCode + "), skip showing update.");
                        }
                        // Reached by both the skipped-version path and the Daily-limit path.
                        updateLogger.debug("Should not auto popup");
                        break;
                    }

                    case CHRISTMAS_SALE_TIP:
                        // The sale screen and its analytics event fire together; the once-per-day
                        // limit depends only on the stored last-show time read above.
                        ChristmasSaleActivity.start(this, false);
                        Analytics.getInstance().sendEvent("enter_christmas_sale_from_main", null);
                        break;

                    case SINGLE_PAGE_UPGRADE_DIALOG_TIP:
                        // "AppOpen" tells the upgrade screen where it was opened from.
                        AppLicenseUpgradeActivity.start(this, "AppOpen");
                        break;

                    case SUGGEST_REMOVE_ADS_TIP:
                        // The remove-ads screen is started as an activity, with transition
                        // arguments (0, 0), rather than shown as a dialog.
                        Intent intent1 = new Intent(this, SuggestRemoveAdsActivity.class);
                        overridePendingTransition(0, 0);
                        startActivity(intent1);
                        break;

                    case SUGGEST_POST_NOTIFICATION:
                        // Non-cancelable, so the dialog closes only through its own buttons.
                        SuggestPostNotificationDialogFragment postNotificationDialogFragment = new SuggestPostNotificationDialogFragment();
                        postNotificationDialogFragment.setCancelable(false);
                        postNotificationDialogFragment.showSafely(this, "SuggestPostNotificationDialogFragment");
                        break;

                    case ADD_APP_SHORTCUT_TIP:
                        // addAppShortcut may return without effect on API 26+ launchers that
                        // cannot pin; the flag is cleared anyway, so this tip is offered once.
                        addAppShortcut();

                        SharedPreferences preferences1 = getSharedPreferences("main", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = preferences1 == null ? null : preferences1.edit();
                        if (editor1 != null) {
                            // With this flag false, tier three moves on to the obsolete-version
                            // check and the random pool on later opens.
                            editor1.putBoolean("should_suggest_add_app_shortcut", false);
                            editor1.apply();
                        }
                        break;

                    case UNINSTALL_OBSOLETE_VERSION_TIP:
                        SuggestUninstallObsoleteVersionDialogFragment uninstallObsoleteVersionDialogFragment = new SuggestUninstallObsoleteVersionDialogFragment();
                        // The package name is passed through a field set before showSafely, not
                        // through the arguments bundle.
                        uninstallObsoleteVersionDialogFragment.appPackageName = "fancyclean.antivirus.boost.applock";
                        uninstallObsoleteVersionDialogFragment.setCancelable(false);
                        uninstallObsoleteVersionDialogFragment.showSafely(this, "SuggestUninstallObsoleteVersionDialogFragment");
                        break;

                    case SUGGEST_SAMSUNG_NEVER_SLEEP:
                        // Non-cancelable; the fragment's onStart bumps the counter that caps this
                        // tip at one showing.
                        SuggestSamsungNeverSleepDialogFragment suggestSamsungNeverSleepDialogFragment = new SuggestSamsungNeverSleepDialogFragment();
                        suggestSamsungNeverSleepDialogFragment.setCancelable(false);
                        suggestSamsungNeverSleepDialogFragment.showSafely(this, "SuggestSamsungNeverSleepDialogFragment");
                        break;

                    case SUGGEST_IGNORE_BATTERY_OPTIMIZATION:
                        // Its onStart bumps the counter that allows up to 5 showings.
                        SuggestIgnoreBatteryOptimizationDialogFragment ignoreBatteryOptimizationDialogFragment = new SuggestIgnoreBatteryOptimizationDialogFragment();
                        ignoreBatteryOptimizationDialogFragment.setCancelable(false);
                        ignoreBatteryOptimizationDialogFragment.showSafely(this, "SuggestIgnoreBatteryOptimizationDialogFragment");
                        break;

                    case SUGGEST_ADD_WIDGET_TIP:
                        // The activity context is used here, whereas the eligibility check used
                        // the application context.
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                        // Pinning through the system needs API 26+ and a launcher that supports
                        // it; otherwise an explanatory dialog is shown instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
                            // AddWidgetBroadcastReceiver gets this broadcast with type
                            // "battery_info_widget" when the pin request calls back.
                            Intent intent2 = new Intent(this, AddWidgetBroadcastReceiver.class);
                            intent2.putExtra("type", "battery_info_widget");
                            // A random request code keeps this PendingIntent apart from others
                            // with the same intent, and FLAG_IMMUTABLE is required for
                            // PendingIntents on newer Android versions.
                            AppWidgetPinHelper.requestPinWidget(appWidgetManager, new ComponentName(this, BatteryInfoWidgetProvider.class),
                                    PendingIntent.getBroadcast(this, new Random().nextInt(), intent2,
                                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                        } else {
                            // Fallback for older APIs or launchers that cannot pin; the counter
                            // below is still increased.
                            SuggestAddWidgetDialogFragment suggestAddWidgetDialogFragment = new SuggestAddWidgetDialogFragment();
                            suggestAddWidgetDialogFragment.setCancelable(false);
                            suggestAddWidgetDialogFragment.showSafely(this, "SuggestAddWidgetDialogFragment");
                        }

                        // Counted per attempt on either path, which caps the tip at 3 attempts via
                        // the check in the pool selection.
                        SharedPreferences widgetTimesPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        int times = widgetTimesPrefs == null ? 0
                                : widgetTimesPrefs.getInt("has_shown_add_widget_dialog_times", 0);
                        times++;
                        SharedPreferences widgetEditPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor widgetEditor = widgetEditPrefs == null ? null : widgetEditPrefs.edit();
                        // If no editor is available, the count is not saved and the break skips
                        // the write.
                        if (widgetEditor == null) {
                            break;
                        }
                        widgetEditor.putInt("has_shown_add_widget_dialog_times", times);
                        widgetEditor.apply();
                        break;

                    case SUGGEST_BOOST_NOTIFICATION_CLEAN_TIP:
                        // Opens the guide activity directly; no dialog is involved.
                        startActivity(new Intent(this, TelsaRaGuideActivity.class));
                        SharedPreferences telsaRaEditPrefs = getSharedPreferences("notification_clean", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = telsaRaEditPrefs == null ? null
                                : telsaRaEditPrefs.edit();
                        if (editor2 == null) {
                            break;
                        }
                        // Clearing this flag removes the tip from the random pool for good.
                        editor2.putBoolean("should_auto_guide_notification_clean", false);
                        editor2.apply();
                        break;

                    case SUGGEST_APP_LOCK_TIP:
                        // The instance returned here is not kept; openAppLock is then called
                        // statically with this activity.
                        AppLockManager.getInstance(BaseMainActivity.this);
                        AppLockManager.openAppLock(BaseMainActivity.this);
                        SharedPreferences mainSp = getSharedPreferences("main", MODE_PRIVATE);
                        SharedPreferences.Editor spEditor = mainSp == null ? null : mainSp.edit();
                        if (spEditor != null) {
                            // Set after opening app lock so the tip leaves the pool permanently.
                            spEditor.putBoolean("has_shown_enable_prompt_for_applock", true);
                            spEditor.apply();
                        }
                        break;

                    // No case above matches any other id, so nothing is shown for one.
                    default:
                        break;
                }

                // Record the last shown tip
                SharedPreferences lastPopupTipSp = getSharedPreferences("main", MODE_PRIVATE);
                // The chosen id, NONE and high-priority tips included, is stored so the next pool
                // selection can avoid it.
                SharedPreferences.Editor editor2 = lastPopupTipSp == null ? null : lastPopupTipSp.edit();
                if (editor2 != null) {
                    // Example: if this open stored 3 (remove-ads), no low-priority candidate
                    // equals 3, so the next pool is filtered against nothing.
                    editor2.putInt("last_app_open_tip", tipToShow).apply();
                }

            }
        }

        // Enabled from the start, so every back press or back gesture goes to handleExitRequest.
        // It is registered on every creation because callbacks do not survive recreation.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The callback never calls finish itself; only handleExitRequest decides whether
                // to exit.
                handleExitRequest();
            }
        });

        // Runs on every fresh creation, including ones where the intent jumped to another screen.
        if (savedInstanceState == null) {
            // Increase launch times
            PrefsStore prefsStore = AppPrefs.prefs;
            // This count is kept in the AppPrefs store, separate from the "main" open counter used
            // for tip selection.
            int launchTimes = prefsStore.getInt(BaseMainActivity.this, 0, "launch_times") + 1;
            prefsStore.setInt(BaseMainActivity.this, launchTimes, "launch_times");

            // Cast without a null check; the value feeds the notification_permission parameter
            // below.
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Report
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo vpnNetworkInfo;
            // A missing ConnectivityManager or no VPN network info reports use_vpn as false.
            boolean useVpn = connectivityManager != null
                    && (vpnNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN)) != null
                    && vpnNetworkInfo.isConnected();
            // The parameters are sent with the enter_main_page event.
            HashMap<String, Object> enterMainPageParams = new HashMap<>();
            enterMainPageParams.put("use_vpn", useVpn);
            enterMainPageParams.put("notification_permission", notificationManager.areNotificationsEnabled());
            // Usage access counts as granted only when getUsageStatsState returns 1.
            enterMainPageParams.put("usage_access_permission", PermissionHelper.getUsageStatsState(BaseMainActivity.this) == 1);
            enterMainPageParams.put("sim_region", AppUtils.getCountryCode(BaseMainActivity.this));
            enterMainPageParams.put("standby_bucket", AppUtils.getAppStandbyBucket(BaseMainActivity.this));
            // Sent on every fresh creation of the main screen, whether or not a tip was shown.
            Analytics.getInstance().sendEvent("enter_main_page", enterMainPageParams);

            // Track retention
            if (prefsStore.getBoolean(this, "need_report_retention_day_1", true)) {
                // The retention flag starts true. If more than 48 hours have passed since
                // install_time, or install_time is missing so the gap is huge, the flag is cleared
                // without reporting.
                if (System.currentTimeMillis() - prefsStore.getLong(this, "install_time", 0) > (long) 2 * 24 * 60 * 60 * 1000) {
                    // Too late to report
                    prefsStore.setBoolean(this, "need_report_retention_day_1", false);

                } else {
                    // Between 8 and 48 hours after install, the event is sent only when the local
                    // calendar day is exactly one past the install day.
                    long installTime = prefsStore.getLong(this, "install_time", 0);
                    long now = System.currentTimeMillis();

                    // Example: install at 20:00 and open at 06:00 the next day. The gap is 10
                    // hours, at least 8, and the day numbers differ by 1, so the event is
                    // reported.
                    if (now - installTime >= (long) 8 * 60 * 60 * 1000) {
                        // The base is a fixed instant in the device's default time zone, so
                        // dividing by 86,400,000 ms yields local day numbers that change at local
                        // midnight.
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        calendar.set(2021, 1, 1, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);

                        long begin = calendar.getTimeInMillis();
                        // Integer division truncates toward zero, so both values are whole days
                        // after the base.
                        long installDays = (installTime - begin) / (long) (24 * 60 * 60 * 1000);
                        long nowDays = (now - begin) / (long) (24 * 60 * 60 * 1000);

                        // A gap of 0 days, as with install at 01:00 and open at 10:00, reports
                        // nothing yet and leaves the flag set for a later open.
                        if (nowDays - installDays == 1) {
                            // Report the installed day + 1 retention
                            Analytics.getInstance().sendEvent("retention_day_1", null);
                            prefsStore.setBoolean(this, "need_report_retention_day_1", false);
                        }
                    }
                }
            }
        }

        // Runs on every creation, including recreation after a configuration change.
        ToolbarServiceStarter toolbarServiceStarter = ToolbarServiceStarter.getInstance(this);
        Class serviceClass = toolbarServiceStarter.serviceClass;
        Context starterContext = toolbarServiceStarter.appContext;
        // The service starts only while the toolbar setting is on.
        if (ToolbarSettings.isToolbarEnabled(starterContext)) {
            Intent serviceIntent = new Intent(starterContext, serviceClass);
            // The service is started through ForegroundServiceStarter with the starter's
            // application context.
            ForegroundServiceStarter.getInstance(starterContext).startService(serviceIntent, true, false, new g0_2());
        }

        // Load ads directly unless UMP is enabled or UMP test is on; otherwise go through UMP first
        boolean loadAdsWithoutUmp = !AdConfigLoader.isUmpEnabled(this);
        // A local UMP test switch overrides the remote setting and forces the consent path.
        SharedPreferences adConfigPrefs = getSharedPreferences("ad_config", MODE_PRIVATE);
        if (adConfigPrefs != null && adConfigPrefs.getBoolean("is_test_ump_enabled", false)) {
            loadAdsWithoutUmp = false;
        }

        // Ad loading starts either here or through the consent callback, never through both.
        if (loadAdsWithoutUmp) {
            logger.debug("Ads ump is disabled, start loading directly");
            Analytics.getInstance().init();
            // AdMediationManager is given this activity and then starts loading immediately.
            AdMediationManager.getInstance().setHeldActivity(this);
            AdMediationManager.getInstance().startLoading();

        } else {
            // Test device ids come from the remote "UmpTest" array; a missing array leaves the set
            // null.
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            String[] testIdArray = remoteConfig.getStringArray(
                    remoteConfig.createKey("ads", "UmpTest"), null);
            // Stays null when there is no list; the device-id test below then cannot enable debug.
            Set<String> testDeviceIds = null;
            if (testIdArray != null) {
                testDeviceIds = new HashSet<>(Arrays.asList(testIdArray));
            }

            // The remote value, default true, is stored under use_last_consent_status_enabled in
            // "th_ump_config" before handleUmp runs.
            boolean useLastConsentStatus = RemoteConfig.getInstance().getBoolean("ads", "UseLastConsentStatus", true);
            SharedPreferences prefs = getSharedPreferences("th_ump_config", MODE_PRIVATE);

            // If the preferences are unavailable, nothing is stored.
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("use_last_consent_status_enabled", useLastConsentStatus);
                editor.apply();
            }

            // Debug consent mode is enabled either by the local test switch or by this device's
            // ANDROID_ID being in the remote list.
            boolean testEnabled = false;

            // The same "ad_config" test flag read above for the path choice is read again here.
            SharedPreferences umpTestPrefs = getSharedPreferences("ad_config", MODE_PRIVATE);
            if (umpTestPrefs != null && umpTestPrefs.getBoolean("is_test_ump_enabled", false)) {
                testEnabled = true;
            } else if (testDeviceIds != null
                    && testDeviceIds.contains(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))) {
                testEnabled = true;
            }
            // A static field, so it must be set before handleUmp is called for the value to apply
            // to this run.
            ConsentHelper.debugEnabled = testEnabled;

            // UmpConsentCallback receives this activity to continue after consent handling.
            ConsentHelper.handleUmp(this, new UmpConsentCallback(this));
        }

        // Send oobe_done msg for the first time
        if (savedInstanceState == null) {
            // Ensures th_oobe_done is sent once per install: the flag is read here and set before
            // the event goes out.
            SharedPreferences sharedPreferences1 = getSharedPreferences("main", MODE_PRIVATE);

            boolean hasSendOobeDone = sharedPreferences1 == null ? false : sharedPreferences1
                    .getBoolean("has_sent_oobe_done", false);
            // A missing preference file counts as not yet sent.
            if (!hasSendOobeDone) {
                SharedPreferences sharedPreferences2 = getSharedPreferences("main", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                if (editor2 != null) {
                    // Written before the event is sent, so a failure while sending does not cause
                    // a resend on a later fresh creation.
                    editor2.putBoolean("has_sent_oobe_done", true);
                    editor2.apply();
                }

                // Sent on the first fresh creation with no stored flag, whether or not the intent
                // jumped.
                Analytics.getInstance().sendEvent("th_oobe_done", null);
            }
        }
    }

    /**
     * Chooses between an exit reminder and the double-press exit. Features are checked in a fixed
     * order, and the first one not used within the last 2 days decides the reminder.
     */
    public final void handleExitRequest() {
        // The numeric ids are sent to ExitReminderDialogFragment as "exit_reminder_type" and
        // matched there by the same literal values, so both places must change together.
        final int APP_EXIT_REMINDER_TYPE_DEFAULT = 0; // Do not show dialog
        final int APP_EXIT_REMINDER_TYPE_JUNK_CLEAN = 3;
        final int APP_EXIT_REMINDER_TYPE_ANTIVIRUS = 4;
        final int APP_EXIT_REMINDER_TYPE_NETWORK_TRAFFIC = 7;
        final int APP_EXIT_REMINDER_TYPE_WIFI_SECURITY = 6;
        final int APP_EXIT_REMINDER_TYPE_BATTERY_INFO = 9;
        final int APP_EXIT_REMINDER_TYPE_RECENT_APP = 10;
        final int APP_EXIT_REMINDER_TYPE_SECURE_BROWSER = 13;

        // Remains 0 (exit without a dialog) only when every checked feature was used recently.
        int exitReminderType = APP_EXIT_REMINDER_TYPE_DEFAULT;

        // The returned instance is not kept; only the static call to getExitReminderTypeName is
        // used, in the dialog.
        ExitReminderHelper.getInstance();

        // A feature counts as recent when its stored time is in the past and less than 172,800,000
        // ms (2 days) ago. A missing time of 0 is never recent, and a future time is never recent
        // either.
        long now = System.currentTimeMillis();
        SharedPreferences mireRiaPrefs = getSharedPreferences("junk_clean", MODE_PRIVATE);
        long lastCleanJunkTime = mireRiaPrefs == null ? 0 : mireRiaPrefs.getLong("last_clean_junk_time", 0);
        // Order of checks: junk clean, antivirus, secure browser, network traffic, Wi-Fi security,
        // battery info, then recent apps.
        if (now > lastCleanJunkTime && now - lastCleanJunkTime < (long) 2 * 24 * 60 * 60 * 1000) {

            SharedPreferences antivirusPrefs = getSharedPreferences("antivirus", MODE_PRIVATE);
            long lastCheckVirusTime = antivirusPrefs == null ? 0 : antivirusPrefs.getLong("last_clean_threats_time", 0);
            // Reached only when junk clean is recent; a stale antivirus time picks the antivirus
            // reminder.
            if (now > lastCheckVirusTime && now - lastCheckVirusTime < (long) 2 * 24 * 60 * 60 * 1000) {

                SharedPreferences obleBexPrefs = getSharedPreferences("secure_browser", MODE_PRIVATE);
                long lastObleBexTime = obleBexPrefs == null ? 0
                        : obleBexPrefs.getLong("last_entered_secure_browser_time", 0);
                // Reached when junk clean and antivirus are both recent.
                if (now > lastObleBexTime && now - lastObleBexTime < (long) 2 * 24 * 60 * 60 * 1000) {

                    SharedPreferences networkTrafficPrefs = getSharedPreferences("network_traffic", MODE_PRIVATE);
                    long lastCheckTrafficTime = networkTrafficPrefs == null ? 0
                            : networkTrafficPrefs.getLong("last_network_traffic_scan_time", 0);
                    // Reached when the three features above are all recent.
                    if (now > lastCheckTrafficTime && now - lastCheckTrafficTime < (long) 2 * 24 * 60 * 60 * 1000) {

                        SharedPreferences wifiPrefs = getSharedPreferences("wifi_security", MODE_PRIVATE);
                        // Both Wi-Fi values default to -1, so with nothing stored both gaps are
                        // huge and the Wi-Fi reminder is picked.
                        long lastConnectWifiTime = wifiPrefs == null ? -1 : wifiPrefs.getLong("current_wifi_last_scan_time", -1);
                        SharedPreferences wifiPrefs2 = getSharedPreferences("wifi_security", MODE_PRIVATE);
                        long lastCheckWifiTime = wifiPrefs2 == null ? -1 : wifiPrefs2.getLong("last_clean_threats_time", -1);
                        // The Wi-Fi reminder needs both gaps to be large: 7 days since the last
                        // connection scan and 2 days since the last threat check. Example: scanned
                        // 8 days ago but checked yesterday goes on to battery info.
                        if (now - lastConnectWifiTime >= (long) 7 * 24 * 60 * 60 * 1000
                                && now - lastCheckWifiTime >= (long) 2 * 24 * 60 * 60 * 1000) {
                            exitReminderType = APP_EXIT_REMINDER_TYPE_WIFI_SECURITY;
                        } else {
                            SharedPreferences batteryInfoPrefs = getSharedPreferences("battery_info", MODE_PRIVATE);
                            long lastCheckBatTime = batteryInfoPrefs == null ? 0
                                    : batteryInfoPrefs.getLong("last_entered_battery_info_time", 0);
                            // Battery info uses the same past-and-under-2-days rule as the earlier
                            // features.
                            if (now > lastCheckBatTime && now - lastCheckBatTime < (long) 2 * 24 * 60 * 60 * 1000) {

                                SharedPreferences recentAppPrefs = getSharedPreferences("recent_app", MODE_PRIVATE);
                                long lastEnterRecentAppsTime = recentAppPrefs == null ? 0
                                        : recentAppPrefs.getLong("last_entered_time", 0);
                                // Reached only when every earlier feature is recent; only a recent
                                // use of recent apps as well leads to the plain exit.
                                if (now > lastEnterRecentAppsTime && now - lastEnterRecentAppsTime < (long) 2 * 24 * 60 * 60 * 1000) {
                                    exitReminderType = APP_EXIT_REMINDER_TYPE_DEFAULT;
                                } else {
                                    exitReminderType = APP_EXIT_REMINDER_TYPE_RECENT_APP;
                                }
                            } else {
                                exitReminderType = APP_EXIT_REMINDER_TYPE_BATTERY_INFO;
                            }
                        }
                    } else {
                        exitReminderType = APP_EXIT_REMINDER_TYPE_NETWORK_TRAFFIC;
                    }
                } else {
                    exitReminderType = APP_EXIT_REMINDER_TYPE_SECURE_BROWSER;
                }
            } else {
                exitReminderType = APP_EXIT_REMINDER_TYPE_ANTIVIRUS;
            }
        } else {
            // Junk clean is checked first, so it wins whenever it has not been used in the last 2
            // days, whatever the other features show.
            exitReminderType = APP_EXIT_REMINDER_TYPE_JUNK_CLEAN;
        }

        // elapsedRealtime is uptime since boot, so wall-clock changes cannot affect the 3000 ms
        // window.
        if (exitReminderType == APP_EXIT_REMINDER_TYPE_DEFAULT) {
            // On the first press the difference is the time since boot, which is normally well
            // over 3000 ms, so the toast shows. A second press within 3000 ms finishes the
            // activity.
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 3000) {
                Toast.makeText(BaseMainActivity.this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = SystemClock.elapsedRealtime();
            } else {
                // Exits only this activity; no dialog is shown on this path.
                finish();
            }
        } else {
            // The reminder type travels in the arguments so the dialog can rebuild its content
            // after recreation.
            ExitReminderDialogFragment exitReminderDialogFragment = new ExitReminderDialogFragment();
            Bundle exitArg = new Bundle();
            exitArg.putInt("exit_reminder_type", exitReminderType);
            // Non-cancelable, so back and outside taps do not close it.
            exitReminderDialogFragment.setCancelable(false);
            exitReminderDialogFragment.setArguments(exitArg);
            exitReminderDialogFragment.showSafely(this, "ExitReminderDialogFragment");
        }
    }

    /**
     * Requests a home-screen shortcut to LandingActivity whose intent carries action
     * "launch_action" and from="Shortcut", which the app-open tracking then reports.
     */
    public final void addAppShortcut() {
        logger.debug("suggestAddAppShortcut");

        //创建快捷方式名称
        String shortcutName = getString(R.string.app_name_label);
        // API 26+ uses the pinned-shortcut API; older versions send the legacy install broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returns silently on launchers that cannot pin; callers have already cleared their
            // flag by then.
            if (!ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                return;
            }
            // The action and extra match the "launch_action" branch of the app-open tracking in
            // onCreate and onNewIntent.
            Intent launchIntent = new Intent(this, LandingActivity.class);
            launchIntent.setAction("launch_action");
            launchIntent.putExtra("from", "Shortcut");
            // A fixed shortcut id, so repeated requests refer to the same shortcut rather than
            // creating different ids.
            ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(this, "shortcut://main_ui")
                    .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
                    .setShortLabel(shortcutName)
                    .setIntents(new Intent[]{launchIntent})
                    .build();
            // When pinning succeeds, the system sends the callback broadcast to
            // ShortcutUtil.ShortcutReceiver through this IntentSender; a random request code keeps
            // the PendingIntent distinct.
            ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo,
                    PendingIntent.getBroadcast(this, new Random().nextInt(),
                            new Intent(this, ShortcutUtil.ShortcutReceiver.class),
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            // Keeps the legacy broadcast from also being sent on API 26+.
            return;
        }

        // Legacy launchers install the shortcut through a broadcast
        Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // "duplicate" set to true allows the launcher to add the shortcut even if one with the
        // same name already exists.
        installIntent.putExtra("duplicate", true);
        installIntent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
        installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
        // Built in the same way as the API 26+ launch intent, so both paths are tracked alike.
        Intent launchIntent = new Intent(this, LandingActivity.class);
        launchIntent.setAction("launch_action");
        launchIntent.putExtra("from", "Shortcut");
        installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
        // Launchers that do not handle this action simply ignore the broadcast.
        sendBroadcast(installIntent);
    }

    /**
     * Adds the shortcut at most once across both permission callbacks, using the same flag as the
     * tier-three shortcut tip.
     */
    public final void suggestAddAppShortcutIfNeeded() {
        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        boolean toShow = sharedPreferences == null ? true : sharedPreferences
                .getBoolean("should_suggest_add_app_shortcut", true);

        // A missing preference file is treated as "should show".
        if (toShow) {
            SharedPreferences sharedPreferences2 = getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
            if (editor2 != null) {
                // Cleared before the shortcut is requested, so even if addAppShortcut returns
                // early the suggestion is not retried.
                editor2.putBoolean("should_suggest_add_app_shortcut", false);
                editor2.apply();
            }

            // Called after the flag is saved, so a second permission callback finds it cleared and
            // does nothing.
            addAppShortcut();
        }
    }

    /**
     * Handles intents delivered to the running activity: it retries the jump chain and the
     * app-open tracking, but not the tip selection or the counters.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses DeepLinkConsumer where onCreate uses DeepLinkConsumerAlt; the first handler that
        // returns true stops the rest.
        boolean toJump = JumpIntentHandler.jumpToFeatureIfNeeded(this, intent)
                || LandingJumper.jumpIfNeeded(this, intent)
                || DeepLinkHandler.handleDeepLink(intent, new DeepLinkConsumer(this));
        // The debug lines below only tell push and non-push intents apart, by the "original_extra"
        // bundle.
        if (!toJump) {
            Logger pushLogger = PushBroadcastHandler.logger;
            pushLogger.debug("==> jumpToTargetActivityIfNeeded");
            // The jump handlers above were already given this intent, whether or not it is null.
            if (intent != null) {
                if (intent.getBundleExtra("original_extra") == null) {
                    pushLogger.debug("No original extra");
                } else {
                    pushLogger.debug("It is a push notification");
                }
            }
        }

        logger.debug("==> onNewIntent, toJump: " + toJump);

        // Same tracking rules as in onCreate, applied to the new intent.
        if (!toJump) {
            // A null intent or a null action counts as a launcher start.
            if (intent == null || intent.getAction() == null) {
                // App was launched from launcher icon
                Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                        kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", "Launcher"), new kotlin.Pair<>("to", "main_ui")));

            } else if (intent.getAction().equalsIgnoreCase("launch_action")) {
                String from = intent.getStringExtra("from");
                Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                        kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", from), new kotlin.Pair<>("to", "main_ui")));
            }
        }
    }

    /**
     * Reacts to two request codes and sends permission analytics tagged from=MainUI; other codes
     * are only passed to super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 257 the result is read from the current exemption state, not from
        // resultCode.
        if (requestCode == 257) {
            // "success" means the app is now exempt from battery optimizations, whatever the user
            // did on the settings screen.
            boolean isWhiteListApp = PermissionHelper.isIgnoringBatteryOptimizations2(this);
            HashMap<String, Object> params = new HashMap<>();
            params.put("result", isWhiteListApp ? "success" : "failed");
            params.put("from", "MainUI");
            Analytics.getInstance().sendEvent("PER_IgnoreBattery", params);

        } else if (requestCode == 258) {
            // For request 258 the result is read from whether notifications are now enabled, not
            // from the returned data.
            boolean areNotificationsEnabled = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).areNotificationsEnabled();
            HashMap<String, Object> params = new HashMap<>();
            params.put("result", areNotificationsEnabled ? "success" : "failed");
            params.put("from", "MainUI");
            Analytics.getInstance().sendEvent("PER_PostNotification", params);

            // Request 258 is also followed by the one-time shortcut suggestion.
            suggestAddAppShortcutIfNeeded();
        }
    }

    /**
     * Same handling as request 258 in onActivityResult, here for the runtime permission path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The actual state from areNotificationsEnabled decides the result; grantResults is not
        // read.
        if (requestCode == 258) {
            boolean areNotificationsEnabled = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).areNotificationsEnabled();
            HashMap<String, Object> params = new HashMap<>();
            params.put("result", areNotificationsEnabled ? "success" : "failed");
            params.put("from", "MainUI");
            Analytics.getInstance().sendEvent("PER_PostNotification", params);

            // Whichever of the two callbacks runs first clears the flag, so the shortcut is
            // requested once.
            suggestAddAppShortcutIfNeeded();
        }
    }

    /**
     * Fallback widget prompt for when pinning is unavailable; its showings are counted by the
     * caller's widget case, not in this fragment.
     */
    public static class SuggestAddWidgetDialogFragment extends ThinkDialog.ThinkDialogFragment<BaseMainActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_suggest_add_widget, null);
            // The integers given to the click listeners are passed as-is; their meaning is defined
            // by the listener classes.
            view.findViewById(R.id.btn_try).setOnClickListener(new DialogClickListener(this, 1));
            view.findViewById(R.id.iv_close).setOnClickListener(new MainPageClickListener(this, 0));

            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getContext());
            // Hides the builder's title bar.
            builder.titleVisibility = View.GONE;
            // Setting titleVisibility to GONE and passing the inflated view as contentView makes
            // the builder show only this custom layout.
            builder.contentView = view;

            // The builder creates the Dialog that the fragment then displays.
            return builder.create();
        }
    }

    /**
     * Battery optimization prompt; onStart updates the counter that allows up to 5 showings.
     */
    public static class SuggestIgnoreBatteryOptimizationDialogFragment extends ThinkDialog.ThinkDialogFragment<BaseMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);

            // The enable and close buttons get listener objects bound to this fragment.
            view.findViewById(R.id.btn_enable).setOnClickListener(new MenuClickListener(this, 1));
            view.findViewById(R.id.iv_close).setOnClickListener(new ExitOrBatteryClickListener(this, 1));

            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getContext());
            builder.titleVisibility = View.GONE;
            builder.contentView = view;

            return builder.create();
        }

        /**
         * Counts every onStart, so one dialog can be counted more than once if its host stops and
         * starts again.
         */
        @Override
        public final void onStart() {
            super.onStart();

            Context context = getContext();
            SharedPreferences preferences = getContext().getSharedPreferences("main", MODE_PRIVATE);
            // Read through getContext() and written through the cached context; both open the same
            // "main" preferences.
            int times = preferences == null ? 0
                    : preferences.getInt("has_shown_ignore_battery_optimization_times", 0);

            // Example: a stored 4 becomes 5, and from then on the pool selection leaves this tip
            // out.
            times++;
            SharedPreferences preferences1 = context.getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences1 == null ? null : preferences1.edit();
            // If no editor is available, the count is not saved and the next open still sees the
            // old value.
            if (editor == null) {
                return;
            }
            editor.putInt("has_shown_ignore_battery_optimization_times", times);
            editor.apply();
        }
    }

    /**
     * Never-sleep prompt; it reuses the battery optimization layout but wires its own listeners to
     * the same button ids.
     */
    public static class SuggestSamsungNeverSleepDialogFragment extends ThinkDialog.ThinkDialogFragment<BaseMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Same layout resource as SuggestIgnoreBatteryOptimizationDialogFragment.
            View view = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);

            // The listener classes differ from the battery optimization dialog's, so the same
            // buttons act differently here.
            view.findViewById(R.id.btn_enable).setOnClickListener(new OpenSettingsOrPopupClickListener(this, 0));
            view.findViewById(R.id.iv_close).setOnClickListener(new CloseDismissClickListener(this, 0));

            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getContext());
            builder.titleVisibility = View.GONE;
            builder.contentView = view;

            return builder.create();
        }

        /**
         * Increments the counter that onCreate caps at one showing; the tip is not offered again
         * once this has run.
         */
        @Override
        public final void onStart() {
            super.onStart();

            Context context = getContext();
            SharedPreferences preferences = getContext().getSharedPreferences("main", MODE_PRIVATE);
            int times = preferences == null ? 0
                    : preferences.getInt("has_shown_samsung_never_sleep_times", 0);

            // Example: a stored 0 becomes 1, and later opens skip the never-sleep check.
            times++;
            SharedPreferences preferences1 = context.getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences1 == null ? null : preferences1.edit();
            if (editor == null) {
                return;
            }
            editor.putInt("has_shown_samsung_never_sleep_times", times);
            editor.apply();
        }
    }

    /**
     * Exit reminder dialog built from the "exit_reminder_type" argument, with an optional native
     * ad.
     */
    public static class ExitReminderDialogFragment extends ThinkDialog.ThinkDialogFragment<BaseMainActivity> {

        /**
         * Created in onCreateDialog and destroyed in onDestroy; null before creation and after
         * destruction.
         */
        public AdMediationManager.NativeAdPresenter nativeAdHandle;

        /**
         * Builds the content, logs the reminder view, stores the time it was shown and wires the
         * buttons. It runs each time the dialog is created.
         */
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_exit_reminder, null);

            RelativeLayout rlAdPlaceholder1 = view.findViewById(R.id.rl_native_ad_placeholder_1);
            // During the trial period the ad placeholder is hidden; otherwise it is shown while
            // the ad loads.
            rlAdPlaceholder1.setVisibility(LicenseController.isInTrialPeriod(getContext()) ? View.GONE : View.VISIBLE);

            LinearLayout llAdContainer = view.findViewById(R.id.ll_ad_container);
            // The callback receives both the placeholder and the container so it can fill in the
            // native ad once it arrives.
            nativeAdHandle = AdMediationManager.getInstance().createNativeAdPresenter(new NativeAdLoadedCallback(this, rlAdPlaceholder1, llAdContainer));

            // The ad card's visibility is chosen separately: it shows only if the N_AppExitDialog
            // placement may show a native ad.
            view.findViewById(R.id.card_ad_wrapper).setVisibility(
                    AdMediationManager.getInstance().canShowAd(
                            AdType.Native, "N_AppExitDialog") ? View.VISIBLE : View.GONE);

            // getArguments() must hold the type; handleExitRequest always sets it before showing.
            int exitReminderType = getArguments().getInt("exit_reminder_type");
            // The literal values 3, 4, 6, 7, 9, 10 and 13 must match the type constants in
            // handleExitRequest.
            String exitDialogTitle = null;
            int imageResId = 0;
            int descResId = 0;
            // Each branch formats the shared title with the feature's name and picks a matching
            // image and description.
            if (exitReminderType == 3) {
                exitDialogTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_junk_clean));
                imageResId = R.drawable.img_vector_exit_dialog_junk_clean;
                descResId = R.string.dialog_msg_app_exit_reminder_junk_clean;
            } else if (exitReminderType == 4) {
                exitDialogTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_antivirus));
                imageResId = R.drawable.img_vector_exit_dialog_antivirus;
                descResId = R.string.dialog_msg_app_exit_reminder_antivirus;
            } else if (exitReminderType == 7) {
                exitDialogTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_network_traffic));
                imageResId = R.drawable.img_vector_exit_dialog_network_traffic;
                descResId = R.string.dialog_msg_app_exit_reminder_network_traffic;
            } else if (exitReminderType == 6) {
                exitDialogTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_wifi_security));
                imageResId = R.drawable.img_vector_exit_dialog_wifi_security;
                descResId = R.string.dialog_msg_app_exit_reminder_wifi_security;
            } else if (exitReminderType == 9) {
                exitDialogTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_battery_info));
                imageResId = R.drawable.img_vector_exit_dialog_battery_info;
                descResId = R.string.dialog_msg_app_exit_reminder_battery_info;
            } else if (exitReminderType == 10) {
                exitDialogTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_recent_apps));
                imageResId = R.drawable.img_vector_exit_dialog_recent_apps;
                descResId = R.string.desc_recent_apps;
            } else if (exitReminderType == 13) {
                exitDialogTitle = getString(R.string.dialog_title_app_exit_reminder, getString(R.string.title_secure_browser));
                imageResId = R.drawable.img_vector_exit_dialog_secure_browser;
                descResId = R.string.desc_intro_secure_browser;
            }

            // The instance is not kept; the static name lookup below converts the numeric type for
            // analytics.
            ExitReminderHelper.getInstance();
            // The readable type name, not the number, is sent with PGV_ExitReminder.
            String analyticsExtra = ExitReminderHelper.getExitReminderTypeName(exitReminderType);
            HashMap<String, Object> params = new HashMap<>();
            params.put("exit_reminder_type", analyticsExtra);
            Analytics.getInstance().sendEvent("PGV_ExitReminder", params);

            // Two separate apply() writes to "main": one clears a flag, the other stores the time
            // the dialog was shown.
            SharedPreferences preferences = getActivity().getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences == null ? null : preferences.edit();
            if (editor1 != null) {
                // Cleared every time this dialog is created.
                editor1.putBoolean("should_care_time_to_show_exit_reminder", false);
                editor1.apply();
            }
            // Wall-clock time is stored, not uptime, so it survives reboots.
            long now = System.currentTimeMillis();
            SharedPreferences preferences1 = getActivity().getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences1 == null ? null : preferences1.edit();
            if (editor != null) {
                editor.putLong("last_time_show_exit_reminder", now);
                editor.apply();
            }

            ImageView ivImage = view.findViewById(R.id.iv_image);
            TextView tvExit = view.findViewById(R.id.btn_exit);
            TextView tvTryNow = view.findViewById(R.id.btn_try_now);
            TextView tvTitle = view.findViewById(R.id.tv_warning);
            TextView tvDescription = view.findViewById(R.id.tv_warning_details);
            View closeButton = view.findViewById(R.id.iv_close);

            // Content is set after the analytics and preference writes, and uses the ids chosen
            // above.
            ivImage.setImageResource(imageResId);
            tvTitle.setText(exitDialogTitle);
            tvDescription.setText(getString(descResId));

            // Close, try-now and exit each get their own listener; try and exit also receive the
            // type.
            closeButton.setOnClickListener(new MainFragmentClickListener(this));
            tvTryNow.setOnClickListener(new ExitReminderTryClickListener(this, exitReminderType));
            tvExit.setOnClickListener(new ExitReminderExitClickListener(this, exitReminderType));

            // The fragment uses a plain AlertDialog with a translucent no-title style, not
            // ThinkDialogBuilder, and onStart sets its size.
            Dialog alertDialog = new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(view)
                    .create();
            // The key listener gets the content view, so back presses are handled by
            // ShakeOnBackKeyListener instead of closing the dialog.
            alertDialog.setOnKeyListener(new ShakeOnBackKeyListener(this, view));
            return alertDialog;
        }

        /**
         * Releases the ad before the fragment's own teardown.
         */
        @Override
        public final void onDestroy() {
            // The null check and reset make a second destroy harmless.
            if (nativeAdHandle != null) {
                nativeAdHandle.destroy();
                nativeAdHandle = null;
            }
            // super.onDestroy runs after the ad handle has been released.
            super.onDestroy();
        }

        /**
         * Width and background must be set after the dialog's window exists, which is only true
         * once onStart is reached.
         */
        @Override
        public final void onStart() {
            super.onStart();

            // Returns early if the fragment is not attached or has no dialog, leaving the window
            // untouched.
            if (getContext() == null) {
                return;
            }

            Dialog dialog = getDialog();

            // getDialog() can be null, for example when the fragment is not shown as a dialog.
            if (dialog == null) {
                return;
            }

            Window window = getDialog().getWindow();
            // 30 dp is converted to pixels and applied as margin on each side.
            int padding = DensityUtils.dpToPx(30.0f);
            window.setBackgroundDrawableResource(R.color.transparent);
            // Example: on a 1080 px wide screen where 30 dp is 90 px, the width becomes 900 px and
            // the height wraps its content.
            window.setLayout(AppUtils.getScreenSize(getContext()).x - padding * 2,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Prompt about the older package; onStart updates the counter that onCreate caps at 3.
     */
    public static class SuggestUninstallObsoleteVersionDialogFragment extends ThinkDialog.ThinkDialogFragment<BaseMainActivity> {
        /**
         * Set by onCreate just before showing; only this field carries the package name, since
         * nothing puts it in the arguments.
         */
        public String appPackageName;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_suggest_obsolete_version, null);

            // The uninstall and close buttons are wired to listeners bound to this fragment.
            view.findViewById(R.id.btn_enable).setOnClickListener(new UninstallClickListener(this, 0));
            view.findViewById(R.id.iv_close).setOnClickListener(new ToggleMenuClickListener(this, 0));

            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getContext());
            builder.titleVisibility = View.GONE;
            builder.contentView = view;

            return builder.create();
        }

        /**
         * Increments the counter on every onStart, like the other counted dialogs.
         */
        @Override
        public final void onStart() {
            super.onStart();

            Context context = getContext();
            SharedPreferences preferences = getContext().getSharedPreferences("main", MODE_PRIVATE);
            int times = preferences == null ? 0
                    : preferences.getInt("has_shown_obsolete_version_dialog_times", 0);

            // Example: a stored 2 becomes 3, and the obsolete-version check in onCreate then stops
            // offering this dialog.
            times++;
            SharedPreferences preferences1 = context.getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences1 == null ? null : preferences1.edit();
            if (editor == null) {
                return;
            }
            editor.putInt("has_shown_obsolete_version_dialog_times", times);
            editor.apply();
        }
    }

    /**
     * Notification permission prompt; it keeps no counter of its own, since onCreate offers it on
     * even counts while notifications stay off.
     */
    public static class SuggestPostNotificationDialogFragment extends ThinkDialog.ThinkDialogFragment<BaseMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_suggest_post_notification, null);
            // The enable and close buttons get separate listeners bound to this fragment.
            view.findViewById(R.id.btn_enable).setOnClickListener(new NotificationPermissionClickListener(this, 0));
            view.findViewById(R.id.iv_close).setOnClickListener(new PostNotificationCancelListener(this));

            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getContext());
            builder.titleVisibility = View.GONE;
            builder.contentView = view;

            return builder.create();
        }
    }
}

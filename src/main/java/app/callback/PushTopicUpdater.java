/*
 * One object serving four callbacks, each casting the shared target to its own type: a title-bar
 * button opens TelsaRaSettingsActivity from TelsaRaMainActivity, a toggle writes browser settings
 * for WebBrowserSettingsActivity, a dialog view hook styles a permission slide, and a Play
 * services Task completion drives PushManager's topic setup. The Task path reports a new token,
 * retries failed unsubscribes, moves each region, language, locale and timezone topic from its
 * stored old value to the current one, subscribes to a device topic, records user info once, then
 * marks the manager ready and flushes its queued requests.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import analytics.Analytics;
import app.browser2.DesktopModeManager;
import config.ConfigSource;
import app.core2.Logger;
import app.core2.ThreadPools;
import app.license.LicenseManager;
import app.core3.FeatureToggles;
import push.PushManager;
import push.PushProfileStore;
import app.push2.LanguageUtils;
import app.servicestarter.AppUtils;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

import fancybattery.clean.security.phonemaster.R;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PushTopicUpdater
        implements ThinkToggleListItem.ToggleItemListener,
        TitleBar.OnButtonClickListener,
        ThDialog.ThinkDialogBuilder.OnViewCreatedListener,
        OnCompleteListener {
    public final Object target;

    @Override
    public void onButtonClick(View v) {
        Context c = (TelsaRaMainActivity) target;
        c.startActivity(new Intent(c, TelsaRaSettingsActivity.class));
    }

    @Override
    public void onToggled(int itemId, boolean isChecked) {
        // itemId 1 maps to allow_screenshot and 3 to desktop_mode_by_default in the secure_browser
        // preferences; other ids are ignored.
        WebBrowserSettingsActivity p = (WebBrowserSettingsActivity) target;

        SharedPreferences.Editor editor = null;
        if (itemId == 1) {
            SharedPreferences preferences = p.getSharedPreferences("secure_browser", 0);
            if (preferences != null) {
                editor = preferences.edit();
            }
            if (editor != null) {
                boolean b = isChecked;
                editor.putBoolean("allow_screenshot", b);
                editor.apply();
            }
        } else if (itemId == 3) {
            DesktopModeManager manager = DesktopModeManager.getInstance();

            boolean currentState;
            SharedPreferences sharedPreferences = p.getSharedPreferences("secure_browser", 0);
            if (sharedPreferences != null) {
                boolean desktopMode = sharedPreferences.getBoolean("desktop_mode_by_default", false);
                currentState = desktopMode;
            } else {
                currentState = false;
            }

            // Work is done only on a real change: the stored flag, false when absent, is compared
            // with the new state, so toggling to the same value leaves the manager's URL sets
            // intact.
            if (currentState != isChecked) {

                SharedPreferences preferences = p.getSharedPreferences("secure_browser", 0);
                if (preferences != null) {
                    editor = preferences.edit();
                }
                if (editor != null) {
                    boolean b = isChecked;
                    editor.putBoolean("desktop_mode_by_default", b);
                    editor.apply();
                }
                // enabledUrls and disabledUrls are cleared together under the write lock, and the
                // finally block releases it even if a clear throws.
                manager.writeLock.lock();
                try {
                    manager.enabledUrls.clear();
                    manager.disabledUrls.clear();
                } finally {
                    manager.writeLock.unlock();
                }
                ThreadPools.executor.execute(new com.applovin.impl.sdk.h0_2(manager, 3));
            }
        }
    }

    @Override
    public void onViewCreated(View v3) {
        // target must be both a ConfigSource and a FeatureToggles.PermissionSlide, and the view
        // must contain iv_background_panel and iv_app, or findViewById returns null and the call
        // throws.
        ConfigSource source = (ConfigSource) target;
        FeatureToggles.PermissionSlide p = (FeatureToggles.PermissionSlide) source;
        ImageView panelImageView = v3.findViewById(R.id.iv_background_panel);
        panelImageView.setColorFilter(p.getSlideBackgroundColor());
        ImageView appImageView = v3.findViewById(R.id.iv_app);
        appImageView.setImageDrawable(p.getSlideDrawable());
    }

    public PushTopicUpdater(Object obj) {
        this.target = obj;
    }


    @Override
    public void onComplete(Task task) {
        PushManager m = (PushManager) target;
        Logger l = PushManager.logger;
        l.debug("getToken complete, isSuccessful: " + task.isSuccessful());
        // A failed task or empty token only skips reporting; the topic refresh below still runs.
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            if (!TextUtils.isEmpty(token)) {
                m.reportTokenIfNeeded(token);
            }
        }
        l.debug("==> updatePushUserProperties");
        Context context = m.appContext;
        ArrayList<String> unsubscribeTopics = PushProfileStore.getUnsubscribeTopics(context);
        // Topics whose earlier unsubscribe failed are retried first. The list is then reloaded,
        // and only if it holds an empty string is that entry dropped and the list saved back;
        // remove deletes just the first empty entry.
        if (unsubscribeTopics.size() > 0) {
            l.debug("Unsubscribe last failed topic, size: " + unsubscribeTopics.size());
            for (String s : unsubscribeTopics) {
                if (!TextUtils.isEmpty(s)) {
                    m.unsubscribeWhenReady(s);
                }
            }
            unsubscribeTopics = PushProfileStore.getUnsubscribeTopics(context);
            if (unsubscribeTopics.remove("")) {
                PushProfileStore.saveUnsubscribeTopics(context, unsubscribeTopics);
            }
        }
        m.subscribeWhenReady("all_users");
        // The license counts as active only when PushManager.licenseInfo is set and LicenseManager
        // reports an active license; the same test picks pro or free for the tracked user info.
        m.refreshLicenseStatus(PushManager.licenseInfo != null && LicenseManager.getInstance().hasActiveLicense());
        String playstoreCountryCode = AppUtils.getCountryCode(context);
        // The country code is lowercased before normalizeLanguage, so a null from getCountryCode
        // would throw here.
        String originRegion = playstoreCountryCode.toLowerCase();
        String region = LanguageUtils.normalizeLanguage(context, originRegion);
        String lan = LanguageUtils.getLanguageCode(context);
        String localeId = m.getLanguageTopic();
        l.debug("refreshLanguageRegionLocaleTopics. originRegion: " + originRegion + ", region: " + region + ", lan: " + lan + ", localeId: " + localeId);
        // Region, language and locale topics share one pattern: build prefix plus value,
        // unsubscribe the stored previous topic only when non-empty and different, subscribe the
        // new one, then store it under its dc_ key. For example, stored region_fr with current
        // region de unsubscribes region_fr and subscribes region_de; on first run the stored value
        // is empty, so only the subscribe happens.
        String regionTopic = "region_" + region;
        String oldRegionTopic = PushProfileStore.profilePrefs.getString(context, "dc_region", "");
        l.debug("regionTopic: " + regionTopic + ", oldRegionTopic: " + oldRegionTopic);
        if (!TextUtils.isEmpty(oldRegionTopic) && !regionTopic.equals(oldRegionTopic)) {
            m.unsubscribeWhenReady(oldRegionTopic);
        }
        m.subscribeWhenReady(regionTopic);
        PushProfileStore.profilePrefs.putString(context, "dc_region", regionTopic);
        String languageTopic = "lang_" + lan;
        String oldLanguageTopic = PushProfileStore.profilePrefs.getString(context, "dc_language", "");
        l.debug("languageTopic: " + languageTopic + ", oldLanguageTopic: " + oldLanguageTopic);
        if (!TextUtils.isEmpty(oldLanguageTopic) && !languageTopic.equals(oldLanguageTopic)) {
            m.unsubscribeWhenReady(oldLanguageTopic);
        }
        m.subscribeWhenReady(languageTopic);
        PushProfileStore.profilePrefs.putString(context, "dc_language", languageTopic);
        String localeTopic = "locale_id_" + localeId;
        String oldLocaleTopic = PushProfileStore.profilePrefs.getString(context, "dc_locale", "");
        l.debug("localeTopic: " + localeTopic + ", oldLocaleTopic: " + oldLocaleTopic);
        if (!TextUtils.isEmpty(oldLocaleTopic) && !localeTopic.equals(oldLocaleTopic)) {
            m.unsubscribeWhenReady(oldLocaleTopic);
        }
        m.subscribeWhenReady(localeTopic);
        PushProfileStore.profilePrefs.putString(context, "dc_locale", localeTopic);

        l.debug("==> refreshTimezoneTopics");
        // The timezone tag is used as the topic with no prefix added here, and is rotated the same
        // way under dc_timezone.
        String timezoneTopic = LanguageUtils.getTimeZoneTag();
        String oldTimezoneTopic = PushProfileStore.profilePrefs.getString(context, "dc_timezone", "");
        l.debug("timezoneTopic: " + timezoneTopic + ", oldTimezoneTopic: " + oldTimezoneTopic);
        if (!TextUtils.isEmpty(oldTimezoneTopic) && !timezoneTopic.equals(oldTimezoneTopic)) {
            m.unsubscribeWhenReady(oldTimezoneTopic);
        }
        m.subscribeWhenReady(timezoneTopic);
        PushProfileStore.profilePrefs.putString(context, "dc_timezone", timezoneTopic);

        String manufacture = Build.MANUFACTURER;
        // A null Build.MANUFACTURER logs a failure and skips the topic. Otherwise the name is
        // lowercased and trimmed, and any name starting with either of two fixed prefixes
        // collapses to that prefix; an empty name leaves manufactureName null, giving the topic
        // manufacture_null.
        if (manufacture != null) {
            String manufactureName;
            if (TextUtils.isEmpty(manufacture)) {
                manufactureName = null;
            } else {
                manufactureName = manufacture.toLowerCase().trim();
                if (manufactureName.startsWith("infinix")) {
                    manufactureName = "infinix";
                } else if (manufactureName.startsWith("tecno")) {
                    manufactureName = "tecno";
                }
            }
            String manufactureTopic = "manufacture_" + manufactureName;
            l.debug("Subscribe to manufacture topic: " + manufactureTopic);
            m.subscribeWhenReady(manufactureTopic);
        } else {
            l.debug("Fail to get manufacture");
        }
        // User info goes to analytics only once, guarded by a profile flag set after sendEvent
        // returns; here the manufacturer is lowercased but not trimmed or collapsed, and a null
        // one is sent as None.
        if (!PushProfileStore.profilePrefs.getBoolean(context, "has_tracked_push_user_info", false)) {
            HashMap<String, Object> pushUserInfo = new HashMap<>();
            String manufacture2;
            if (manufacture != null) {
                manufacture2 = manufacture.toLowerCase();
            } else {
                l.debug("Fail to get manufacture");
                manufacture2 = "None";
            }
            pushUserInfo.put("manufacture", manufacture2);
            String lanTemp = LanguageUtils.getLanguageCode(context);
            String regionTemp = LanguageUtils.normalizeLanguage(context, AppUtils.getCountryCode(context).toLowerCase());
            String localeIdTemp = m.getLanguageTopic();
            String timezoneTemp = LanguageUtils.getTimeZoneTag();
            pushUserInfo.put("lang", lanTemp);
            pushUserInfo.put("region", regionTemp);
            pushUserInfo.put("locale_id", localeIdTemp);
            pushUserInfo.put("timezone", timezoneTemp);
            pushUserInfo.put("license", PushManager.licenseInfo != null && LicenseManager.getInstance().hasActiveLicense() ? "pro" : "free");
            Analytics.getInstance().sendEvent("track_push_user", pushUserInfo);
            PushProfileStore.profilePrefs.putBoolean(context, "has_tracked_push_user_info", true);
        }
        // ready is set before the queues are flushed; queued topics are sent directly through
        // subscribeToTopic and unsubscribeToTopic, and each queue is cleared after its loop.
        m.ready = true;
        if (!m.pendingSubscribeTopics.isEmpty()) {
            Iterator i = m.pendingSubscribeTopics.iterator();
            while (i.hasNext()) {
                PushManager.subscribeToTopic((String) i.next());
            }
            m.pendingSubscribeTopics.clear();
        }
        if (!m.pendingUnsubscribeTopics.isEmpty()) {
            Iterator i = m.pendingUnsubscribeTopics.iterator();
            while (i.hasNext()) {
                m.unsubscribeToTopic((String) i.next());
            }
            m.pendingUnsubscribeTopics.clear();
        }
    }
}

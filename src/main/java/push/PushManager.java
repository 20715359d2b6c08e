/*
 * Manages push topic subscriptions and push token reporting through one lazily created,
 * process-wide instance that keeps the application context. Topic changes go through
 * subscribeWhenReady and unsubscribeWhenReady, which call Firebase at once when the ready flag is
 * set and otherwise park the topic in a pending set. An unsubscription is also written to the list
 * that PushProfileStore persists before the Firebase request starts. Token reporting reads and
 * writes the push_profile preferences to decide whether to send an analytics event carrying the
 * token split into chunks, and records what it sent for the next decision.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import analytics.Analytics;

import com.applovin.impl.ie_2;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core2.Logger;
import app.core2.PrefsStore;

import fancy.lib.main.ui.activity.ChooseLanguageActivity;

import io.bidmachine.media3.exoplayer.analytics.e0_2;
import io.bidmachine.s0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.license.LicenseManager;

import app.logging.LogHelper;

import app.push.PushBroadcastHandler;
import pushsetup.PushConfig;

import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.servicestarter.LocaleUtils;

import topics.UnsubscribeContinuation;

public final class PushManager {
    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    public static volatile PushManager instance;
    public static final Logger logger = new Logger("PushManager");
    /**
     * Starts null; getLanguageTopic throws if it is still null, while uploadToken and
     * reportTokenIfNeeded treat null as a free license.
     */
    public static PushConfig licenseInfo = null;
    public static PushBroadcastHandler profileInfo = null;
    public final Context appContext;
    /**
     * Starts false, so until it is set every topic change goes to the pending sets instead of
     * Firebase.
     */
    public volatile boolean ready = false;
    /**
     * Sets, so requesting the same topic twice while not ready keeps one entry.
     */
    public final HashSet pendingSubscribeTopics = new HashSet();
    public final HashSet pendingUnsubscribeTopics = new HashSet();

    public PushManager(Context context) {
        // Keeping the application context means the singleton does not hold a shorter-lived
        // context such as an activity.
        this.appContext = context.getApplicationContext();
    }

    public static void subscribeToTopic(String topic) {
        logger.info("Start subscribe topic: " + topic);
        // Static and does not check the ready flag; subscribeWhenReady is the path that respects
        // it.
        FirebaseMessaging.c().i.onSuccessTask(new s0_2(topic)).addOnCompleteListener(new ie_2(topic));
    }

    public static PushManager getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    public final void unsubscribeToTopic(String topic) {
        LogHelper.logConcat("Start unsubscribeToTopic: ", topic, logger);
        Context context = this.appContext;
        ArrayList unsubscribeTopics = PushProfileStore.getUnsubscribeTopics(context);
        // The persisted list gains the topic only if absent, so repeated unsubscribes do not
        // duplicate it.
        if (!unsubscribeTopics.contains(topic)) {
            unsubscribeTopics.add(topic);
        }
        PushProfileStore.saveUnsubscribeTopics(context, unsubscribeTopics);
        FirebaseMessaging.c().i.onSuccessTask(new UnsubscribeContinuation(topic)).addOnCompleteListener(new e0_2(this, topic));
    }

    public final String getLanguageTopic() {
        Context context = this.appContext;
        String countryCode = AppUtils.getCountryCode(context).toLowerCase();
        String language = Locale.getDefault().getLanguage().trim().toLowerCase();
        // The getClass calls only act as null checks; the second throws NullPointerException when
        // licenseInfo has not been set.
        getInstance(context).getClass();
        licenseInfo.getClass();
        String[] languageCodes = ChooseLanguageActivity.LANGUAGE_CODES;
        String topic;
        // The first entry of the language list is skipped.
        if (Arrays.asList(languageCodes).subList(1, languageCodes.length).contains(language)) {
            // Reached only for a listed language other than the first entry; any other language
            // turns both language and topic into misc.
            topic = com.explorestack.protobuf.a_2.b(language, "_", countryCode);
        } else {
            language = "misc";
            topic = "misc";
        }
        // Since unlisted languages were replaced by misc, the zh branch is taken only when a zh
        // code is in the list; it then uses the LocaleUtils locale's language and country, joined
        // by an underscore, in place of the topic.
        return language.startsWith("zh") ? ByteFormatter.orDefault(LocaleUtils.getLocale().getLanguage() + "_" + LocaleUtils.getLocale().getCountry(), "") : topic;
    }

    public final void refreshLicenseStatus(boolean isPro) {
        logger.info("==> refreshLicenseSubscribeStatus, isPro:" + isPro);
        // Each call targets exactly one of the two license topics: the opposite one is
        // unsubscribed first, then the matching one is subscribed.
        if (isPro) {
            unsubscribeWhenReady("license_free");
            subscribeWhenReady("license_pro");
            return;
        }
        unsubscribeWhenReady("license_pro");
        subscribeWhenReady("license_free");
    }

    public final void uploadToken(String token, String eventName) {
        // A null or empty token sends nothing and stores nothing.
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            int length = token.length();
            // The token is sent in chunks of at most 90 characters.
            int chunkCount = (length / 90) + (length % 90 != 0 ? 1 : 0);
            int i = 0;
            while (i < chunkCount) {
                hashMap.put("data_" + i, token.substring(i * 90, Math.min((i + 1) * 90, length)));
                i++;
            }
            // When licenseInfo is null the LicenseManager is not consulted and the event reports
            // is_pro false.
            boolean isPro = licenseInfo != null && LicenseManager.getInstance().hasActiveLicense();
            hashMap.put("is_pro", isPro ? "true" : "false");
            Analytics.getInstance().sendEvent(eventName, hashMap);
            PrefsStore prefsStore = PushProfileStore.profilePrefs;
            Context context = this.appContext;
            // These stored values are what reportTokenIfNeeded compares against to skip repeated
            // reports.
            prefsStore.putString(context, "firebase_token", token);
            prefsStore.putLong(context, "send_update_token_timestamp", System.currentTimeMillis());
            prefsStore.putString(context, "dc_license", isPro ? "license_pro" : "license_free");
            AppUtils.VersionInfo versionInfo = AppUtils.getVersionInfo(context, context.getPackageName());
            if (versionInfo != null) {
                // Note the argument order here is context, value, key.
                prefsStore.putInt(context, versionInfo.versionCode, "dc_version");
            }
        }
    }

    public final void reportTokenIfNeeded(String token) {
        PrefsStore prefsStore = PushProfileStore.profilePrefs;
        Context context = this.appContext;
        // The very first report is always sent as a new-user event; every later one takes the
        // update checks below.
        if (!prefsStore.getBoolean(context, "send_token_state_for_new_user", false)) {
            uploadToken(token, "th_push_token_new");
            prefsStore.putBoolean(context, "send_token_state_for_new_user", true);
            return;
        }
        String license = (licenseInfo == null || !LicenseManager.getInstance().hasActiveLicense()) ? "license_free" : "license_pro";
        // A license state that differs from the stored one skips all checks and sends an update at
        // once.
        if (license.equals(prefsStore.getString(context, "dc_license", ""))) {
            long lastSendTime = prefsStore.getLong(context, "send_update_token_timestamp", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            // Within 24 hours of the last send nothing is sent, even if the token changed; at 25
            // hours the checks continue.
            if (currentTimeMillis - lastSendTime < TimeUnit.DAYS.toMillis(1L)) {
                return;
            }
            String savedToken = prefsStore.getString(context, "firebase_token", "");
            // A token that differs from a non-empty saved token is sent; otherwise only an app
            // version change triggers a send.
            if (TextUtils.isEmpty(savedToken) || token.equals(savedToken)) {
                AppUtils.VersionInfo versionInfo = AppUtils.getVersionInfo(context, context.getPackageName());
                int versionCode = 0;
                if (versionInfo != null) {
                    versionCode = versionInfo.versionCode;
                }
                int savedVersion = prefsStore.getInt(context, 0, "dc_version");
                // A version code of 0, as when version info is unavailable, never triggers a send.
                if (versionCode <= 0 || savedVersion == versionCode) {
                    return;
                }
            }
        }
        // Reached when the license changed, the token changed, or the app version changed after at
        // least a day.
        uploadToken(token, "th_push_token_update");
    }

    public final void subscribeWhenReady(String topic) {
        if (this.ready) {
            subscribeToTopic(topic);
        } else {
            this.pendingSubscribeTopics.add(topic);
        }
    }

    public final void unsubscribeWhenReady(String topic) {
        if (this.ready) {
            unsubscribeToTopic(topic);
        } else {
            this.pendingUnsubscribeTopics.add(topic);
        }
    }
}

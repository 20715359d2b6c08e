/*
 * Runs the splash screen, which decides once remote config is ready whether to gather ad consent
 * and show an app-open ad, and where to go next. onCreate and onNewIntent classify the launch
 * intent as a jump launch or a normal one. onResume waits for remote config through a listener
 * that onPause removes. checkConsentAndInit does the consent and ad setup on its first call and
 * afterwards only calls tryShowAppOpenAd. tryShowAppOpenAd either starts an AppOpenAdTimer bounded
 * by a remote-config duration or moves on at once. onAppOpenAdFinished sends jump launches to
 * MainActivity with the original intent's data and other launches through navigateToNextScreen,
 * then finishes.
 */
package fancy.lib.main.ui.activity;

import ads2.AdConfigLoader;

import ads3.AdMediationManager;

import adtype.AdType;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import callbacks.LandingConsentCallback;

import com.applovin.impl.sa_2;
import com.google.firebase.perf.metrics.Trace;

import app.consent.ConsentHelper;

import app.core2.Logger;
import app.core2.PrefsStore;

import fancy.battery.ui.activity.MainActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.main.ui.view.LandingProgressBar;

import fancybattery.clean.security.phonemaster.R;

import interstitial.BundleUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.launch.JumpIntentHandler;

import app.main.listener.AppOpenAdTimer;

import app.core3.AppPrefs;

import presenter.Presenter;

import app.remoteconfig.RemoteConfig;

public class LandingActivity extends AppBaseActivity<Presenter> {
    public static final Logger LOG21 = new Logger("LandingActivity");

    public LandingProgressBar progressBar;

    public AppOpenAdTimer adTimer;

    /**
     * Ad scene name chosen in onCreate, O_FirstOpen when launch_times is 0 and O_AppStart
     * otherwise; it is reused when asking whether an app-open ad may be shown.
     */
    public String launchSource;
    public final Handler handler = new Handler(Looper.getMainLooper());

    // App start actions
    public Intent jumpIntent;
    /**
     * Set by checkJumpIntent: isAceJump for the open.app.ace host, and isJumpActivity for any
     * launch that goes straight to MainActivity carrying its original intent.
     */
    public boolean isAceJump, isJumpActivity;

    // Remote Config fetch
    public boolean isRemoteConfigRequested = false;

    // App Open Ad
    public volatile boolean isAdLoading = false;
    /**
     * isAdLoading stops repeated tryShowAppOpenAd calls from starting a second timer; isAdShown,
     * when true, skips the ad path entirely.
     */
    public volatile boolean isAdShown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_landing);
        progressBar = findViewById(R.id.pb_loading);
        jumpIntent = getIntent();
        checkJumpIntent(jumpIntent);
        LOG21.debug("check jump onCreate, isJumpActivity: " + isJumpActivity);

        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        // Worked example: on a first install with no launch_times entry the count is 0 and the
        // scene is O_FirstOpen.
        int launchCount = sharedPreferences == null ? 0 : sharedPreferences.getInt("launch_times", 0);
        launchSource = launchCount == 0 ? "O_FirstOpen" : "O_AppStart";
        AdMediationManager.getInstance().notifyAdShown(AdType.AppOpen, launchSource);

        // Back presses are consumed and ignored, so the splash cannot be left with back.
        getOnBackPressedDispatcher().addCallback(this, new LandingBackCallback(true));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        jumpIntent = intent;
        checkJumpIntent(jumpIntent);
        LOG21.debug("check jump onNewIntent, isJumpActivity: " + isJumpActivity);
    }

    public final void checkJumpIntent(Intent intent) {
        // A relaunch from recents is handled as a plain launch
        boolean isLaunchedFromHistory = (jumpIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        if (isLaunchedFromHistory) {
            isAceJump = false;
            isJumpActivity = false;
            return;
        }

        Uri data = intent == null ? null : intent.getData();
        // The host comparison ignores case, so OPEN.APP.ACE also counts; a null intent or missing
        // data gives false.
        isAceJump = data != null && "open.app.ace".equalsIgnoreCase(data.getHost());

        // Any one source makes this a jump launch: the ace deep link, the jump_feature action, a
        // component whose short class name starts with fancy.lib.alias, or a non-empty
        // google.message_id extra.
        isJumpActivity = isAceJump
                || (intent != null && "jump_feature".equals(intent.getAction()))
                || (intent != null && intent.getComponent() != null
                && intent.getComponent().getShortClassName().startsWith("fancy.lib.alias"))
                || (intent != null && !TextUtils.isEmpty(intent.getStringExtra("google.message_id")));
    }

    @Override
    public final void onResume() {
        super.onResume();

        RemoteConfig config = RemoteConfig.getInstance();
        // If config is already ready, the flow continues at once; otherwise the listener below
        // runs it on update.
        if (config.ready) {
            LandingActivity.LOG21.debug("Remote config is already ready");
            checkConsentAndInit();
        } else {
            config.addListener(remoteConfigListener);
        }
    }

    @Override
    public final void onPause() {
        RemoteConfig config = RemoteConfig.getInstance();
        // Removing the listener while paused stops updates from driving a background screen.
        // onResume adds it again if config is still not ready. The removal is synchronized on the
        // listeners collection.
        synchronized (config.listeners) {
            config.listeners.remove(remoteConfigListener);
        }
        super.onPause();
    }

    public final RemoteConfig.RemoteConfigListener remoteConfigListener = new RemoteConfig.RemoteConfigListener() {
        @Override
        public final void onRefresh() {
        }

        @Override
        public final void onUpdate() {
            LOG21.debug("==> onRemoteConfigReady");
            checkConsentAndInit();
        }
    };


    public final void checkConsentAndInit() {
        // After the first call, consent and loading are not repeated; later calls, such as one
        // from a second onResume, go straight to the ad check.
        if (isRemoteConfigRequested) {
            tryShowAppOpenAd();
            return;
        }

        // If ump is disabled
        isRemoteConfigRequested = true;
        // The direct path is taken only when UMP is off and the local test flag is unset; with the
        // test flag set, the consent path below still runs, in debug mode.
        if (!AdConfigLoader.isUmpEnabled(this)) {
            SharedPreferences adConfigPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (adConfigPreferences == null || !adConfigPreferences.getBoolean("is_test_ump_enabled", false)) {
                LOG21.debug("Ads ump is disabled, start loading directly");
                Analytics.getInstance().init();
                // The mediation manager is handed this activity before loading starts.
                AdMediationManager.getInstance().setHeldActivity(this);
                AdMediationManager.getInstance().startLoading();
                tryShowAppOpenAd();
                return;
            }
        }

        RemoteConfig config = RemoteConfig.getInstance();
        // UmpTest holds device ids; a missing array leaves debugTestIdList null, which turns debug
        // mode off unless the local test flag is set.
        String[] debugTestIdArray = config.getStringArray(
                config.getConfigKey("ads", "UmpTest"), null);
        Set<String> debugTestIdList = null;
        if (debugTestIdArray != null) {
            debugTestIdList = new HashSet<>(Arrays.asList(debugTestIdArray));
        }

        // Set use last consent status
        boolean useLastConsentStatus = RemoteConfig.getInstance().getBoolean("ads", "UseLastConsentStatus", true);
        // The remote setting is copied into the th_ump_config preferences and defaults to true
        // when the key is absent.
        SharedPreferences ruSubscribeSharedPreferences = this.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        if (ruSubscribeSharedPreferences != null) {
            SharedPreferences.Editor editor = ruSubscribeSharedPreferences.edit();
            editor.putBoolean("use_last_consent_status_enabled", useLastConsentStatus);
            editor.apply();
        }

        // UMP debug mode: test UMP enabled locally, or this device listed in the UmpTest config
        boolean isDebugMode = true;
        SharedPreferences sharedPreferences = this.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean isTestUmpEnabled = sharedPreferences != null && sharedPreferences.getBoolean("is_test_ump_enabled", false);

        if (!isTestUmpEnabled) {
            // Example: with the test flag off, debug mode is on only when this device's ANDROID_ID
            // appears in the UmpTest list.
            isDebugMode = debugTestIdList != null
                    && debugTestIdList.contains(Settings.Secure.getString(this.getContentResolver(), "android_id"));
        }

        ConsentHelper.debugEnabled = isDebugMode;
        // The consent result goes to LandingConsentCallback, which is built with this activity.
        ConsentHelper.requestConsent(this, new LandingConsentCallback(this));
    }

    public final void tryShowAppOpenAd() {
        // The ad path needs all of these: no ad shown yet, app-open ads enabled in remote config,
        // either a repeat launch or ShowAppOpenForFirstOpen, and the mediation manager allowing
        // the launchSource scene.
        if (!isAdShown && RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdEnabled_v2", true)) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("main", Context.MODE_PRIVATE);
            int launchTimes = sharedPreferences == null ? 0 : sharedPreferences.getInt("launch_times", 0);
            if ((launchTimes > 0 || RemoteConfig.getInstance().getBoolean("ads", "ShowAppOpenForFirstOpen", true))
                    && AdMediationManager.getInstance().canShowAd(AdType.AppOpen, launchSource)) {
                progressBar.setVisibility(View.VISIBLE);
                // The bar is made visible before this check, so a repeat call made while loading
                // only keeps the bar shown.
                if (isAdLoading) {
                    return;
                }
                isAdLoading = true;
                LOG21.debug("==> tryToShowAppOpenAd");
                AdMediationManager.markLoadStartTime();

                SharedPreferences sharedPreferences2 = this.getSharedPreferences("main", Context.MODE_PRIVATE);
                int launchTimes2 = sharedPreferences2 == null ? 0 : sharedPreferences2.getInt("launch_times", 0);
                // The trace name separates first-open loads from cold-start loads, using the same
                // launch_times test as launchSource.
                String appOpenAdLoad = launchTimes2 == 0 ? "LoadAppOpenOfFirstOpen" : "LoadAppOpenOfColdStart";
                Trace appOpenAdLoadTrace = Trace.create(appOpenAdLoad);

                long appOpenAdLoadDuration;
                // Ace deep links use 10000 ms and other launches 8000 ms, each passed as the
                // default for its remote-config value.
                if (isAceJump) {
                    appOpenAdLoadDuration = RemoteConfig.getInstance().getLong(10000, "ads", "LoadAppOpenAdDurationOfAce_V2");
                } else {
                    appOpenAdLoadDuration = RemoteConfig.getInstance().getLongValue(8000, "ads", "LoadAppOpenAdDurationOfColdStart");
                }

                // The bar runs to 80 over the same duration that is given to the timer, and the
                // timer also receives the trace, which is started just before it.
                progressBar.animateProgress(80, appOpenAdLoadDuration, null);
                adTimer = new AppOpenAdTimer(this, appOpenAdLoadDuration, appOpenAdLoadDuration, appOpenAdLoadTrace);
                appOpenAdLoadTrace.start();
                adTimer.start();
                return;
            }
        }

        LOG21.debug("No need to show ad");
        // Without an ad, jump launches leave immediately; other launches animate the bar to 100
        // over 2000 ms and post sa_2 to run when that animation ends.
        if (isJumpActivity) {
            jumpToMain(jumpIntent);
            finish();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animateProgress(100, 2000, null);
            handler.postDelayed(new sa_2(this, 1), 2000);
        }
    }

    public final void jumpToMain(Intent originalIntent) {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives the action, data, original component and the whole original extras
        // bundle. CLEAR_TOP closes any activities above an existing MainActivity in the task.
        intent.setAction(originalIntent.getAction());

        Uri uri = originalIntent.getData();
        intent.setData(uri);
        intent.putExtra("originalComponent", originalIntent.getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("original_extra", originalIntent.getExtras());
        Bundle extras = originalIntent.getExtras();
        Logger bundleLog = BundleUtils.LOG;
        if (extras == null) {
            bundleLog.debug("bundle is null");
        } else {
            bundleLog.debug("print bundle");
            // Each extra is logged through getString, so values that are not strings are logged as
            // null.
            for (String key : extras.keySet()) {
                bundleLog.debug(key + ": " + extras.getString(key));
            }
        }
        // from_ui, to_feature and params are also copied as top-level extras, each only when
        // present and, for the strings, non-empty.
        String fromUI = originalIntent.getStringExtra("from_ui");
        if (!TextUtils.isEmpty(fromUI)) {
            intent.putExtra("from_ui", fromUI);
        }
        String toFeature = originalIntent.getStringExtra("to_feature");
        if (!TextUtils.isEmpty(toFeature)) {
            intent.putExtra("to_feature", toFeature);
        }
        Bundle bundle = originalIntent.getBundleExtra("params");
        if (bundle != null) {
            intent.putExtra("params", bundle);
        }

        JumpIntentHandler.disableAdsForPassiveIntent(originalIntent);
        startActivity(intent);
    }

    public final void navigateToNextScreen() {
        PrefsStore prefs21 = AppPrefs.PREFS;
        // Example: on the first launch (launch_times 0), with the flag still at its default of
        // true, InitEngineActivity opens and the flag is cleared, so later launches go to
        // MainActivity.
        if (prefs21.getBoolean(this, "should_show_init_engine", true)
                && prefs21.getInt(this, 0, "launch_times") == 0) {
            startActivity(new Intent(this, InitEngineActivity.class));
            prefs21.setBoolean(this, "should_show_init_engine", false);
            // Taking this branch also records the agreement as accepted.
            prefs21.setBoolean(this, "is_agreement_agreed", true);

        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Static entry point for when the app-open ad flow ends; a finishing activity is left alone so
     * that navigation does not run twice.
     */
    public static void onAppOpenAdFinished(LandingActivity landingActivity) {
        LandingActivity.LOG21.debug("==> afterShowAppOpenAd");
        if (landingActivity.isFinishing()) {
            return;
        }

        if (landingActivity.isJumpActivity) {
            landingActivity.jumpToMain(landingActivity.jumpIntent);
        } else {
            landingActivity.navigateToNextScreen();
        }
        landingActivity.finish();
    }
}

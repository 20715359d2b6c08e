/*
 * Screen shown before a virus scan. It displays a pattern version number, a banner ad when one is
 * allowed, and a confirm button, and DeepScanDialog offers a deep or normal scan. startMainScan
 * opens AntivirusMainActivity with the deep_scan flag, logs a scan_virus event and finishes this
 * screen. The pattern version comes from today's date and is kept in virus_scan preferences, so
 * the shown number does not drop while parsing succeeds. The banner presenter created in onCreate
 * is paused, resumed and destroyed along with the activity.
 */
package fancy.lib.antivirus.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.internal.o0_2;
import com.welvelix.common.ui.dialog.d_2;
import com.welvelix.common.ui.view.TitleBar;

import app.ads3.AdsCallback;
import ads3.AdMediationManager;

import app.actions.SelectAllClickListener;

import adtype.AdType;

import app.briribex.EngineReadyCancelListener;
import app.briribex.EngineReadyNegativeListener;
import app.briribex.EngineReadyPositiveListener;
import app.briribex.EngineReadyRetryListener;

import analytics.Analytics;

import app.servicestarter.LocaleUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import scanner.VirusScanManager;

import java.util.Calendar;
import java.util.HashMap;

public class AntivirusEngineReadyActivity extends AppBaseActivity<Presenter> implements AdsCallback {
    public static final int DEFAULT_FLAG = 0;

    public AdMediationManager.BannerAdPresenter bannerAd;

    public final void startMainScan(boolean deepScan) {
        Intent intent = new Intent(this, AntivirusMainActivity.class);
        intent.putExtra("deep_scan", deepScan);
        startActivity(intent);

        Analytics analyticsManager = Analytics.getInstance();
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("deep_scan", deepScan);
        analyticsManager.sendEvent("scan_virus", eventParams);

        // Finishing after the start leaves the main scan in place of this screen.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_antivirus_engine_ready);

        AdMediationManager.getInstance().notifyAdShown(AdType.Banner, "B_AntivirusReady");

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.d(R.string.title_antivirus);

        configure.f(new SelectAllClickListener(this, 1));

        configure.a();

        findViewById(R.id.btn_confirm).setOnClickListener(new o0_2(this, 1));

        TextView tvSubscription = findViewById(R.id.tv_subscription);
        VirusScanManager virusManager = VirusScanManager.getInstance(this);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Built from "13", the two-digit year, then the month and the day, each doubled and
        // zero-padded: month 3 becomes 06 and day 5 becomes 10, giving 13YY0610 for year digits
        // YY. Doubled values stay between 02 and 62, so the string is always eight characters, and
        // later days in a century compare larger.
        String patternVersion = String.format(LocaleUtils.getLocale(),
                "%s%s%02d%02d", "13",
                String.valueOf(calendar.get(Calendar.YEAR)).substring(2),
                (calendar.get(Calendar.MONTH) + 1) * 2,
                calendar.get(Calendar.DAY_OF_MONTH) * 2);

        long patternCode;
        try {
            patternCode = Long.parseLong(patternVersion);
            SharedPreferences sharedPreferences = virusManager.appContext.getSharedPreferences("virus_scan", MODE_PRIVATE);
            long pattern = sharedPreferences == null ? 0 : sharedPreferences.getLong("pattern_display_version", 0);
            // Only a larger code is stored; otherwise the stored value is shown instead, so the
            // displayed version never falls below one already shown.
            if (patternCode > pattern) {
                sharedPreferences = virusManager.appContext.getSharedPreferences("virus_scan", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                if (edit != null) {
                    edit.putLong("pattern_display_version", patternCode);
                    edit.apply();
                }
            } else {
                patternVersion = String.valueOf(pattern);
            }
        } catch (NumberFormatException ignored) {
            // keep patternVersion unchanged
        }

        tvSubscription.setText(getString(R.string.text_antivirus_engine_pattern_version, patternVersion));

        RelativeLayout bannerContainer = findViewById(R.id.v_banner_ad_container);
        RelativeLayout placeholder = findViewById(R.id.v_banner_ad_placeholder);

        // When no banner is allowed, the container turns INVISIBLE, keeping its layout space, the
        // placeholder is removed, and bannerAd stays null.
        if (AdMediationManager.getInstance().canShowAd(AdType.Banner, "B_AntivirusReady")) {
            bannerAd = AdMediationManager.getInstance().createBannerAdPresenter(this, bannerContainer, "B_AntivirusReady", new AdMediationManager.BannerAdShowListener() {
                @Override
                public final void onAdShowed() {
                    // Once the banner shows, the placeholder goes away and the container takes the
                    // placeholder background color.
                    placeholder.setVisibility(View.GONE);
                    int bannerPlaceHolderBgColor = ContextCompat.getColor(AntivirusEngineReadyActivity.this.getApplicationContext(), R.color.banner_ad_placeholder_bg);
                    bannerContainer.setBackgroundColor(bannerPlaceHolderBgColor);
                }
            });
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
            placeholder.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // bannerAd is null when no banner was allowed, hence the null checks here and in onPause
        // and onResume.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Offers a deep or normal scan; the has_deep_scan flag in the "antivirus" preferences decides
     * which listener classes back the two buttons and which button is added with the true flag.
     */
    public static class DeepScanDialog extends d_2.c_2<AntivirusEngineReadyActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            AdMediationManager.getInstance().notifyAdShown(AdType.Banner, "B_AntivirusScanning");

            d_2.a_2 builder = new d_2.a_2(this.getContext());
            builder.g(R.string.dialog_title_choose_deep_scan);
            builder.c(R.string.dialog_msg_choose_deep_scan);

            SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("antivirus", 0);
            // Missing preferences read as false, which selects the else layout.
            boolean isScanFinished = sharedPreferences == null ? false : sharedPreferences.getBoolean("has_deep_scan", false);

            if (isScanFinished) {

                builder.d(R.string.deep_scan, new EngineReadyPositiveListener(this));

                // Casts the host activity, so this dialog must be shown from
                // AntivirusEngineReadyActivity or the cast throws.
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) getActivity();
                int grayColor = activity.getColor(R.color.th_text_gray);

                builder.s = true;
                builder.t = grayColor;

                builder.e(R.string.normal_scan, new EngineReadyNegativeListener(this), true);
            } else {
                builder.e(R.string.deep_scan, new EngineReadyRetryListener(this), true);
                builder.d(R.string.normal_scan, new EngineReadyCancelListener(this));
            }
            return builder.a();
        }

    }

}

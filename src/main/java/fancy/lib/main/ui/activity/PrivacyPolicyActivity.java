/*
 * Loads a privacy policy page into a WebView, with the address tagged by locale, version and date.
 * onCreate builds the address from the app locale, the app's version code and today's date,
 * appends an optional "anchor" intent extra as a URL fragment, logs it and loads it; JavaScript
 * and viewport settings are set afterwards. A SwipeRefreshLayout is given colors and a listener
 * but left disabled. onDestroy destroys the WebView before handing off to the superclass.
 */
package fancy.lib.main.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvelix.common.ui.view.TitleBar;

import app.callback.ToolbarClickHandler;

import app.servicestarter.LocaleUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import app.main.listener.PrivacyPolicyWebViewClient;
import app.main.listener.SpannedBundleConverter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core2.Logger;

import app.common.ThreadUtils;

import app.ads2.AdmobLogger;

import presenter.Presenter;

public class PrivacyPolicyActivity extends AppBaseActivity<Presenter> {

    /**
     * Logger tagged with this activity's name; it records the final address before loading.
     */
    public static final Logger LOGGER = new Logger("PrivacyPolicyActivity");

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.privacy_policy);
        configure.setOnBackClickListener(new ToolbarClickHandler(this, 1));
        configure.apply();
        webView = findViewById(R.id.wv_main);
        Locale locale = LocaleUtils.getLocale();
        // Lower-cased using the locale itself; for example, a locale of en_US gives language "en"
        // and region "us".
        String language = locale.getLanguage().toLowerCase(locale);
        String region = locale.getCountry().toLowerCase(locale);
        String privacyPolicyUrl = getPrivacyPolicyUrl(getApplicationContext(), locale, language, region);
        // An absent or empty extra leaves the address unchanged; an anchor of "cookies" adds
        // "#cookies".
        String anchor = getIntent().getStringExtra("anchor");
        if (!TextUtils.isEmpty(anchor)) {
            privacyPolicyUrl = privacyPolicyUrl + "#" + anchor;
        }
        Logger logger = LOGGER;
        AdmobLogger.logConcat("URL: ", privacyPolicyUrl, logger);
        webView.loadUrl(privacyPolicyUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Page events go to PrivacyPolicyWebViewClient, which is given this activity.
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SpannedBundleConverter());
        swipeRefreshLayout.setColorSchemeResources(R.color.th_holo_blue_bright,
                R.color.th_holo_green_light,
                R.color.th_holo_orange_light,
                R.color.th_holo_red_light);
        // Disabled, so pull-to-refresh does nothing here; the colors and listener take effect only
        // if it is enabled later.
        swipeRefreshLayout.setEnabled(false);
    }
    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below the override configuration is dropped instead of being passed up.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Builds the query from language, region, app version code, today's date as yyyyMMdd formatted
     * with the same locale, and an embedded display mode.
     */
    private static String getPrivacyPolicyUrl(Context context, Locale locale, String language, String region) {
        int versionCode = ThreadUtils.getVersionCode(context);
        String formatDate = new SimpleDateFormat("yyyyMMdd", locale).format(new Date());
        return "https://app.policyhost.example/app/privacy_policy?lan=" + language + "&rg=" + region + "&appv=" + versionCode + "&dt=" + formatDate + "&display_mode=embeddedview";
    }

    @Override
    public final void onDestroy() {
        // The field is nulled after destroy() so nothing later in this activity reuses the
        // destroyed view.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}

/*
 * Hosts the app usage diary screen: a title bar with a settings button, a two-page ViewPager2 of
 * today and yearly usage linked to tabs, a banner asking for usage access and a banner for the
 * exact-alarm permission. onCreate builds the views and wires listeners; onStart re-evaluates the
 * permissions on every visit, shows or hides the banners and settings button, and marks the diary
 * as entered in the "app_diary" preferences. finish goes through an interstitial request only when
 * usage access is granted.
 */
package fancy.lib.cysarel.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.listener.PreviewActionClickListener;

import adtype.AdType;

import clicks.IndexedClickListener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import app.common.InterstitialUtil;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.ExactAlarmDialogClickListener;
import app.ui.listeners.TypedClickListener;

import app.core2.Logger;

import ads3.AdMediationManager;

import app.permission2.PermissionHelper;

import presenter.Presenter;

import app.usage.ui.TodayAppUsageFragment;
import app.usage.ui.YearlyAppUsageFragment;

import usageaccess.UsageAccessUtils;

public class CysaRelActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_TAB = 0;
    public View grantUsageView;
    public TitleBar titleBar;
    public TitleBar.ButtonItem settingsItem;
    public View exactAlarmBannerView;
    /**
     * Cleared once the exact-alarm dialog is shown, so it appears at most once per activity
     * instance even though onStart runs on every return to the screen.
     */
    public boolean showExactAlarmDialog = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_diary);

        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_CysaRel");

        final List<TitleBar.ButtonItem> titleBarItems = new ArrayList<>();
        // Kept in a field so onStart can switch its visibility and then refresh the title bar.
        this.settingsItem = new TitleBar.ButtonItem(new TitleBar.IconHolder(R.drawable.ic_vector_setting),
                new TitleBar.TextHolder(io.bidmachine.R.string.settings),
                new IndexedClickListener(this, 6));
        titleBarItems.add(this.settingsItem);
        this.titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure tb = this.titleBar.getConfigure();
        tb.setTitle(R.string.title_app_diary);
        tb.setBackClickListener(new TypedClickListener(this, 0));
        this.titleBar.buttonItems = titleBarItems;
        tb.apply();

        final ViewPager2 contentVp = findViewById(R.id.vp_content);
        // A limit of 2 covers both pages, so the fragment of the other tab stays created while
        // switching tabs.
        contentVp.setOffscreenPageLimit(2);
        final CysaRelPagerAdapter pagerAdapter = new CysaRelPagerAdapter(this);
        contentVp.setAdapter(pagerAdapter);
        final TabLayout tabLayout = findViewById(R.id.tl_tabs);
        // Passing true for autoRefresh makes the tabs rebuild when the adapter's data changes.
        new TabLayoutMediator(tabLayout, contentVp, true,
                new com.applovin.impl.sdk.ad.i_2(pagerAdapter, 4))
                .attach();

        this.grantUsageView = findViewById(R.id.v_grant_usage);
        final Button grantUsageButton = this.grantUsageView.findViewById(R.id.btn_grant);
        grantUsageButton.setOnClickListener(new ActivityClickListener(this, 0));
        this.exactAlarmBannerView = findViewById(R.id.rl_exact_alarm_banner);
        this.exactAlarmBannerView.setOnClickListener(new PreviewActionClickListener(this, 2));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Usage access gates the rest: without it the grant banner shows, the settings button
        // hides and the exact-alarm banner keeps its current visibility.
        if (UsageAccessUtils.isUsageAccessGranted(this)) {
            this.grantUsageView.setVisibility(View.GONE);
            this.settingsItem.visible = true;

            // AlarmManager.canScheduleExactAlarms exists from API 31; on older releases no runtime
            // grant is checked, so the banner is simply hidden.
            if (Build.VERSION.SDK_INT >= 31) {
                final Logger logger = PermissionHelper.LOG;
                final boolean granted =
                        ((AlarmManager) getSystemService("alarm")).canScheduleExactAlarms();
                if (!granted) {
                    this.exactAlarmBannerView.setVisibility(View.VISIBLE);
                    if (this.showExactAlarmDialog) {
                        final AskForExactAlarmDialogFragment fragment = new AskForExactAlarmDialogFragment();
                        // Not cancelable, so it closes only through its own buttons.
                        fragment.setCancelable(false);
                        fragment.showSafely(this, "AskForExactAlarmDialogFragment");
                        this.showExactAlarmDialog = false;
                    }
                }
                else {
                    this.exactAlarmBannerView.setVisibility(View.GONE);
                }
            } else {
                this.exactAlarmBannerView.setVisibility(View.GONE);
            }
        } else {
            this.grantUsageView.setVisibility(View.VISIBLE);
            this.settingsItem.visible = false;
        }
        // Applies the settings item's new visibility to the title bar.
        this.titleBar.refresh();

        // Written on every start, not only the first; the flag is only ever set to true here.
        final SharedPreferences pref = getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = (pref == null) ? null : pref.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("has_entered_app_diary", true);
        editor.apply();
    }

    @Override
    public final void finish() {
        // Without usage access the screen closes at once and no interstitial is requested.
        if (!UsageAccessUtils.isUsageAccessGranted(this)) {
            finishActivity();
            return;
        }

        // Both callbacks end in finishActivity, so the screen closes whether or not the
        // interstitial is shown.
        InterstitialUtil.requestInterstitial(this, "I_CysaRel", new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onShown(Activity activity, String placementId) {
                int defaultTab = DEFAULT_TAB;
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                int defaultTab = DEFAULT_TAB;
                finishActivity();
            }
        });
    }

    /**
     * Supplies the pages: position 0 is today's usage and any other position the yearly view;
     * getItemCount fixes the count at 2, so only positions 0 and 1 occur.
     */
    public static final class CysaRelPagerAdapter extends FragmentStateAdapter {
        public final Context appContext;

        public CysaRelPagerAdapter(CysaRelActivity activity) {
            super(activity);
            this.appContext = activity.getApplicationContext();
        }

        @Override
        public final Fragment createFragment(int position) {
            if (position == 0) {
                return new TodayAppUsageFragment();
            } else {
                return new YearlyAppUsageFragment();
            }
        }

        @Override
        public final int getItemCount() {
            return 2;
        }
    }

    /**
     * Dialog asking for the exact-alarm permission: the "not now" button has no listener, while
     * the grant button is handled by ExactAlarmDialogClickListener.
     */
    public static class AskForExactAlarmDialogFragment extends ThDialog.ThinkDialogFragment<AntivirusEngineReadyActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());

            builder.setTitle(R.string.dialog_title_exact_alarm_permission);
            builder.message = getString(R.string.dialog_msg_exact_alarm_permission);
            builder.setNegativeButton(R.string.not_now, null);
            final int checkBoxContentColor = ContextCompat.getColor(getContext(), R.color.text_dim);
            builder.hasCheckBoxContentColor = true;
            builder.checkBoxContentColor = checkBoxContentColor;
            builder.setPositiveButton(R.string.grant, new ExactAlarmDialogClickListener(this), true);
            return builder.create();
        }
    }
}

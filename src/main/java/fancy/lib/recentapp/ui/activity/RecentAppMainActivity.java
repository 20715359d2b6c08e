/*
 * Hosts a two-tab recent-apps screen (launches and screen time) on a ViewPager2 with a TabLayout,
 * and shows a grant panel instead of the content until a feature check passes. onCreate wires the
 * title bar, the grant button, the pager and the tabs, then calls updatePermissionViews so the
 * panels match the current check. onActivityResult repeats that check after request code 273
 * returns. finish goes through an interstitial request when the check is on, and the activity
 * closes through finishActivity whether or not the ad shows. On a fresh creation only, the entry
 * time is stored in the "recent_app" preferences.
 */
package fancy.lib.recentapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ironsource.jh_2;
import com.welvelix.common.ui.view.TitleBar;

import app.briribex.ActionClickListener;
import app.briribex.AgreementOrRecentAppClickListener;

import app.common.InterstitialUtil;
import app.core3.FeatureToggles;
import app.presenter.binding.PresenterBindingAnnotation;
import app.toolpage.ToolPageHost;
import app.toolpage.ToolPageView;
import app.ui.factories.ActivityFragmentSupplier;
import app.ui.factories.RecentAppPagerAdapter;
import app.ui.factories.RecentAppSupplier;
import pairs.Pair2;

import ads3.AdMediationManager;
import ads3.ContextProvider;
import adtype.AdType;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.recentapp.ui.presenter.RecentAppMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.Arrays;
import java.util.List;

@PresenterBindingAnnotation(RecentAppMainPresenter.class)
public class RecentAppMainActivity extends AppBaseActivity<ToolPageView> implements ToolPageHost, ContextProvider {
    public static final int DEFAULT_CODE = 0;
    /**
     * Ad unit key used twice: it is reported to the mediation manager in onCreate and requested as
     * an interstitial in finish.
     */
    private static final String INTERSTITIAL_AD_UNIT_ID = "I_TR_RecentApps";

    /**
     * Closing is deferred until an interstitial callback fires. Both callbacks call
     * finishActivity, so the screen closes whether the ad is shown or fails. With the toggle off,
     * it closes at once.
     */
    @Override
    public final void finish() {
        if (FeatureToggles.isFeatureEightEnabled(this)) {
            InterstitialUtil.requestInterstitial(this, INTERSTITIAL_AD_UNIT_ID, new InterstitialUtil.InterstitialCallback() {
                @Override
                public void onFailedToShow(Activity activity) {
                    finishActivity();
                }

                @Override
                public void onShown(Activity activity, String adUnitId) {
                    finishActivity();
                }
            });
        } else {
            finishActivity();
        }
    }

    /**
     * Returns the activity itself. The presenter casts its attached view to ToolPageHost and uses
     * this context to build its DurationFormatter.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The panels are re-evaluated only for request code 273, and only once the toggle reports
        // true. A result for any other request, or a grant that is still missing, leaves the views
        // as they were.
        if (requestCode == 273 && FeatureToggles.isFeatureEightEnabled(this)) {
            updatePermissionViews();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_app_main);

        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, INTERSTITIAL_AD_UNIT_ID);

        final TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_recent_apps);
        configure.setBackClickListener(new ActionClickListener(this, 2));
        configure.apply();

        findViewById(R.id.btn_grant).setOnClickListener(new AgreementOrRecentAppClickListener(this, 1));

        // Each pair holds a tab title and the supplier for that page, and list order fixes tab
        // order: index 0 is launches, index 1 is screen time. The same list feeds both the adapter
        // and the mediator, so titles and pages line up.
        final List tabs = Arrays.asList(new Pair2[]{
                new Pair2<>(R.string.title_launches, new ActivityFragmentSupplier()),
                new Pair2<>(R.string.title_screen_time, new RecentAppSupplier())
        });
        final ViewPager2 viewPager = findViewById(R.id.vp_content);
        viewPager.setAdapter(new RecentAppPagerAdapter(this, tabs));
        final TabLayout tabLayout = findViewById(R.id.tl_tabs);
        // The mediator is attached only after the adapter is set. The true argument is
        // autoRefresh, so tabs are rebuilt whenever the adapter's data changes.
        new TabLayoutMediator(tabLayout, viewPager, true, new jh_2(tabs)).attach();

        // Runs after all views are found, so the first frame already matches the toggle.
        updatePermissionViews();

        // Skipped on recreation, for example after rotation, so the stored time marks a real
        // entry. A null preferences object or editor only ends onCreate early, because no setup
        // follows this block.
        if (savedInstanceState == null) {
            final long lastEnterTime = System.currentTimeMillis();
            final SharedPreferences trackerPreferences = getSharedPreferences("recent_app", Context.MODE_PRIVATE);
            if (trackerPreferences == null) {
                return;
            }
            final SharedPreferences.Editor edit = trackerPreferences.edit();
            if (edit == null) {
                return;
            }
            edit.putLong("last_entered_time", lastEnterTime);
            edit.apply();
        }
    }

    /**
     * The grant panel and the content container are always in opposite states: toggle on hides the
     * panel and shows the content, and toggle off does the reverse.
     */
    public final void updatePermissionViews() {
        final boolean f8Enabled = FeatureToggles.isFeatureEightEnabled(this);
        findViewById(R.id.v_grant_usage).setVisibility(f8Enabled ? View.GONE : View.VISIBLE);
        findViewById(io.bidmachine.R.id.ll_content).setVisibility(f8Enabled ? View.VISIBLE : View.GONE);
    }
}

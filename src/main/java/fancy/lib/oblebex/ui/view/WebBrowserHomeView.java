/*
 * Browser start page with a grid of shortcuts, an ad area, a search entry and a navigation block,
 * inflated onto a frame layout that consumes touches. The grid's column count comes from an
 * integer resource, and its adapter gets a j2_2 built with this view. The search entry and the
 * more icon also get click listeners built with this view. If a native ad presenter is set, it is
 * destroyed on detach, and canShowAd uses the measured heights to decide whether an ad has room.
 */
package fancy.lib.oblebex.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.TouchConsumingFrameLayout;

import com.facebook.internal.o0_2;
import com.ironsource.ph_2;

import app.actions.SelectAllClickListener;

import app.browser.ShortcutAdapter;

import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.j2_2;

import app.core2.Logger;

import ads3.AdMediationManager;

/**
 * The home view for internet entry of this app.
 *
 */
public class WebBrowserHomeView extends TouchConsumingFrameLayout {

    public static final Logger logger = new Logger("WebBrowserHomeView");

    public final ShortcutAdapter shortcutAdapter;

    public final LinearLayout adContainer;

    public final View navigationView;

    /**
     * Assigned from outside; it is null until then and set back to null on detach.
     */
    public AdMediationManager.NativeAdPresenter adLoader;

    public Callback callback;

    public long lastUpdateTime;

    public final View rootView;

    public final View adArea;

    public WebBrowserHomeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_browser_home, this);

        // Shortcuts
        RecyclerView shortcuts = rootView.findViewById(R.id.rv_navigation_shortcuts);
        shortcuts.setNestedScrollingEnabled(false);
        // A non-fixed size lets the grid's height change as the number of shortcuts changes.
        shortcuts.setHasFixedSize(false);
        shortcutAdapter = new ShortcutAdapter();
        shortcutAdapter.homeView = new j2_2(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_span_count_web_browser_shortcuts));
        shortcuts.setLayoutManager(layoutManager);
        shortcuts.setAdapter(shortcutAdapter);

        // Ads
        adArea = rootView.findViewById(R.id.v_ad_area);
        adContainer = rootView.findViewById(R.id.ll_ad_container);

        // Search view
        View search = rootView.findViewById(R.id.rl_url_main);
        search.setOnClickListener(new SelectAllClickListener(this, 2));

        // Navigation view
        navigationView = rootView.findViewById(R.id.ll_navigation);
        rootView.findViewById(R.id.iv_more).setOnClickListener(new o0_2(this, 2));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Deferred to the view's message queue instead of running inside the configuration
        // callback.
        rootView.post(new ph_2(this, 2));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Destroyed and cleared on detach, so a later attach starts with no presenter.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The space left below the navigation block and a 56 dp band must be at least 250 dp. At
     * density 3, a 1600 px root with a 400 px navigation block leaves 1032 px, which passes the
     * 750 px test. Before layout the heights are 0, so the result is false.
     */
    public final boolean canShowAd() {
        double topitemHeight = navigationView.getHeight();
        topitemHeight += DensityUtils.dpToPx(56);
        double adHeight = rootView.getHeight() - topitemHeight;
        return adHeight >= DensityUtils.dpToPx(250);
    }

    public interface Callback {
    }
}

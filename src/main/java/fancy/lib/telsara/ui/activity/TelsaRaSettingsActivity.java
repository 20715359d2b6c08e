/*
 * Settings screen listing apps for the notification cleaner, with an on/off toggle and a title-bar
 * search. The presenter drives it through showLoading and then showResults, which toggle between a
 * loading layout and the list. A mask view covers the list while the feature is off. The current
 * search text is kept so it can be applied again when a new list arrives. Leaving search mode, by
 * title-bar mode change or by back, clears the filter.
 */
package fancy.lib.telsara.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core2.Logger;
import app.norvodex.NotificationAppAdapter;
import telsara.TelsaRaManager;
import telsara.TelsaRaConfig;
import app.taldator.NotificationDetailView;
import app.taldator.NotificationResultView;
import app.telsara.ui.SettingsActivityHolder;
import app.telsara.ui.SettingsSearchListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.ui.listener.MainClickListener;
import app.ui.listener.PermissionClickListener;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import emptyfolder.TelsaRaCallbacks;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.telsara.ui.presenter.TelsaRaSettingsPresenter;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.ads.networks.gam_dynamic.t_2;

import java.util.ArrayList;

@PresenterBindingAnnotation(TelsaRaSettingsPresenter.class)
public class TelsaRaSettingsActivity extends AppBaseActivity<NotificationDetailView> implements NotificationResultView {

    public static final Logger LOG = new Logger("TelsaRaSettingsActivity");

    public ThinkRecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public NotificationAppAdapter adapter;
    public ViewGroup v_switch;
    public View maskView;
    public TelsaRaManager cleanManager;
    /**
     * Null or empty means no filter. The mode listener resets it to null when the title bar
     * returns to view mode.
     */
    public String searchText = null;
    public TitleBar.i_2 searchItem;
    public TitleBar titleBar;

    @Override
    public final void showResults(ArrayList list) {
        LOG.debug("==> showAppList");
        loadingLayout.setVisibility(View.GONE);
        v_switch.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = getSharedPreferences("notification_clean", 0);
        if (sharedPreferences != null && sharedPreferences.getBoolean("notification_clean_enabled", false)) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
        }
        // Both the full list and the displayed list start as the same list, and a filter then
        // narrows only what is displayed. Re-applying a non-empty search text keeps, say, a search
        // for "mail" in effect after a reload.
        adapter.allApps = list;
        adapter.displayedApps = list;
        adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(searchText)) {
            adapter.filter.filter(searchText);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activty_notification_clean_setting);
        this.cleanManager = TelsaRaManager.getInstance(this);
        ArrayList<TitleBar.i_2> arrayList = new ArrayList<>();
        t_2 searchClickListener = new t_2(this);
        this.searchItem = new TitleBar.i_2(new TitleBar.b_2(R.drawable.ic_vector_search),
                new TitleBar.e_2(R.string.search), searchClickListener);
        this.searchItem.d = TelsaRaConfig.isTelsaRaEnabled(this.cleanManager.context);
        arrayList.add(this.searchItem);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.a_2 configure = this.titleBar.getConfigure();
        configure.e(getString(R.string.settings));
        this.titleBar.f = arrayList;
        configure.f(new MainClickListener(this, 2));
        this.titleBar.z = new SettingsSearchListener(this);
        this.titleBar.y = new PermissionClickListener(this, 4);
        // titleModeListener and itemListener are declared further down, but field initializers run
        // when the object is constructed, so both are non-null by the time onCreate reads them.
        this.titleBar.A = this.titleModeListener;
        configure.a();

        ThinkRecyclerView thinkRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_notification_apps);
        this.recyclerView = thinkRecyclerView;
        thinkRecyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NotificationAppAdapter notificationAppAdapter = new NotificationAppAdapter(this);
        this.adapter = notificationAppAdapter;
        notificationAppAdapter.presenter = this.itemListener;
        recyclerView.setAdapter(this.adapter);
        this.loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        this.v_switch = (ViewGroup) findViewById(R.id.v_switch);
        View findViewById = findViewById(R.id.v_mask);
        this.maskView = findViewById;
        ThinkToggleButton thinkToggleButton = (ThinkToggleButton) findViewById(R.id.tb_enable);
        // The toggle, the adapter's switch state and the mask all start from the same enabled
        // check, so the list and the mask agree with the toggle on first display.
        if (TelsaRaConfig.isTelsaRaEnabled(this.cleanManager.context)) {
            thinkToggleButton.c(true);
            this.adapter.switchEnabled = true;
            this.adapter.notifyDataSetChanged();
            this.maskView.setVisibility(View.GONE);
        } else {
            thinkToggleButton.b(true);
            this.adapter.switchEnabled = false;
            this.adapter.notifyDataSetChanged();
            this.maskView.setVisibility(View.VISIBLE);
        }
        thinkToggleButton.setThinkToggleButtonListener(new TelsaRaCallbacks(this));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // In search mode back only leaves search, and the mode listener then clears the
                // filter. A second press finishes the screen.
                if (titleBar.getTitleMode() == TitleBar.k_2.Search) {
                    titleBar.i(TitleBar.k_2.View);
                } else {
                    finish();
                }
            }
        });
        // Called last, after the list, adapter and mask exist, so presenter callbacks that touch
        // these views find them ready.
        presenterHolder.getPresenter().hideDetail();
    }

    public final TitleBar.d_2 titleModeListener = new TitleBar.d_2() {
        @Override
        public final void a(TitleBar.k_2 mode) {
            // View mode clears the title bar text, searchText and the adapter filter together.
            // Search mode only logs, and any other mode is logged as an error.
            if (mode == TitleBar.k_2.View) {
                titleBar.setSearchText(null);
                searchText = null;
                adapter.filter.filter(null);
            } else if (mode == TitleBar.k_2.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                LOG.error("Should not changed to this mode: " + mode, null);
            }
        }
    };

    public final SettingsActivityHolder itemListener = new SettingsActivityHolder(this);

    @Override
    public final void showLoading() {
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Screen for choosing apps to lock. It shows a searchable list of apps fed by the bound
 * AddAppLockPresenter, with a progress spinner and a save button. onCreate wires the title bar,
 * the list and the button, then asks the presenter to start, and the presenter answers through
 * showProgress, showSafetyItems and hideProgress. Save passes the adapter's selected apps to the
 * presenter, and hideProgress closes the screen once that work ends. Leaving search mode clears
 * the filter, and any title mode other than View or Search closes the screen.
 */
package fancy.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import applock.adapter.AdapterItem;
import applock.adapter.AppLockAdapter;
import antivirus.view.RealtimeView;
import antivirus.view.ScanIgnoreView;
import app.applock.listener.AddAppLockCloseClickListener;
import app.applock.listener.AddAppLockSearchClickListener;
import app.applock.listener.AddAppLockSearchTextListener;
import app.applock.listener.AddAppLockViewClickListener;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.presenter.AddAppLockPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.ui.scroll.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import app.core2.Logger;

import app.presenter.binding.PresenterBindingAnnotation;

@PresenterBindingAnnotation(AddAppLockPresenter.class)
public class AddAppLockActivity extends AppLockSecureBaseActivity<ScanIgnoreView> implements RealtimeView, View.OnClickListener {
    public static final Logger LOGGER = Logger.create(AddAppLockActivity.class);
    public TitleBar titleBar;
    public AppLockAdapter adapter;
    public ProgressBar progressBar;
    public Button saveButton;
    /**
     * Reads the adapter field, so it only works once onCreate has created the adapter. Passing
     * null to the filter drops the search term and brings back the whole list.
     */
    public final TitleBar.OnTitleModeChangeListener titleBarListener = new TitleBar.OnTitleModeChangeListener() {
        @Override
        public final void onTitleModeChanged(TitleBar.TitleMode titleMode) {
            if (titleMode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                adapter.filter.filter(null);
            } else if (titleMode == TitleBar.TitleMode.Search) {
                LOGGER.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };
    /**
     * One instance per activity; onCreate hands it to the adapter so that rows can reach this
     * screen through its activity field.
     */
    public final SuggestListener adapterListener = new SuggestListener(this);

    /**
     * Lets the adapter rows reach this screen when an app is picked.
     */
    public static final class SuggestListener {
        public final AddAppLockActivity activity;

        public SuggestListener(AddAppLockActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Called once the picked apps are saved as locked: the screen is done.
     */
    @Override
    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
        finish();
    }

    @Override
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showSafetyItems(List<AdapterItem> list) {
        progressBar.setVisibility(View.GONE);
        // The new list replaces both the rows and the section headers, and notifyDataSetChanged
        // redraws everything because no finer change is known.
        adapter.items = list;
        adapter.setSections(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            // Only the save button is routed here. The presenter gets the adapter's selection as
            // it stands at the moment of the tap.
            presenterDelegate.getPresenter().showIgnoredApps(adapter.selectedApps);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_applock);
        
        ArrayList<TitleBar.TitleBarItem> titleMenuItemList = new ArrayList<>();
        TitleBar.TitleBarItem item = new TitleBar.TitleBarItem(new TitleBar.IconSpec(R.drawable.th_ic_vector_search),
                new TitleBar.TextSpec(R.string.search), new AddAppLockSearchClickListener(this));
        titleMenuItemList.add(item);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        TitleBar.Configurator configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_add_applock);
        configure.titleBar.menuItems = titleMenuItemList;
        configure.titleBar.searchTextListener = new AddAppLockSearchTextListener(this);
        configure.titleBar.searchViewClickListener = new AddAppLockViewClickListener(this);
        configure.setBackClickListener(new AddAppLockCloseClickListener(this));
        configure.titleBar.titleModeChangeListener = titleBarListener;
        configure.apply();

        ThinkRecyclerView rvApps = findViewById(R.id.rv_apps);
        rvApps.setHasFixedSize(true);
        rvApps.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppLockAdapter(this);
        adapter.suggestListener = adapterListener;
        rvApps.setAdapter(adapter);
        DisplayUtils.setupFastScroller(rvApps, true, null);

        progressBar = (ProgressBar) findViewById(R.id.cpb_loading);
        progressBar.setIndeterminate(true);

        saveButton = (Button) findViewById(R.id.btn_save);
        // The button starts disabled, and a disabled button delivers no clicks, so onClick is not
        // reached until something enables it.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        // Called last because presenter callbacks such as showSafetyItems use progressBar and
        // adapter, which must already be set by then.
        presenterDelegate.getPresenter().onScanFinished();
    }
}

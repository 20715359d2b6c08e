/*
 * First-run screen where the user picks apps to lock from a three-column grid. onCreate sets up
 * the grid adapter in selection mode and an enable button whose label shows how many apps are
 * selected. showAppScanResult fills the adapter with the scanned apps and a preselected set, hides
 * the spinner and enables the button. The button click is handled by InitAppLockNextClickListener.
 */
package fancy.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.presenter.InitAppLockPresenter;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.InitAppLockCloseClickListener;
import app.applock.listener.InitAppLockNextClickListener;

import app.core2.Logger;
import app.presenter.binding.PresenterBindingAnnotation;
import app.selection.SelectableAdapter;
import presenter.Presenter;
import flow.SetupFlowPage;

import antivirus.view.AppScanView;

import applock.adapter.AppGridAdapter;

import java.util.ArrayList;
import java.util.HashSet;


@PresenterBindingAnnotation(InitAppLockPresenter.class)
public class InitAppLockActivity extends AppBaseActivity<Presenter> implements AppScanView, SetupFlowPage {
    static {
        Logger.create(InitAppLockActivity.class);
    }

    public AppGridAdapter adapter;
    public Button enableButton;
    public ProgressBar progressBar;
    public final NoOpSelectionListener noOpListener = new NoOpSelectionListener();
    /**
     * Rewrites the button label with the current selection size, e.g. btn_enable_applock formatted
     * with 3 when three apps are selected; it also runs once from showAppScanResult.
     */
    public final SelectableAdapter.SelectionListener selectionCountListener = new SelectableAdapter.SelectionListener() {
        @Override
        public final void onSelectionChanged() {
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(adapter.selected.size());
            enableButton.setText(getString(R.string.btn_enable_applock, objArr));
        }
    };

    @Override
    public final void onAppScanFinished() {
        enableButton.setEnabled(false);
    }

    @Override
    public final void showAppScanResult(ArrayList appInfos, HashSet selectedApps) {
        // 8 is View.GONE, which hides the spinner once the results arrive.
        progressBar.setVisibility(8);
        AppGridAdapter appGridAdapter = adapter;
        appGridAdapter.apps = appInfos;
        appGridAdapter.selected.clear();
        appGridAdapter = adapter;
        appGridAdapter.selected.clear();
        // The preselected apps are added into the adapter's own set, created in onCreate, so later
        // changes to the caller's set do not reach the adapter.
        appGridAdapter.selected.addAll(selectedApps);
        // The selection listener is called here so the button label shows the preselected count
        // straight away.
        SelectableAdapter.SelectionListener selectionListener = appGridAdapter.listener;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
        adapter.notifyDataSetChanged();
        enableButton.setEnabled(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_app_lock);
        TitleBar.a_2 configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.d(R.string.title_app_lock);
        configure.f(new InitAppLockCloseClickListener(this));
        configure.a();
        ThinkRecyclerView thinkRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_apps);
        thinkRecyclerView.setHasFixedSize(true);
        // GridLayoutManager lays the apps out in 3 columns.
        thinkRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AppGridAdapter();
        adapter.activity = this;
        // The set must exist before showAppScanResult runs, because that method clears and refills
        // it rather than replacing it.
        adapter.selected = new HashSet();
        adapter.setHasStableIds(true);
        AppGridAdapter appGridAdapter = adapter;
        appGridAdapter.selectionMode = true;
        appGridAdapter.listener3 = noOpListener;
        appGridAdapter.listener = selectionCountListener;
        thinkRecyclerView.setAdapter(appGridAdapter);
        progressBar = (ProgressBar) findViewById(R.id.cpb_loading);
        progressBar.setIndeterminate(true);
        enableButton = (Button) findViewById(R.id.btn_enable);
        Button button = enableButton;
        // The label starts at a count of 0 until a scan result or a selection change updates it.
        button.setText(getString(R.string.btn_enable_applock, Integer.valueOf(0)));
        enableButton.setOnClickListener(new InitAppLockNextClickListener(this));
    }

    @Override
    public final Context getContext() {
        return this;
    }
}

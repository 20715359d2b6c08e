/*
 * Protected-app grid for app lock. onCreateView builds a four-column grid whose span lookup,
 * scroll listener and add button all point back at this fragment, with an adapter that starts in
 * the loading state. The bound presenter then pushes data through the view interface:
 * showRiskThreats ends loading and swaps in the app list, showSelectedThreat inserts, refreshes or
 * removes a header row at position 0, and setRealtimeEnabled only logs. Adapter rows reach the
 * fragment through placeholderListener.
 */
package app.ui.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import applock.adapter.HeaderItem;
import applock.adapter.ProtectedAppsAdapter;
import app.core2.Logger;
import lockmodel.AppInfo;
import app.presenter.binding.PresenterBindingAnnotation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fancy.lib.applock.ui.presenter.AppLockAppListPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.List;

import presenter2.PresenterActivity;

import antivirus.view.RiskThreatView;
import antivirus.view.ThreatDetailView;

@PresenterBindingAnnotation(AppLockAppListPresenter.class)
public class AppLockAppListFragment extends PresenterActivity<ThreatDetailView> implements RiskThreatView {
    public static final Logger LOG = Logger.forClass(AppLockAppListFragment.class);

    public ProtectedAppsAdapter adapter;
    public ProgressBar progressBar;
    public FloatingActionButton addButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final var v = inflater.inflate(R.layout.fragment_applock_app_list, container, false);
        final var appList = v.<ThinkRecyclerView>findViewById(R.id.rv_apps);
        // The list's own size does not depend on its contents, so item changes do not force a
        // relayout of the list.
        appList.setHasFixedSize(true);

        final var context = getContext();
        var layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new AppListSpanSizeLookup(this, layoutManager));
        appList.setLayoutManager(layoutManager);

        FragmentActivity activity = getActivity();
        final var adapter = new ProtectedAppsAdapter();
        // Stays true until showRiskThreats delivers the first list; no header is shown until
        // showSelectedThreat provides one.
        adapter.loading = true;
        adapter.hasHeader = false;
        adapter.activity = activity;
        this.adapter = adapter;
        // Stable ids need the adapter's getItemId to give each row a distinct, lasting id.
        adapter.setHasStableIds(true);
        adapter.host = placeholderListener;

        var emptyView = v.findViewById(R.id.v_empty_view);
        appList.setEmptyViewWithChecker(emptyView, adapter);
        appList.setAdapter(adapter);

        progressBar = v.findViewById(R.id.cpb_loading);
        // Spins until showRiskThreats hides the bar.
        progressBar.setIndeterminate(true);

        addButton = v.findViewById(R.id.fab_add);
        addButton.setOnClickListener(new AddAppLockClickListener((this)));

        appList.addOnScrollListener(new AppListScrollListener(this));

        return v;
    }

    @Override
    public void showSelectedThreat(HeaderItem header) {
        var adapter = this.adapter;
        // hasHeader records whether position 0 is a header row. Checking it first picks the right
        // notification: a new header on an empty slot is an insert, one on an existing row is a
        // change, and null on an existing row is a removal.
        if (header != null) {
            adapter.headerInfo = header;
            if (!adapter.hasHeader) {
                adapter.hasHeader = true;
                adapter.notifyItemInserted(0);
            } else {
                adapter.notifyItemChanged(0);
            }
        } else {
            adapter.headerInfo = null;
            if (adapter.hasHeader)
                adapter.notifyItemRemoved(0);

            adapter.hasHeader = false;
        }
    }

    @Override
    public void showRiskThreats(List<AppInfo> apps) {
        progressBar.setVisibility(View.GONE);
        adapter.loading = false;
        adapter.apps = apps;
        // The whole list is replaced, so every row is redrawn rather than diffed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRealtimeEnabled(boolean enabled) {
        LOG.debug("==> showLockEnabled " + enabled);
    }

    /**
     * A field initializer runs during construction, so this is set before onCreateView hands it to
     * adapter.host.
     */
    public final HostFragmentRef placeholderListener = new HostFragmentRef(this);

    /**
     * Lets the adapter rows reach this fragment and its presenter.
     */
    public static final class HostFragmentRef {
        public final AppLockAppListFragment fragment;

        public HostFragmentRef(AppLockAppListFragment fragment) {
            this.fragment = fragment;
        }
    }
}

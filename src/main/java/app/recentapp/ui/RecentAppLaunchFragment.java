/*
 * Shows how often recently used apps were launched, with three tabs (all, foreground, background)
 * over one list. The presenter's clean LiveData feeds records to LaunchTotalsObserver, which
 * stores them in items and calls selectTab. selectTab filters and sorts a copy of items, updates
 * the tab selection and empty view, and hands the result on. The adapter binds each row with the
 * count for the current filterMode and enables a stop button only for apps that pass the stoppable
 * checks. Tab views and the list exist only after onViewCreated, so selectTab must not be called
 * earlier.
 */
package app.recentapp.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.FadeSlideAnimator;
import app.billing.TextViewObserver;
import app.common.CollectionUtils3;
import app.core2.Logger;
import app.servicestarter.AppUtils;
import app.toolpage.ToolPageView;
import app.ui.widget.ActionClickListener;

import com.bumptech.glide.Glide;
import com.ironsource.ck_2;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import comparators.LaunchCountSortComparator;
import comparators.LaunchTimeComparator;

import fancybattery.clean.security.phonemaster.R;

import app.recentapp.entry.AppLaunchRecord;

import presenter2.PresenterHolder;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.Collections;

public class RecentAppLaunchFragment extends Fragment {
    public View loadingView;
    public View emptyView;
    public View rootView;
    public RecyclerView appList;
    /**
     * Current tab: 0 is all launches, 1 foreground, 2 background. The adapter reads it on each
     * bind, so rows bound after a tab change show that tab's count.
     */
    public int filterMode = 0;

    public View tabTotal;
    public View tabForeground;
    public View tabBackground;

    public final FadeSlideAnimator launchStats = new FadeSlideAnimator();
    /**
     * Full unfiltered record list, replaced wholesale by LaunchTotalsObserver; selectTab never
     * changes it and only copies from it.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * Rows are compared with the record's DiffCallback, so submitList updates rows by the record's
     * diff rules instead of redrawing the whole list.
     */
    public final ListAdapter adapter =
            new ListAdapter(new AppLaunchRecord.DiffCallback()) {
                @Override
                public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new AppLaunchViewHolder(parent);
                }

                @Override
                public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    AppLaunchViewHolder viewHolder = (AppLaunchViewHolder) holder;
                    AppLaunchRecord item = (AppLaunchRecord) getItem(position);
                    View stopBtn = viewHolder.stopBtn;
                    ImageView icon = viewHolder.appIcon;
                    TextView title = viewHolder.appTitle;
                    String appName = item.appName;
                    String packageName = item.packageName;
                    int bgCount = item.backgroundCount;
                    int fgCount = item.foregroundCount;
                    title.setText(appName);
                    final int total;
                    // Example: a record with 4 foreground and 3 background launches shows 4 on tab
                    // 1, 3 on tab 2, and 7 on tab 0 or any other value.
                    if (filterMode == 1) {
                        total = fgCount;
                    } else if (filterMode == 2) {
                        total = bgCount;
                    } else {
                        total = bgCount + fgCount;
                    }

                    // The count picks the plural form and also fills its placeholder.
                    viewHolder.appStats.setText(viewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.launch_count_holder, total, total));
                    Glide.with(icon.getContext()).load(item).into(icon);
                    Context context = viewHolder.itemView.getContext();
                    Logger logger = AppUtils.logger;
                    boolean stoppable = false;
                    // The labeled block lets the stopped-state check skip the remaining checks,
                    // leaving stoppable false and the button disabled.
                    check:
                    {
                        try {
                            // the app is already in the stopped state
                            if ((context.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) != 0) {
                                break check;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // not installed: fall through to the other checks
                        }
                        Context itemContext = viewHolder.itemView.getContext();
                        // The result is cached on the record, so the protected-app lookup runs
                        // once per record, while the stopped flag is read on every bind.
                        if (!item.stoppableResolved) {
                            // A null package name, or one containing either excluded substring
                            // (the second compared in lower case), is never stoppable.
                            item.stoppable = packageName != null && !packageName.contains("com.android.vending")
                                    && !packageName.toLowerCase().contains("google")
                                    && !AppUtils.isProtectedApp(itemContext, packageName);
                            item.stoppableResolved = true;
                        }
                        if (item.stoppable) {
                            stoppable = true;
                        }
                    }
                    stopBtn.setEnabled(stoppable);
                    // A new listener is set on every bind, so it always holds the record now shown
                    // in this reused row.
                    stopBtn.setOnClickListener(new ActionClickListener(1, viewHolder, item));
                }
            };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        rootView = inflater.inflate(R.layout.fragment_recent_app_launch, container, false);

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ListAdapter adapter = this.adapter;
        // Rebinding all rows when the fragment starts again re-runs the stopped-state check, so
        // the buttons follow apps stopped in the meantime; an empty list has nothing to refresh.
        if (CollectionUtils3.isNotEmpty(adapter.getCurrentList())) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Opens the duration sheet through kind 0 of RecentAppLaunchClickListener.
        rootView.findViewById(R.id.ll_stat_duration).setOnClickListener(new RecentAppLaunchClickListener(this, 0));

        TextView statsDurationView = rootView.findViewById(R.id.tv_stat_duration);
        TextView totalTimeView = rootView.findViewById(R.id.tv_total_time);
        TextView fgTimeView = rootView.findViewById(R.id.tv_fg_time);
        TextView bgTimeView = rootView.findViewById(R.id.tv_bg_time);
        tabTotal = rootView.findViewById(R.id.v_total_launches);
        tabForeground = rootView.findViewById(R.id.v_fg_launches);
        tabBackground = rootView.findViewById(R.id.v_bg_launches);
        // Each tab's listener uses kind 0, which calls selectTab with 0, 1 and 2 for total,
        // foreground and background.
        tabTotal.setOnClickListener(new AlvaVelDeveloperCloseListener(this, 0));
        tabForeground.setOnClickListener(new MainPageClickListener(this, 0));
        tabBackground.setOnClickListener(new SelectAllClickListener(this, 0));
        appList = (RecyclerView) (rootView.findViewById(R.id.rv_apps));
        appList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        appList.setAdapter(adapter);
        // Rows are added without an add animation.
        appList.setItemAnimator(new LaunchItemAnimator());
        loadingView = rootView.findViewById(R.id.v_loading);
        emptyView = rootView.findViewById(R.id.v_empty);

        FragmentActivity activity = getActivity();
        // Data arrives only when the host is a PresentableBaseActivity whose presenter is a
        // ToolPageView; otherwise nothing is observed. The view lifecycle owner removes both
        // observers when this view is destroyed.
        if (activity instanceof PresentableBaseActivity) {
            PresenterHolder presenterHolder = ((PresentableBaseActivity) activity).presenterHolder;
            if (presenterHolder.getPresenter() instanceof ToolPageView) {
                ToolPageView toolerView = (ToolPageView) presenterHolder.getPresenter();
                toolerView.getBoostLiveData().observe(getViewLifecycleOwner(), new TextViewObserver(this, statsDurationView));
                toolerView.getCleanLiveData().observe(this.getViewLifecycleOwner(), new LaunchTotalsObserver(this, totalTimeView, fgTimeView, bgTimeView));
            }
        }
    }

    public final void selectTab(int tabIndex) {
        // Stored before filtering so the next binds use the new tab's count. Any index other than
        // 1 or 2 falls into the all-launches branch; an index outside 0 to 2 also leaves no tab
        // marked selected.
        filterMode = tabIndex;
        tabTotal.setSelected(tabIndex == 0);
        tabForeground.setSelected(tabIndex == 1);
        tabBackground.setSelected(tabIndex == 2);
        ArrayList items1 = items;
        ArrayList filteredItems;
        switch (tabIndex) {
            case 0:
            default:
                filteredItems = new ArrayList<>(items1);
                Collections.sort(filteredItems, new LaunchTimeComparator(1));
                break;
            case 1:
                // Only records with at least one foreground launch are listed, most foreground
                // launches first; tab 2 likewise keeps only records with background launches.
                filteredItems = new ArrayList<>();
                if (CollectionUtils3.isNotEmpty(items1)) {
                    for (Object item : items1) {
                        if (((AppLaunchRecord) item).foregroundCount > 0) {
                            filteredItems.add(item);
                        }
                    }
                }
                Collections.sort(filteredItems, new LaunchCountComparator());
                break;
            case 2:
                filteredItems = new ArrayList<>();
                if (CollectionUtils3.isNotEmpty(items1)) {
                    for (Object item : items1) {
                        if (((AppLaunchRecord) item).backgroundCount > 0) {
                            filteredItems.add(item);
                        }
                    }
                }
                Collections.sort(filteredItems, new LaunchCountSortComparator(1));
                break;
        }

        loadingView.setVisibility(View.GONE);
        // The empty view depends on the filtered result: tab 2 shows it when no record has a
        // background launch, even if items is not empty.
        emptyView.setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
        ArrayList data = new ArrayList<>();
        // The rows are cleared now, and the filtered list is handed to a task posted on appList
        // 200 ms later.
        adapter.submitList(data);
        appList.postDelayed(new ck_2(2, this, filteredItems), 200L);
    }

    /**
     * Row views of list_item_recent_app_launch; the class is inner so it can reach the fragment.
     */
    public final class AppLaunchViewHolder extends RecyclerView.ViewHolder {
        public final RecentAppLaunchFragment fragment = RecentAppLaunchFragment.this;
        public final TextView appTitle;
        public final ImageView appIcon;
        public final TextView appStats;
        public final View stopBtn;

        public AppLaunchViewHolder(ViewGroup group) {
            super(ViewInflater.inflate(group, R.layout.list_item_recent_app_launch, group, false));
            appTitle = this.itemView.findViewById(io.bidmachine.R.id.tv_app_name);
            appIcon = this.itemView.findViewById(R.id.iv_app_logo);
            appStats = this.itemView.findViewById(R.id.tv_launch_time);
            stopBtn = this.itemView.findViewById(R.id.btn_stop);
        }
    }
}

/*
 * Shows the host's app list in a RecyclerView and keeps it sorted. onCreateView reads the sort
 * settings and builds the adapter only for an AppManagerHost. reloadApps copies the host's items
 * into applySort, which sorts, re-applies any search, clears loading and hides the spinner.
 * EventBus registration spans onAttach to onDetach, and the two main-thread events refresh single
 * rows by payload. updateVisibility runs on each onStart to toggle the usage-access prompt and
 * pass the permission state to the adapter.
 */
package app.appmanager.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.impl.mediation.ads.h_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.briribex.NotificationClickHandler;
import appmanager.AppManagerHost;
import app.callback.MultiActionHandler;
import app.cleanup.PackageSizeCache;
import app.cleanup.PackageSizeStore;
import app.core2.Logger;
import app.identity.PackageIdentity;
import app.main.listener.FinishOrAppManagerClickListener;
import app.manager.ui.AppListAdapter;
import app.ui.scroll.DisplayUtils;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the host activity's app list, sorted by orderType: 0 name, 1 install time, 2 cached storage
 * size, 3 last used time.
 */
public class AppListFragment extends Fragment {

	public static final Logger logger = Logger.create(AppListFragment.class);

	/**
	 * Values outside 0 to 3 leave the list in host order in applySort.
	 */
	public int orderType = 0;
	/**
	 * Defaults to false, so without arguments every comparator sorts descending.
	 */
	public boolean sortAscending = false;

	public AppListAdapter adapter;
	/**
	 * Holds the host's list as returned; applySort works on a copy, so sorting never reorders it.
	 */
	public List<PackageIdentity> appList;

	public View usageGrantView;
	public View loadingView;
	/**
	 * When non-empty, applySort re-applies it through AppListAdapter.AppFilter after each new
	 * list; when null or empty, no filter is run.
	 */
	public String searchKeyword = null;
	/**
	 * In onCreateView, eventHandler becomes the adapter's clickHandler and clickHandler becomes
	 * its listener.
	 */
	public final NotificationClickHandler eventHandler = new NotificationClickHandler(this);
	public final MultiActionHandler clickHandler = new MultiActionHandler(this, 6);

	/**
	 * Returns early unless the activity is an AppManagerHost. A null host list is replaced by an
	 * empty one, so applySort still runs, clears the loading flag and hides the spinner.
	 */
	public final void reloadApps() {
		FragmentActivity activity = getActivity();
		if (!(activity instanceof AppManagerHost)) {
			return;
		}
		this.appList = ((AppManagerHost) activity).getItems();
		ArrayList<PackageIdentity> list = this.appList != null ? new ArrayList<>(this.appList) : new ArrayList<>();
		applySort(list);
	}

	/**
	 * Runs on every onStart, so the prompt and adapter pick up permission changes made while
	 * stopped. For orders 0 and 1 the grant view keeps its previous visibility. The adapter exists
	 * here because it is created under the same AppManagerHost check in onCreateView.
	 */
	public final void updateVisibility() {

		FragmentActivity activity = getActivity();

		if (!(activity instanceof AppManagerHost)) {
			return;
		}
		boolean usagePermissionMissing = ((AppManagerHost) activity).isUsagePermissionMissing();
		boolean sortBySize = this.orderType == 2;
		boolean sortByLastUsed = this.orderType == 3;

		// 仅在按存储大小或最近使用时间排序时切换授权提示
		if (sortBySize || sortByLastUsed) {
			// The grant view becomes visible when usage permission is missing and is hidden otherwise.
			if (usagePermissionMissing) {
				this.usageGrantView.setVisibility(View.VISIBLE);
			} else {
				this.usageGrantView.setVisibility(View.GONE);
			}
		}

		// The adapter receives the negation of usagePermissionMissing, and the whole list is redrawn.
		this.adapter.hasUsagePermission = !usagePermissionMissing;
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		// Paired with unregister in onDetach; both onEvent methods are delivered on the main
		// thread only while attached.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

		if (getArguments() != null) {
			orderType = getArguments().getInt("order_type");
			sortAscending = getArguments().getBoolean("is_sort_asc");
		}

		View root = inflater.inflate(R.layout.fragment_appmanager_app_list, container, false);

		// Only an AppManagerHost gets a configured list and adapter; otherwise adapter stays null
		// and applySort just hides the spinner.
		if (getActivity() instanceof AppManagerHost) {

			ThinkRecyclerView rv = root.findViewById(R.id.rv_apps_list);

			rv.setHasFixedSize(true);
			rv.setLayoutManager(new LinearLayoutManager(getActivity()));

			TextView emptyView = root.findViewById(R.id.tv_empty_view);
			emptyView.setText(R.string.text_no_apps);

			AppListAdapter.AppListHost host = ((AppManagerHost) getActivity()).getAction();
			adapter = new AppListAdapter(getActivity(), host, orderType);
			adapter.selectionMode = true;
			adapter.listener = clickHandler;
			adapter.clickHandler = eventHandler;
			adapter.loading = true;

			rv.setEmptyViewWithChecker(emptyView, adapter);
			rv.setAdapter(adapter);
			DisplayUtils.setupFastScroller(rv, true, null);
		}

		loadingView = root.findViewById(R.id.ll_loading);
		// Visible until applySort runs; this method does not load the list itself.
		loadingView.setVisibility(View.VISIBLE);

		usageGrantView = root.findViewById(R.id.v_grant_usage);
		usageGrantView.setVisibility(View.GONE);
		// Returning true from the listener keeps touches on the prompt from reaching views behind
		// it.
		usageGrantView.setOnTouchListener(new ConsumeTouchListener());

		Button btnAllowUsage = root.findViewById(R.id.btn_allow);
		btnAllowUsage.setOnClickListener(new FinishOrAppManagerClickListener(this, 1));

		return root;
	}

	@Override
	public void onDetach() {
		// Unregistering before clearing the adapter's list means no event reaches the adapter once
		// its list is cleared.
		EventBus.getDefault().unregister(this);
		if (adapter != null) {
			adapter.setAppList(null);
		}
		super.onDetach();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PackageSizeCache.PackageEntry entry) {
		logger.info("AppStorageSizeCache AppSize Changed ");
		int pos = adapter.getPositionByPackage(entry.packageName);
		if(pos >= 0){
			adapter.notifyItemChanged(pos, "app_size");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		updateVisibility();
	}

	/**
	 * Sorts the given list in place, sets it on the adapter, re-applies any search, clears loading
	 * and redraws everything, then hides the spinner even when the adapter is null. Example:
	 * orderType 2, sortAscending false and cached sizes 10, 30, 20 give 30, 20, 10.
	 */
	public final void applySort(ArrayList<PackageIdentity> list) {
		if (this.orderType == 0) {
			Collections.sort(list, new NameComparator(sortAscending));
		} else if(this.orderType == 1) {
			Collections.sort(list, new ItemValueComparator(sortAscending));
		} else if (this.orderType == 2) {
			Collections.sort(list, new StorageSizeComparator(sortAscending));
		} else if (this.orderType == 3) {
			Collections.sort(list, new LastUsedTimeComparator(sortAscending));
		}
		if (this.adapter != null) {
			this.adapter.setAppList(list);
			if (!TextUtils.isEmpty(this.searchKeyword)) {
				AppListAdapter.AppFilter filter =
						new AppListAdapter.AppFilter(this.adapter);
				filter.filter(this.searchKeyword);
			}
			adapter.loading = false;
			adapter.notifyDataSetChanged();
		}
		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.GONE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PackageSizeStore.SizeRecord record) {
		// The record's size field is logged as the last-used time, the same value
		// LastUsedTimeComparator sorts on; only the matching row is refreshed with the
		// "last_used_time" payload.
		h_2.c(new StringBuilder("AppLastUsedTimeCacheChanged, pkg: ").append(record.packageName).append(", lastUsedTime: "), record.size, logger);
		int position = this.adapter.getPositionByPackage(record.packageName);
		if (position >= 0) {
			this.adapter.notifyItemChanged(position, "last_used_time");
		}
	}

	/**
	 * Orders by sortKey and negates for descending; Collections.sort is stable, so apps with equal
	 * keys keep the host's order.
	 */
	public static final class NameComparator implements Comparator<PackageIdentity> {

		public final boolean ascending;

		public NameComparator(boolean ascend) {
			this.ascending = ascend;
		}

		@Override
		public int compare(PackageIdentity app1, PackageIdentity app2) {
			int i = app1.sortKey.compareTo(app2.sortKey);
			if (ascending) {
				return i;
			} else {
				return -i;
			}
		}
	}

	/**
	 * Orders by firstInstallTime. Comparing with > instead of subtracting keeps large long values
	 * from overflowing an int. Example: times 5 and 9 in descending mode give -1, negated to 1, so
	 * the app installed at 9 comes first. Ties use sortKey ascending even in descending mode.
	 */
	public static final class ItemValueComparator implements Comparator<PackageIdentity> {

		public final boolean ascending;

		public ItemValueComparator(boolean ascend) {
			this.ascending = ascend;
		}

		@Override
		public int compare(PackageIdentity app1, PackageIdentity app2) {
			long value1 = app1.firstInstallTime;
			long value2 = app2.firstInstallTime;

			// 值相等时按名称排序
			if (value1 == value2) {
				return app1.sortKey.compareTo(app2.sortKey);
			}

			// 根据 ascending 决定结果：
			// - 升序 (ascend)：小的在前 (-1)，大的在后 (1)
			// - 降序 (!ascend)：大的在前 (-1)，小的在后 (1)
			int compare = value1 > value2 ? 1 : -1;
			if (ascending) {
				return compare;
			} else {
				return -compare;
			}
		}
	}

	/**
	 * Same rule as ItemValueComparator, but each comparison looks both sizes up in the
	 * PackageSizeCache singleton, so the order reflects whatever sizes are cached when the sort
	 * runs.
	 */
	public static final class StorageSizeComparator implements Comparator<PackageIdentity> {

		public final boolean ascending;

		public StorageSizeComparator(boolean ascend) {
			this.ascending = ascend;
		}

		@Override
		public int compare(PackageIdentity app1, PackageIdentity app2) {
			long storageSizeBytes1 = PackageSizeCache.getInstance().getSize(app1.packageName);
			long storageSizeBytes2 = PackageSizeCache.getInstance().getSize(app2.packageName);

			// 值相等时按名称排序
			if (storageSizeBytes1 == storageSizeBytes2) {
				return app1.sortKey.compareTo(app2.sortKey);
			}

			// 根据 ascending 决定结果：
			// - 升序 (ascend)：小的在前 (-1)，大的在后 (1)
			// - 降序 (!ascend)：大的在前 (-1)，小的在后 (1)
			int compare = storageSizeBytes1 > storageSizeBytes2 ? 1 : -1;
			if (ascending) {
				return compare;
			} else {
				return -compare;
			}
		}
	}

	/**
	 * Same rule again, with values from PackageSizeStore.getSize, the store whose SizeRecord
	 * events refresh rows in AppListFragment.
	 */
	public static final class LastUsedTimeComparator implements Comparator<PackageIdentity> {

		public final boolean ascending;

		public LastUsedTimeComparator(boolean ascend) {
			this.ascending = ascend;
		}

		@Override
		public int compare(PackageIdentity app1, PackageIdentity app2) {

			long lastUsedTime1 = PackageSizeStore.getInstance().getSize(app1.packageName);
			long lastUsedTime2 = PackageSizeStore.getInstance().getSize(app2.packageName);

			// 值相等时按名称排序
			if (lastUsedTime1 == lastUsedTime2) {
				return app1.sortKey.compareTo(app2.sortKey);
			}

			// 根据 ascending 决定结果：
			// - 升序 (ascend)：小的在前 (-1)，大的在后 (1)
			// - 降序 (!ascend)：大的在前 (-1)，小的在后 (1)
			int compare = lastUsedTime1 > lastUsedTime2 ? 1 : -1;
			if (ascending) {
				return compare;
			} else {
				return -compare;
			}
		}
	}
}

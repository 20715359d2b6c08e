/*
 * Keeps the recent-apps screen state in LiveData: two range selectors that both start at 2, and
 * three result lists that start empty. A range value is turned into a start and end time by
 * DurationFormatter.getTimeRange, and loaders for that window are queued on the high-priority
 * pool. showHome loads for the screen-time range and hideLoading loads for the launches range. The
 * getters and setters expose these same fields under the ToolPageView method names. usageHelper
 * exists only after onViewAttached.
 */
package fancy.lib.recentapp.ui.presenter;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core2.ThreadPools;
import app.math.ops.DurationFormatter;
import app.recentapp.entry.AppLaunchRecord;
import app.recentapp.entry.AppUsageEntry;
import app.recentapp.entry.DailyUsageEntry;
import app.recentapp.usage.RecentAppTimeLoader;
import app.recentapp.usage.RecentAppUsageLoader;
import app.toolpage.ToolPageHost;
import app.toolpage.ToolPageView;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.MixedActionRunnable;

import presenter.BasePresenter;
import presenter2.MvpView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class RecentAppMainPresenter extends BasePresenter implements ToolPageView {
    /**
     * Range read by showHome and written by setCurrentTab. The default 2 goes to getTimeRange
     * unchanged.
     */
    public final MutableLiveData<Integer> screenTimeRange = new MutableLiveData<>(2);
    public final MutableLiveData<Integer> launchesRange = new MutableLiveData<>(2);
    /**
     * The lists start empty rather than null, so observers can render before any loader posts
     * results.
     */
    public final MutableLiveData<List<AppLaunchRecord>> launchItems = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<AppUsageEntry>> screenTimeItems = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<DailyUsageEntry>> appItems = new MutableLiveData<>(Collections.emptyList());
    /**
     * Null until onViewAttached runs.
     */
    public DurationFormatter usageHelper;

    @Override
    public void onViewAttached(MvpView mvpView) {
        // The attached view must implement ToolPageHost, as RecentAppMainActivity does. Any other
        // view makes this cast throw ClassCastException.
        final ToolPageHost toolPageView = (ToolPageHost) mvpView;
        usageHelper = new DurationFormatter(toolPageView.getContext());
    }

    @Override
    public void showHome() {
        // The range is read once, on the calling thread. A later setCurrentTab does not change a
        // load that is already queued.
        final Pair<Long, Long> timeRange = DurationFormatter.getTimeRange(screenTimeRange.getValue());
        ThreadPools.highPriorityPool.execute(new MixedActionRunnable(1, this, timeRange));
    }

    @Override
    public void hideLoading() {
        // Both loaders get the same start and end from one range, so their results cover the same
        // window. They run concurrently on the pool with no fixed finishing order.
        final Pair<Long, Long> range = DurationFormatter.getTimeRange(launchesRange.getValue());
        final long first = range.first;
        final long second = range.second;
        final ThreadPoolExecutor executor = ThreadPools.highPriorityPool;
        executor.execute(new RecentAppTimeLoader(this, first, second));
        executor.execute(new RecentAppUsageLoader(this, first, second));
    }

    /**
     * This and the getters below each return one field as is, so callers observe and write the
     * presenter's own LiveData rather than copies.
     */
    @Override
    public MutableLiveData<List<AppUsageEntry>> getBatteryLiveData() {
        return screenTimeItems;
    }

    @Override
    public MutableLiveData<List<AppLaunchRecord>> getCleanLiveData() {
        return launchItems;
    }

    @Override
    public MutableLiveData<Integer> getStorageLiveData() {
        return launchesRange;
    }

    @Override
    public MutableLiveData<Integer> getBoostLiveData() {
        return screenTimeRange;
    }

    @Override
    public MutableLiveData<List<DailyUsageEntry>> getAppLiveData() {
        return appItems;
    }

    /**
     * setValue must run on the main thread, as MutableLiveData requires. It only changes the
     * range; no load starts until showHome is called.
     */
    @Override
    public void setCurrentTab(final int position) {
        screenTimeRange.setValue(position);
    }

    /**
     * Changes the launches range only; hideLoading must be called afterwards to reload with it.
     */
    @Override
    public void showTab(final int position) {
        launchesRange.setValue(position);
    }
}

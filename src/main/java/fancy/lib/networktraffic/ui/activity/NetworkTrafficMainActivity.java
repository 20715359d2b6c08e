/*
 * Shows network traffic usage as totals, a stacked bar chart and a per-app list. When the feature
 * check in onStart passes and no result is on screen yet, it asks the bound presenter to load
 * traffic and runs a scan animation. showScanResult, the PagedResultView callback, then feeds the
 * period list to updateTotals and updateChart and the ScanStats to showResult, which hands app
 * rows to the adapter and re-sorts them through applySortType. The isScanComplete flag is the
 * shared state that stops later onStart calls from rescanning, and finish sends closing through an
 * interstitial request first.
 */
package fancy.lib.networktraffic.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import androidx.core.content.ContextCompat;

import pairs.Pair2;
import com.ironsource.vj_2;
import com.ironsource.wj_2;
import com.ironsource.xj_2;
import com.welvelix.common.ui.dialog.d_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import listeners.ActivityFinishClickListener;
import app.common.InterstitialUtil;
import app.widgets.LabelFormatter;
import app.presenter.binding.PresenterBindingAnnotation;
import app.ui.listener.ItemClickListener;
import app.result.view.PagedResultView;
import app.result.view.SizeChangeListener;
import app.browser.dialog.BrowserActionClickListener;
import app.browser.dialog.DialogOptionClickListener;
import app.ui3.DateFormatter;
import app.networktraffic.ui.AppListScrollListener;
import app.networktraffic.ui.SegmentClickListener;
import app.batteryinfo.StringList;
import app.core2.Logger;
import ads3.AdMediationManager;
import ads3.ContextProvider;
import app.scan3.ScanStats;
import app.scan3.SizeRange;
import app.core3.FeatureToggles;
import app.traffic.list.NetworkTrafficAppAdapter;
import adtype.AdType;
import app.servicestarter.AppUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.common.ui.view.ScanAnimationView;
import fancy.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import fancy.lib.networktraffic.ui.view.NetworkTrafficChart;
import fancy.lib.networktraffic.ui.view.SegmentControl;

import fancybattery.clean.security.phonemaster.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The annotation binds NetworkTrafficMainPresenter, which onStart reaches through
 * presenter.getPresenter() to start loading.
 */
@PresenterBindingAnnotation(NetworkTrafficMainPresenter.class)
public class NetworkTrafficMainActivity extends AppBaseActivity<SizeChangeListener> implements PagedResultView, ContextProvider {
    public static final Logger LOG = new Logger("NetworkTrafficMainActivity");
    public ProgressBar loadingProgress;
    public View preparingView, grantUsageView;
    public ScanAnimationView scanAnimationView;
    public View resultView;
    public SegmentControl segmentControl;
    public TextView mobileTotalText, wifiTotalText;
    public NetworkTrafficChart barChart;
    public TextView sortByText;
    public ThinkRecyclerView appsRecyclerView;
    public View emptyView, separatorView;
    public NetworkTrafficAppAdapter adapter;
    /**
     * Passed to loadTraffic and read by updateChart to pick x labels: 0 and 1 give dates, 2 gives
     * hour:minute times, and any other value adds no label.
     */
    public int sortType;
    // avoid to reset the result view
    public boolean isScanComplete = false;
    /**
     * Bound to the main looper, so runnables posted by applySortType run on the UI thread after
     * the current message, which is after the adapter refresh.
     */
    public Handler mainHandler;

    /**
     * Wires every view and listener; the listener objects receive this activity plus an integer
     * tag, and the adapter keeps a back reference to the activity.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_traffic_main);

        // Uses the placement name "I_NetworkTraffic", the same one that finish requests, so both
        // calls refer to one ad slot.
        AdMediationManager.getInstance()
            .notifyAdShown(AdType.Interstitial, "I_NetworkTraffic");

        mainHandler = new Handler(Looper.getMainLooper());

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_network_traffic);
        configure.setBackClickListener(new ActivityFinishClickListener(this, 1));
        configure.apply();

        grantUsageView = findViewById(R.id.v_grant_usage);
        Button grantBtn = grantUsageView.findViewById(R.id.btn_grant);
        grantBtn.setOnClickListener(new ItemClickListener(this, 2));

        preparingView = findViewById(R.id.rl_preparing);
        scanAnimationView = findViewById(R.id.preparing_scan_view);
        resultView = findViewById(R.id.ll_result);
        segmentControl = findViewById(R.id.seg_control);
        segmentControl.setPadding(3f);

        segmentControl.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_segment_control_view));
        StringList strings = new StringList();
        strings.add(getResources().getString(R.string.this_month));
        strings.add(getResources().getString(R.string.thirty_days));
        strings.add(getResources().getString(R.string.twenty_four_hours));
        Drawable selectedSegment = ContextCompat.getDrawable(this, R.drawable.bg_state_button_selected);
        Drawable normalSegment = ContextCompat.getDrawable(this, R.drawable.bg_state_button_normal);
        SegmentControl.SegmentStyle segmentStyle = new SegmentControl.SegmentStyle(normalSegment, selectedSegment, null, null, null, null, ContextCompat.getColor(this, R.color.text_title_opacity_50), ContextCompat.getColor(this, R.color.text_title), 1);

        // The count 3 matches the three labels added above, in the order this month, thirty days,
        // twenty-four hours.
        segmentControl.setSegments(strings, segmentStyle, 3);

        segmentControl.setListener(new SegmentClickListener(this));

        mobileTotalText = findViewById(R.id.tv_mobile_total);
        wifiTotalText = findViewById(R.id.tv_wifi_total);

        barChart = findViewById(R.id.bar_chart);

        View sortLL = findViewById(R.id.ll_sort_select);
        sortLL.setOnClickListener(new BrowserActionClickListener(this, 2));
        sortByText = findViewById(R.id.tv_sort_by);

        appsRecyclerView = findViewById(R.id.rv_apps);
        appsRecyclerView.setHasFixedSize(true);
        separatorView = findViewById(R.id.v_separator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        appsRecyclerView.setLayoutManager(layoutManager);
        // The scroll listener gets the same layout manager the list uses, so it reads positions
        // from the list's actual layout.
        appsRecyclerView.addOnScrollListener(new AppListScrollListener(this, layoutManager));
        adapter = new NetworkTrafficAppAdapter(this);
        // The back reference is set before the adapter is attached, so it is in place before the
        // list first binds rows.
        adapter.attachedActivity = this;
        appsRecyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.ll_empty_view);
        loadingProgress = findViewById(R.id.pb_loading);

        // Only on a fresh start, not a recreation with saved state, it records that the screen was
        // entered; the early return on a missing editor just skips that write, since nothing
        // follows it.
        if (savedInstanceState == null) {
            SharedPreferences pref = getSharedPreferences("network_traffic", 0);
            SharedPreferences.Editor edit = pref == null ? null : pref.edit();
            if (edit == null) {
                return;
            }
            edit.putBoolean("has_entered_network_traffic", true);
            edit.apply();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // When the check fails, only the grant view is shown and no scan starts.
        boolean networkKey = FeatureToggles.isFeatureEightEnabled(this);
        if (networkKey) {
            // Once a result is showing, returning to the screen only redraws the list instead of
            // restarting the scan and animation.
            if (isScanComplete) {
                LOG.debug("is showing result");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                LOG.debug("not showing result, start scan");
                grantUsageView.setVisibility(View.GONE);
                // Reset to 0 before loading, so the chart labels the new result as dates.
                sortType = 0;
                // Starts the scan through the presenter. The animation shown below runs until
                // showScanResult cancels it.
                presenter.getPresenter().loadTraffic(sortType, 5122L);
                preparingView.setVisibility(View.VISIBLE);
                scanAnimationView.setVisibility(View.VISIBLE);
                scanAnimationView.startAnimation();
            }
        } else {
            grantUsageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showScanResult(final Pair2<List<SizeRange>, ScanStats> statsResponse) {
        LOG.debug("==> showScanComplete");
        isScanComplete = true;
        scanAnimationView.cancelAnimations();
        scanAnimationView.setVisibility(View.GONE);
        preparingView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        segmentControl.setClickIsEnabled(true);

        long currentTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("network_traffic", 0);
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (sharedPreferencesEdit != null) {
            sharedPreferencesEdit.putLong("last_network_traffic_scan_time", currentTime);
            sharedPreferencesEdit.apply();
        }

        if (statsResponse == null) {
            updateTotals(new ArrayList<SizeRange>());
            updateChart(new ArrayList<SizeRange>());
            showResult(null);
            return;
        }
        List<SizeRange> sec = statsResponse.first;
        updateTotals(sec);
        updateChart(sec);
        showResult(statsResponse.second);
    }

    @Override
    public final void showEmptyResult() {
        LOG.debug("showScanStart");
    }

    /**
     * Type 0 labels by wifi, 1 by mobile, 2 by both; each case refreshes the adapter with that
     * type and sortUp, then posts a follow-up runnable. An unknown type only logs an error and
     * leaves the label and list as they were.
     */
    public final void applySortType(final int type, final boolean sortUp) {
        switch (type) {
            case 0:
                sortByText.setText(getString(R.string.wifi));
                adapter.refreshData(0, sortUp);
                mainHandler.post(new wj_2(this, 4));
                break;
            case 1:
                sortByText.setText(getString(R.string.mobile));
                adapter.refreshData(1, sortUp);
                mainHandler.post(new vj_2(this, 2));
                break;
            case 2:
                sortByText.setText(getString(R.string.both_types));
                adapter.refreshData(2, sortUp);
                mainHandler.post(new xj_2(this, 4));
                break;
            default:
                LOG.error("unknown sort type", null);
        }
    }

    /**
     * Sums the mobile and wifi bytes of every range into long totals and shows them formatted. For
     * example, ranges of 100 and 200 mobile bytes with 50 and 0 wifi bytes show 300 mobile and 50
     * wifi. A null list shows zero for both, and an empty list gives the same result through the
     * loop.
     */
    public final void updateTotals(List<SizeRange> list) {
        if (list == null) {
            mobileTotalText.setText(DateFormatter.formatFileSize(1, 0L));
            wifiTotalText.setText(DateFormatter.formatFileSize(1, 0L));
            return;
        }
        long mobileTotal = 0L, wifiTotal = 0L;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SizeRange range = list.get(i);
            mobileTotal += range.mobileBytes;
            wifiTotal += range.wifiBytes;
        }
        mobileTotalText.setText(DateFormatter.formatFileSize(1, mobileTotal));
        wifiTotalText.setText(DateFormatter.formatFileSize(1, wifiTotal));
    }

    /**
     * A null stats shows the empty view and hides the results; otherwise the adapter's rows are
     * replaced by stats.results and re-sorted with its current sortMode and sortUp true.
     */
    public final void showResult(ScanStats stats) {
        if (stats == null) {
            emptyView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        adapter.allItems = stats.results;
        applySortType(adapter.sortMode, true);
    }

    // x axis is time, y axis is the data
    public final void updateChart(List<SizeRange> statsList) {
        // Builds one stacked bar per range with x equal to its list index and two stack values,
        // mobile then wifi; a null or empty list clears the chart and redraws it.
        NetworkTrafficChart chart = barChart;
        int type = sortType;
        if (statsList == null || statsList.isEmpty()) {
            chart.setData(null);
            chart.invalidate();
            return;
        }

        ArrayList<BarEntry> entryList = new ArrayList<BarEntry>();
        ArrayList<String> labels = new ArrayList<String>();
        int size = statsList.size();
        for (int i = 0; i < size; i++) {
            SizeRange sizeRange = statsList.get(i);
            long k = sizeRange.time;
            Long mobileBytes = sizeRange.mobileBytes;
            Long wifiBytes = sizeRange.wifiBytes;
            // The Long byte counts are unboxed and widened to float, which holds integers exactly
            // only up to 16,777,216, so larger counts are rounded in the chart, though not in the
            // totals.
            float[] fArray = new float[]{mobileBytes, wifiBytes};
            float sum = 0.0F;
            for (int m = 0; m < 2; m++) {
                sum += fArray[m];
            }
            BarEntry barEntry = new BarEntry(i, sum);
            barEntry.mYVals = fArray;
            // Values at or below zero go to the negative sum and the rest to the positive sum; a
            // zero adds nothing to either.
            float negativeSum = 0.0F;
            float positiveSum = 0.0F;
            for (int m = 0; m < 2; m++) {
                float f = fArray[m];
                if (f <= 0) {
                    negativeSum += Math.abs(f);
                } else {
                    positiveSum += f;
                }
            }
            barEntry.mNegativeSum = negativeSum;
            barEntry.mPositiveSum = positiveSum;
            // insert ranges
            float[] yVals = barEntry.mYVals;

            // Each stack value gets a cumulative range. With mobile 300 and wifi 50, the ranges
            // are 0 to 300 and 300 to 350; negative values would stack downward from minus the
            // negative sum.
            if (yVals != null &&yVals.length != 0) {
                barEntry.mRanges = new Range[yVals.length];
                float negRemain = -barEntry.mNegativeSum;
                float posRemain = 0.0F;

                for (int m = 0; m < barEntry.mRanges.length; m++) {
                    float nowVal = yVals[m];
                    if (nowVal < 0) {
                        barEntry.mRanges[m] = new Range(negRemain, negRemain - nowVal);
                        negRemain -= nowVal;
                    } else {
                        barEntry.mRanges[m] = new Range(posRemain, posRemain + nowVal);
                        posRemain += nowVal;
                    }
                }
            }

            entryList.add(barEntry);

            // Labels are added in the same loop as the entries, so label index i matches bar x
            // value i while the type is 0, 1 or 2.
            switch (type) {
                case 0:
                case 1:
                    labels.add(AppUtils.formatDate(k));
                    break;
                case 2:
                    labels.add(this.formatTime((long)k));
                    break;
                default:
                    break;
            }
        }

        // Drawing of bar values is off, and the two colors line up with the two stack values,
        // mobile color first and colorPrimary for wifi.
        BarDataSet dataSet = new BarDataSet(entryList, "");
        dataSet.mDrawValues = false;
        int[] gradientColors = new int[] {ContextCompat.getColor(chart.getContext(), R.color.mobile), ContextCompat.getColor(chart.getContext(), R.color.colorPrimary)};
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int m = 0; m < 2; m++) {
            colors.add(Integer.valueOf(gradientColors[m]));
        }
        dataSet.mColors = colors;
        IBarDataSet[] dataSets = new IBarDataSet[] {dataSet};
        BarData barData = new BarData(dataSets);
        //bar width
        barData.setBarWidth(0.6f);

        // The labels collected above go to the x-axis formatter; granularity 1 keeps axis steps on
        // whole x values, so each step falls on one bar's index.
        LabelFormatter labelFormatter = new LabelFormatter(labels);
        XAxis xAxis = chart.getXAxis();
        xAxis.mPosition = XAxis.XAxisPosition.BOTTOM;
        xAxis.mDrawGridLines = false;
        xAxis.mTextColor = ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary);
        xAxis.mGranularity = 1f;
        xAxis.mGranularityEnabled = true;
        xAxis.mAxisValueFormatter = labelFormatter;
        // hide the right y axis
        chart.getAxisRight().mEnabled = false;

        // The left axis starts at 0, shows four labels formatted as byte sizes, and gets a
        // transparent axis line.
        YAxis yAxis = chart.getAxisLeft();
        yAxis.mAxisLineColor = chart.getResources().getColor(R.color.transparent);
        yAxis.mTextColor = ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary);
        yAxis.mGridColor = ContextCompat.getColor(chart.getContext(), R.color.th_content_bg_h);
        yAxis.mAxisValueFormatter = new NetworkTrafficChart.ByteValueFormatter();
        yAxis.setAxisMinimum(0f);
        yAxis.mLabelCount = 4;

        yAxis.mForceLabels = false;

        // The new data is set here, after both axes are configured, and invalidate at the end
        // redraws the chart with all settings applied.
        chart.setDrawGridBackground(false);
        chart.setPadding(0, 0, 0, 0);
        chart.setData(barData);
        chart.setFitBars(true);
        chart.getDescription().mEnabled = false;
        chart.getLegend().mEnabled = false;
        // cannot be zoomed
        chart.setScaleEnabled(false);
        // cannot be touched
        chart.setTouchEnabled(false);
        chart.invalidate();
    }

    /**
     * Formats epoch milliseconds as 24-hour hour:minute in the default locale, building a new
     * formatter on each call.
     */
    private String formatTime(long timeMillis) {
        Logger logger = AppUtils.logger;
        Date date = new Date();
        date.setTime(timeMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(date);
    }

    @Override
    public final void finish() {
        InterstitialUtil.requestInterstitial(this, "I_NetworkTraffic", new InterstitialUtil.InterstitialCallback() {
            @Override
            public final void onShown(Activity activity, String adPlacementName) {
                finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Builds a dialog listing mobile, wifi and both types, with the network traffic types string
     * resource passed to the builder; a click on an option is handled by a
     * DialogOptionClickListener tagged 1.
     */
    public static class SortTypeDialogFragment extends d_2.c_2<NetworkTrafficMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String[] items = new String[]{getString(R.string.mobile), getString(R.string.wifi), getString(R.string.both_types)};
            d_2.a_2 builder = new d_2.a_2(getContext());
            builder.g(R.string.network_traffic_types);
            builder.b(items, new DialogOptionClickListener(this, 1));
            return builder.a();
        }

    }

}

/*
 * Shows per-app usage as a bar chart above a list of apps, each row with its time and a
 * proportional bar. onCreateView inflates the layout. onViewCreated finds the views, styles the
 * chart and starts its grow animation. It then hands the host activity's presenter to a
 * StatsDurationConsumer, which receives this fragment and the duration label. Rows come from a
 * diffing ListAdapter whose view holders reach back to the fragment so the manage button can
 * launch the app's settings.
 */
package app.recentapp.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import app.animation.FadeSlideAnimator;
import app.recentapp.entry.AppUsageEntry;
import com.bumptech.glide.Glide;
import callback.ResultConsumer;
import app.ui.scroll.DisplayUtils;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import app.ui.listener.FinishOrDialogClickListener;
import presenter2.PresenterHolder;
import app.toolpage.ToolPageView;
import androidx.core.content.ContextCompat;
import views.ViewInflater;

import fancybattery.clean.security.phonemaster.R;

public class RecentAppFragment extends Fragment {

    public View rootView;
    public BarChart barChart;
    public TextView totalTimeText;
    public RecyclerView appList;
    public View loadingView;
    public View emptyView;
    public View contentView;

    /**
     * Animator helper kept for the fragment's lifetime and readable by collaborators through this
     * public field.
     */
    public final FadeSlideAnimator fadeSlideAnimator = new FadeSlideAnimator();
    /**
     * Read in onBindViewHolder as the divisor for every row's bar width. This class never assigns
     * it.
     */
    public long startTime;

    /**
     * ListAdapter compares submitted lists with AppUsageEntry.DiffCallback, so only rows that
     * changed are rebound.
     */
    public final ListAdapter appAdapter = new ListAdapter(new AppUsageEntry.DiffCallback()) {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder appViewHolder = ((AppViewHolder) holder);
            AppUsageEntry appUsageEntry = (AppUsageEntry) getItem(position);
            appViewHolder.appNameText.setText(appUsageEntry.appName);
            appViewHolder.timeText.setText(DisplayUtils.formatDuration(appUsageEntry.usageTime));
            // The entry object itself is passed to Glide as the model for the app logo image.
            Glide.with(appViewHolder.itemView).load(appUsageEntry).into(appViewHolder.appLogoView);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) appViewHolder.timePercentView.getLayoutParams();
            // The bar's share of its constraint width is usageTime divided by startTime. For
            // example, 30 minutes against 120 minutes gives 0.25, a quarter of the available
            // width.
            params.matchConstraintPercentWidth = (float) (appUsageEntry.usageTime * 1.0 / startTime);
            appViewHolder.timePercentView.setLayoutParams(params);

            // A new listener is attached on every bind, so a recycled holder always acts on the
            // entry it currently shows.
            appViewHolder.manageButton.setOnClickListener(new AppDetailsClickListener(appViewHolder, appUsageEntry));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_recent_app_screen, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView.findViewById(R.id.ll_stat_duration).setOnClickListener(new FinishOrDialogClickListener(this, 1));
        TextView statDurationText = rootView.findViewById(R.id.tv_stat_duration);
        totalTimeText = rootView.findViewById(R.id.tv_total_time);

        appList = rootView.findViewById(R.id.rv_apps);
        appList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        appList.setAdapter(appAdapter);
        loadingView = rootView.findViewById(R.id.v_loading);
        emptyView = rootView.findViewById(R.id.v_empty);
        contentView = rootView.findViewById(R.id.v_content);

        barChart = rootView.findViewById(R.id.bar_chart);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        barChart.getDescription().setEnabled(false);

        // Touch and scaling are off, so the chart is a static display and the touch settings below
        // never come into play.
        barChart.setTouchEnabled(false);
        barChart.setScaleEnabled(false);

        // Animate the bars growing vertically
        ChartAnimator chartAnimator = barChart.mAnimator;
        // The chart's own ChartAnimator phaseY is driven from 0 to 1 over 500 ms. Because the
        // chart's update listener is attached, the chart redraws on each frame, which makes the
        // bars grow upward.
        ObjectAnimator animator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0.0f, 1.0f});
        animator.setInterpolator(Easing.Linear);
        animator.setDuration(500);
        animator.addUpdateListener(chartAnimator.mListener);
        animator.start();

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_light));
        xAxis.setTextSize(10);

        final YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_light));
        rightAxis.setTextSize(10);
        rightAxis.setGridColor(ContextCompat.getColor(rootView.getContext(), R.color.gray_bg));
        rightAxis.setGridLineWidth(0.5f);
        rightAxis.setDrawAxisLine(false);
        // Pinning the minimum to 0 keeps bars and grid labels starting at zero rather than at the
        // smallest value.
        rightAxis.setAxisMinimum(0.0f);
        rightAxis.setValueFormatter(new AxisLabelFormatter());
        YAxis leftAxis = barChart.getAxisLeft();
        // Bar data sets plot against the left axis by default even when it is hidden, so its
        // minimum is pinned to 0 as well.
        leftAxis.setAxisMinimum(0.0f);
        leftAxis.setEnabled(false);

        barChart.getLegend().setEnabled(false);

        // Data loading starts only after the chart and list are set up, because the consumer fills
        // these views.
        withAppData(new StatsDurationConsumer(this, statDurationText));
    }

    /**
     * Calls the consumer only when the host is a PresentableBaseActivity whose presenter
     * implements ToolPageView. In every other case nothing happens and no error is raised.
     */
    public final void withAppData(ResultConsumer resultConsumer) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof PresentableBaseActivity) {
            PresenterHolder holder = ((PresentableBaseActivity) activity).presenter;
            if (holder.getPresenter() instanceof ToolPageView) {
                resultConsumer.accept((ToolPageView) holder.getPresenter());
            }
        }
    }

    /**
     * An inner, non-static class so getFragment can return the enclosing fragment. The field
     * initializers run after the super constructor, so itemView already holds the inflated row
     * layout when they look up views.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final View timePercentView = itemView.findViewById(R.id.view_time_percent);
        public final TextView appNameText = itemView.findViewById(io.bidmachine.R.id.tv_app_name);
        public final ImageView appLogoView = itemView.findViewById(R.id.iv_app_logo);
        public final TextView timeText = itemView.findViewById(R.id.tv_time);
        public final View manageButton = itemView.findViewById(R.id.btn_manage);

        public AppViewHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.list_item_recent_app_screen, parent, false));
        }

        public RecentAppFragment getFragment() {
            return RecentAppFragment.this;
        }
    }
}

/*
 * Dialog offering four time ranges for recent-app statistics, hosted by RecentAppMainActivity.
 * Each option gets its own click listener, and the mode read from the arguments decides which
 * presenter tab call receives the chosen range before the dialog dismisses itself.
 */
package app.recentapp.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import app.briribex.ActionClickListener;
import app.briribex.CloseClickListener;
import app.dialog.HostDialogFragment;
import duration.DurationClickListener;
import app.math.ops.DurationFormatter;
import app.toolpage.ToolPageView;
import app.ui4.DialogClickListener;

import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;

import fancybattery.clean.security.phonemaster.R;

public class RecentAppDurationSheet extends HostDialogFragment.ActivityHostDialogFragment<RecentAppMainActivity> {
    // Read from the arguments; 1 or 2 selects which presenter call receives the chosen range.
    public int durationType;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_recent_app_statistics_duration, container, false);
        TextView tvLastOneHour = view.findViewById(R.id.tv_last_one_hour);
        TextView tvToday = view.findViewById(R.id.tv_today);
        TextView tvYesterday = view.findViewById(R.id.tv_yesterday);
        TextView tvLastWeek = view.findViewById(R.id.tv_last_week);
        // Only the today and yesterday labels are set here, from DurationFormatter codes 2 and 3;
        // the other two keep their layout text.
        tvToday.setText(DurationFormatter.getDurationTitle(2, view.getContext()));
        tvYesterday.setText(DurationFormatter.getDurationTitle(3, view.getContext()));
        tvLastOneHour.setOnClickListener(new ActionClickListener(this, 3));
        tvToday.setOnClickListener(new DurationClickListener(this, 2));
        tvYesterday.setOnClickListener(new DialogClickListener(this, 1));
        tvLastWeek.setOnClickListener(new CloseClickListener(this, 1));
        Bundle arguments = getArguments();
        // Arguments must be non-null or getInt throws; a missing key yields 1, which routes
        // choices to setCurrentTab.
        durationType = arguments.getInt("sddf:duration_usage", 1);
        return view;
    }

    /**
     * With no host activity nothing happens and the dialog stays open; otherwise type 1 calls
     * setCurrentTab(i), type 2 calls showTab(i), and any other type changes nothing but still
     * dismisses.
     */
    public final void applyDuration(int i) {
        PresentableBaseActivity activity = (RecentAppMainActivity) getActivity();
        if (activity != null) {
            int i2 = durationType;
            if (i2 == 1) {
                ((ToolPageView) (activity.presenterHolder.getPresenter())).setCurrentTab(i);
            } else if (i2 == 2) {
                ((ToolPageView) (activity.presenterHolder.getPresenter())).showTab(i);
            }
            dismissDialog(activity);
        }
    }
}

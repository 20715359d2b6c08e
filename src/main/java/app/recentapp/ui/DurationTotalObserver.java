/*
 * Reacts to a new range value by showing its title and putting the RecentAppFragment back into a
 * loading state: its views and app list are cleared so results from the old range are not shown.
 * StatsDurationConsumer registers it on the presenter's storage LiveData, the same value
 * UsageChartConsumer reads as its range code.
 */
package app.recentapp.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.math.ops.DurationFormatter;
import app.toolpage.ToolPageView;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import presenter2.PresenterHolder;

import java.util.ArrayList;

public final class DurationTotalObserver implements Observer {
    public final RecentAppFragment fragment;
    public final TextView durationText;

    public DurationTotalObserver(RecentAppFragment fragment, TextView durationText) {
        this.fragment = fragment;
        this.durationText = durationText;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is the chosen time range; its title is shown.
        Integer num = (Integer) obj;
        RecentAppFragment fragment = this.fragment;
        Context context = fragment.rootView.getContext();
        Integer seconds = num;
        String durationText = DurationFormatter.getDurationTitle(seconds, context);
        this.durationText.setText(durationText);
        // Loading is shown while the empty and content views are hidden, so only one state is
        // visible at a time; submitting a fresh empty list drops the old rows.
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.GONE);
        fragment.appAdapter.submitList(new ArrayList<>());

        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the views are still reset but the presenter is
        // not reached.
        if (activity == null) {
            return;
        }
        if (activity instanceof PresentableBaseActivity) {
            PresenterHolder presenterHolder = ((PresentableBaseActivity) activity).presenterHolder;
            if (presenterHolder.getPresenter() instanceof ToolPageView) {
                ToolPageView toolPageView = (ToolPageView) presenterHolder.getPresenter();
                toolPageView.hideLoading();
            }
        }
    }
}

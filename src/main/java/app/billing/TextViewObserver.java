package app.billing;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import java.util.ArrayList;

import app.math.ops.DurationFormatter;
import app.recentapp.ui.RecentAppLaunchFragment;
import app.toolpage.ToolPageView;

/**
 * On each new time range of the launch statistics: shows the range's name, puts the list back into
 * its loading state and asks the presenter to count the launches in that range.
 */
public final class TextViewObserver implements Observer<Object> {
    public final RecentAppLaunchFragment fragment;
    public final TextView durationText;

    public TextViewObserver(RecentAppLaunchFragment fragment, TextView durationText) {
        this.fragment = fragment;
        this.durationText = durationText;
    }

    @Override
    public final void onChanged(Object value) {
        // value must be an Integer range; anything else throws ClassCastException.
        durationText.setText(DurationFormatter.getDurationTitle((Integer) value, fragment.rootView.getContext()));
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        // An empty list clears the previous range's rows while the new range loads.
        fragment.adapter.submitList(new ArrayList<>());
        FragmentActivity activity = fragment.getActivity();
        // Only an activity with a presenter holder whose presenter is a ToolPageView is asked.
        // Otherwise the list stays in its loading state.
        if (activity instanceof PresentableBaseActivity) {
            Object presenter = ((PresentableBaseActivity) activity).presenterHolder.getPresenter();
            if (presenter instanceof ToolPageView) {
                ((ToolPageView) presenter).showHome();
            }
        }
    }
}

package b9;

import android.app.Activity;

import app.core3.FeatureRouter;
import app.home.ToolsFragment;

import fancy.battery.ui.view.ToolsGridView;

/**
 * Grid listener whose kind picks what it does with its target.
 * Kind 7: a Tools page grid item opens its feature's screen.
 */
public final class IndexedCallback implements ToolsGridView.FeatureItemListener {
    public final Object target;
    public final int kind;

    public IndexedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(String featureKey) {
        switch (kind) {
            case 7: {
                // Kind 7 requires target to be a ToolsFragment. Any other target fails with
                // ClassCastException.
                Activity activity = ((ToolsFragment) target).getActivity();
                // getActivity is null once the fragment is detached, and the click is then
                // dropped.
                if (activity != null) {
                    FeatureRouter.routeFeature(featureKey, activity, null);
                }
                break;
            }
            // Unknown kinds fail fast instead of doing nothing.
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}

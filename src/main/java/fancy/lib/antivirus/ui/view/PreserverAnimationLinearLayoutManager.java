/*
 * A LinearLayoutManager that always reports support for predictive item animations, so
 * RecyclerView runs its pre-layout pass and can animate items entering or leaving.
 */
package fancy.lib.antivirus.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class PreserverAnimationLinearLayoutManager extends LinearLayoutManager {
    public PreserverAnimationLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return true;
    }
}

package clicks;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.cysarel.ui.activity.CysaRelActivity;
import fancy.lib.cysarel.ui.activity.CysaRelSettingsActivity;

/**
 * A title-bar button chosen by index. Index 6: the app diary's settings button opens the diary
 * settings.
 */
public final class IndexedClickListener implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int index;

    public IndexedClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Any other index does nothing. Index 6 needs a CysaRelActivity target, or the cast
        // throws.
        if (index == 6) {
            CysaRelActivity activity = (CysaRelActivity) target;
            activity.startActivity(new Intent(activity, CysaRelSettingsActivity.class));
        }
    }
}

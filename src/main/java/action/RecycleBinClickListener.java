package action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;

/**
 * Title bar button of the similar photos screen: opens the photo recycle bin.
 */
public final class RecycleBinClickListener implements TitleBar.ButtonClickListener {
    /**
     * A strong reference to the screen, kept for as long as the title bar holds this listener.
     */
    public final Activity activity;

    public RecycleBinClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The held activity is the launch context, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, AlvaVelRecycleBinActivity.class));
    }
}

package actions;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;

/**
 * The recycle bin button of the WhatsApp cleaner's title bar: opens the file recycle bin.
 */
public final class RecycleBinClickListener implements TitleBar.ButtonClickListener {
    /**
     * Typed to the main activity, unlike the photo recycle bin listener, which takes any Activity.
     */
    public final MelmeRelMainActivity activity;

    public RecycleBinClickListener(MelmeRelMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The main activity is the launch context, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, FileRecycleBinActivity.class));
    }
}

/*
 * Handles close-style clicks by type: 0 finishes the developer screen, and any other value applies
 * duration option 4 on a duration sheet.
 */
package app.briribex;

import android.view.View;

import fancy.lib.antivirus.ui.activity.AntivirusDeveloperActivity;

import app.recentapp.statistics.RecentAppDurationSheet;

public final class CloseClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object because the two branches need unrelated classes; the cast in onClick depends
     * on type matching the class actually stored.
     */
    public final Object target;

    public CloseClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AntivirusDeveloperActivity activity = (AntivirusDeveloperActivity) this.target;
                // Static read; only touches the activity class.
                int flag = AntivirusDeveloperActivity.DEFAULT_FLAG;
                activity.finish();
                break;

            default:
                ((RecentAppDurationSheet) this.target).applyDuration(4);
                break;
        }

    }
}

/*
 * Consumes every touch on its view by returning true; AppListFragment sets it on the usage-access
 * prompt.
 */
package app.appmanager.ui;

import android.view.MotionEvent;
import android.view.View;

import app.core2.Logger;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Logger logger = AppListFragment.logger;
        return true;
    }

}

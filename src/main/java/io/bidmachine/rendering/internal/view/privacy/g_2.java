package io.bidmachine.rendering.internal.view.privacy;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

/**
 * The app's merged lambda (not BidMachine code): a click handler chosen by kind. Kind 1: closing
 * the app manager's search bar goes back to the plain title.
 */
public final class g_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 1 ignores the click rather than throwing.
        switch (kind) {
            // Switching the title bar back to View mode only leaves the search field; the activity
            // stays open.
            case 1:
                ((AppManagerActivity) target).titleBar.setTitleMode(TitleBar.TitleMode.View);
                break;
            default:
                break;
        }
    }
}

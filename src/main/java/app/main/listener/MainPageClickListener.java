/*
 * Serves two unrelated click sources through one untyped target, chosen by clickType. A value of 0
 * dismisses a SuggestAddWidgetDialogFragment, and any other value starts ScreenCheckActivity from
 * a DeviceStatusActivity.
 */
package app.main.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.main.ui.activity.BaseMainActivity;
import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;

import app.core2.Logger;

public final class MainPageClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    /**
     * obj must have the type that clickType expects. A mismatch is not caught here; it fails with
     * ClassCastException when the view is clicked.
     */
    public MainPageClickListener(Object obj, int clickType) {
        this.clickType = clickType;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int clickType = this.clickType;
        Object obj = this.target;
        switch (clickType) {
            case 0:
                BaseMainActivity.SuggestAddWidgetDialogFragment suggestAddWidgetDialogFragment = (BaseMainActivity.SuggestAddWidgetDialogFragment) obj;
                FragmentActivity activity = suggestAddWidgetDialogFragment.getActivity();
                // A detached fragment has no activity, so the dismissal is skipped rather than
                // handed null.
                if (activity != null) {
                    suggestAddWidgetDialogFragment.dismissSafely(activity);
                }
                break;
            default:
                DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) obj;
                Logger logger = DeviceStatusActivity.logger;
                deviceStatusActivity.getClass();
                deviceStatusActivity.startActivity(new Intent(deviceStatusActivity, (Class<?>) ScreenCheckActivity.class));
                break;
        }
    }
}

/*
 * DialogClickListener is a click handler whose type code chooses among three actions: send a back
 * press to the preview's activity, open the widget guide from the suggest-widget dialog, or start
 * the junk scan from the device-status screen. Each code casts the stored target to its own type,
 * so the pairing is set when the listener is built.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.main.ui.activity.BaseMainActivity;
import fancy.lib.widget.activity.WidgetManualGuideActivity;

import app.core2.Logger;
import analytics.Analytics;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                ComponentActivity activity = ((JalriViaPreviewFragment) target).getActivity();
                // When the fragment is detached there is no activity, so the tap is ignored.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
            case 1 -> {
                BaseMainActivity.SuggestAddWidgetDialogFragment suggestAddWidgetDialogFragment = (BaseMainActivity.SuggestAddWidgetDialogFragment) target;
                FragmentActivity activity2 = suggestAddWidgetDialogFragment.getActivity();
                // The analytics event, the guide launch and the dismissal all happen only while
                // the dialog is attached to an activity.
                if (activity2 != null) {
                    Analytics.getInstance().logEvent("click_try_in_widget_dialog", null);
                    int defaultValue = WidgetManualGuideActivity.defaultValue;
                    activity2.startActivity(new Intent(activity2, WidgetManualGuideActivity.class));
                    // The dialog is dismissed after the guide starts, using the activity captured
                    // above.
                    suggestAddWidgetDialogFragment.dismissSafely(activity2);
                }
            }
            default -> {
                DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) target;
                Logger logger = DeviceStatusActivity.logger;
                deviceStatusActivity.getClass();
                deviceStatusActivity.startActivity(new Intent(deviceStatusActivity, PrepareScanJunkActivity.class));
                Analytics.getInstance().logEvent("click_clean_in_device_status", null);
            }
        }
    }
}

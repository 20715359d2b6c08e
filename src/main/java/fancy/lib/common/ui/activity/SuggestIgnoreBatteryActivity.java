/*
 * Asks the user, through a non-cancelable custom dialog, to exempt the app from battery
 * optimization, then reports the outcome. The enable button is handled by
 * SuggestIgnoreBatteryClickListener and the close icon by SheetActionClickListener. When a result
 * returns with request code 257, onActivityResult reads the current exemption state, logs it as an
 * analytics event tagged as coming from the task result, and finishes.
 */
package fancy.lib.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import app.browser.dialog.SheetActionClickListener;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashMap;

import listeners.SuggestIgnoreBatteryClickListener;

import app.permission2.PermissionHelper;

public class SuggestIgnoreBatteryActivity extends DialogFragmentActivity {

    public static class IgnoreBatteryDialogFragment extends ThDialog.ThinkDialogFragment<SuggestIgnoreBatteryActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Inflated without a parent because the builder's setView attaches the view itself;
            // the lint warning about a null root is suppressed for that reason.
            @SuppressLint("InflateParams") View dialogContent = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);
            View btnEnable = dialogContent.findViewById(R.id.btn_enable);
            btnEnable.setOnClickListener(new SuggestIgnoreBatteryClickListener(this));
            View ivClose = dialogContent.findViewById(io.bidmachine.R.id.iv_close);
            ivClose.setOnClickListener(new SheetActionClickListener(this, 1));
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
            builder.setView(dialogContent);
            return builder.create();
        }
    }

    @Override
    public final void setupContent() {
        try {
            IgnoreBatteryDialogFragment dialog = new IgnoreBatteryDialogFragment();
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "SuggestIgnoreBatteryOptimizationDialogFragment");
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exemption is read from the system rather than from resultCode, and the activity
        // finishes whatever the outcome.
        if (requestCode == 257) {
            boolean succeed = PermissionHelper.isIgnoringBatteryOptimizations(this);
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("result", succeed ? "success" : "failed");
            params.put("from", "TaskResult");
            analytics.logEvent("PER_IgnoreBattery", params);
            finish();
        }
    }

}

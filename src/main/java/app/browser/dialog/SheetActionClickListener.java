/*
 * Shared click handler for three dialogs, with the branch chosen by an action code fixed at
 * construction. Code 0 dismisses OpenAppConfirmSheet. Code 1 logs a canceled ignore-battery event
 * and closes that dialog and its activity. Any other code runs the usage-access flow for
 * ScanJunkActivity. Each branch casts target to the dialog type it expects, so the code and the
 * target must match.
 */
package app.browser.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import document.FileNode;

import ads3.AdMediationManager;
import analytics.Analytics;
import app.core3.FeatureToggles;

import com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity;

import fancy.lib.common.ui.activity.SuggestIgnoreBatteryActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

public final class SheetActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and must agree with the runtime type of target.
     */
    public final int action;
    public final DialogFragment target;

    public SheetActionClickListener(DialogFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DialogFragment target = this.target;
        switch (action) {
            case 0:
                {
                    OpenAppConfirmSheet sheet = (OpenAppConfirmSheet) target;
                    WebBrowserActivity activity = (WebBrowserActivity) sheet.getActivity();
                    if (activity != null) {
                        sheet.dismissDialog(activity);
                    }
                    return;
                }
            case 1:
                {
                    SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment ignoreBatteryDialogFragment =
                            (SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment) target;
                    ignoreBatteryDialogFragment.getClass();
                    // The event is logged before the activity check, so it is recorded even when
                    // the dialog is detached.
                    Analytics.getInstance()
                            .logEvent("PER_IgnoreBattery",
                            eventParams("result", "canceled", "from", "TaskResult"));
                    FragmentActivity activity = ignoreBatteryDialogFragment.getActivity();
                    if (activity != null) {
                        ignoreBatteryDialogFragment.dismissSafely(activity);
                        // The hosting activity is finished right after the dialog is dismissed.
                        activity.finish();
                    }
                    return;
                }
            default:
                {
                    ScanJunkActivity.GrantUsageAccessDialogFragment grantUsageAccessDialogFragment =
                            (ScanJunkActivity.GrantUsageAccessDialogFragment) target;
                    ScanJunkActivity activity = (ScanJunkActivity) grantUsageAccessDialogFragment.getActivity();
                    if (activity != null) {
                        int sdkVersion = Build.VERSION.SDK_INT;
                        // From API level 31 a usage report is scheduled and the activity is
                        // flagged to restart its scan. Below that, a document-tree picker is
                        // opened.
                        if (sdkVersion >= 31) {
                            FeatureToggles.scheduleUsageReport(activity);
                            activity.shouldRestartScan = true;
                        } else {
                            // The fixed tree URI is wrapped in FileNode so that its path can be
                            // passed as the picker's initial location. That extra is added only
                            // from API level 26.
                            FileNode documentFile = FileNode.fromTreeUri(activity,
                                    Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"));
                            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                            intent.addFlags(195);
                            if (sdkVersion >= 26) {
                                intent.putExtra("android.provider.extra.INITIAL_URI", documentFile.getPath());
                            }
                            try {
                                // Request code 102 identifies the picker result. After launching
                                // the picker, the load start time is marked and a guide activity
                                // is opened on top.
                                activity.startActivityForResult(intent, 102);
                                AdMediationManager.getInstance().getClass();
                                AdMediationManager.markLoadStartTime();
                                Intent guideIntent = new Intent(activity, DataDocumentGuideDialogActivity.class);
                                guideIntent.addFlags(268435456);
                                activity.startActivity(guideIntent);
                            } catch (ActivityNotFoundException e) {
                                ScanJunkActivity.LOG.error(null, e);
                            }
                        }
                        grantUsageAccessDialogFragment.dismissSafely(activity);
                    }
                    return;
                }
        }
    }

    /** Event parameters from name, value pairs. */
    private static java.util.HashMap<String, Object> eventParams(String... pairs) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        // Walks the arguments two at a time. A trailing name without a value is dropped, so (a, 1,
        // b) gives {a=1}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }
}

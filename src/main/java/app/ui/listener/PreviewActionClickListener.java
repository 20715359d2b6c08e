/*
 * Click handler that switches on action. Code 0 closes the video compress preview. Code 1
 * dismisses a download confirmation sheet. Any other code starts the exact-alarm permission
 * request from CysaRelActivity. target must be the type the chosen branch casts it to.
 */
package app.ui.listener;

import android.os.Build;
import android.view.View;

import com.applovin.shadow.okio.a_2;
import com.ironsource.mj_2;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import fancy.lib.cysarel.ui.activity.CysaRelActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

import ads3.AdMediationManager;
import app.browser.dialog.DownloadConfirmSheet;
import app.core2.AppContext;
import app.core2.Logger;
import app.permission2.PermissionHelper;

public final class PreviewActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PreviewActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final VideoCompressPreviewActivity videoCompressPreviewActivity = (VideoCompressPreviewActivity) target;
                final Logger log = VideoCompressPreviewActivity.LOG;
                videoCompressPreviewActivity.finish();
                break;
            case 1:
                final DownloadConfirmSheet item = (DownloadConfirmSheet) target;
                // getActivity is null once the sheet is detached, and then the click does nothing.
                // A host that is not a WebBrowserActivity makes this cast throw.
                final WebBrowserActivity webBrowserActivity = (WebBrowserActivity) item.getActivity();
                if (webBrowserActivity != null) {
                    item.dismissDialog(webBrowserActivity);
                    break;
                }
                break;
            default:
                final CysaRelActivity cysaRelActivity = (CysaRelActivity) target;
                final int defaultValue = CysaRelActivity.DEFAULT_TAB;
                // Runs only on API level 31 or higher; on older releases this branch does nothing.
                if (Build.VERSION.SDK_INT >= 31) {
                    final Logger permissionLog = PermissionHelper.LOG;
                    // Request code 0 routes the permission screen's result back to
                    // CysaRelActivity.
                    PermissionRequestAutoCloseActivity.launchForResult(cysaRelActivity, "exact_alarm", 0);
                    AdMediationManager.getInstance().markLoadStartTime();
                    final a_2 payload = new a_2();
                    final mj_2 task = new mj_2(3, payload, "Exact Alarm");
                    // The task runs 60,000 ms, one minute, after the click, on the shared
                    // AppContext handler.
                    AppContext.handler.postDelayed(task, 60000L);
                }
        }
    }
}

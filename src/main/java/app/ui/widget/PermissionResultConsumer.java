/*
 * Receives a Boolean permission outcome and acts on it by kind. Kind 0 grants or denies the camera
 * request parked on a chrome client. Any other kind schedules a video compression screen update
 * half a second later, carrying the outcome.
 */
package app.ui.widget;

import android.os.Handler;

import com.welvelix.common.ui.view.ThWebView;

import app.handlers.WhiteListRunnable;
import video.VideoCompressUpdateTask;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class PermissionResultConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public PermissionResultConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        switch (this.kind) {
            case 0:
                // The chrome client is the same object that the camera prompt listener parked its
                // request on.
                ThWebView.PermissionChromeClient permissionChromeClient = (ThWebView.PermissionChromeClient) this.target;
                // A null request means it was already answered, so later results are ignored; it
                // is cleared after the answer, so each request gets one reply.
                if (permissionChromeClient.permissionRequest != null) {
                    if (bool.booleanValue()) {
                        permissionChromeClient.permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
                    } else {
                        permissionChromeClient.permissionRequest.deny();
                    }
                    permissionChromeClient.permissionRequest = null;
                    return;
                }
                return;
            default:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                Handler handler = videoCompressingActivity.handler;
                VideoCompressUpdateTask videoCompressUpdateTask = new VideoCompressUpdateTask(1, videoCompressingActivity, bool);
                WeakReference weakReference = new WeakReference(videoCompressingActivity);
                // The update runs on the activity's handler 500 ms after the result arrives,
                // through a runnable that also holds a WeakReference to the activity.
                handler.postDelayed(new WhiteListRunnable(2, weakReference, videoCompressUpdateTask), 500L);
                return;
        }
    }
}

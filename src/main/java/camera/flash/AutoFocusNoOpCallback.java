/*
 * An autofocus callback that ignores every result, so an autofocus run can be started without
 * reacting to its outcome. The static block only calls Logger.forClass for this class.
 */
package camera.flash;

import android.hardware.Camera;

import app.core2.Logger;

public final class AutoFocusNoOpCallback extends CameraLoggingBase implements Camera.AutoFocusCallback {
    static {
        Logger.forClass(AutoFocusNoOpCallback.class);
    }

    @Override // android.hardware.Camera.AutoFocusCallback
    public final void onAutoFocus(boolean z, Camera camera) {
    }
}

/*
 * Abstract base of the camera classes; it only calls Logger.forClass for itself on class load.
 */
package camera.flash;

import app.core2.Logger;

public abstract class CameraLoggingBase {
    static {
        Logger.forClass(CameraLoggingBase.class);
    }
}

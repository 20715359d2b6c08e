/*
 * Finds a camera with a flash. hasFlash() needs cameraManager to be set first; it stores the
 * chosen id in cameraId and then confirms that the camera reports a flash. findFlashCameraId scans
 * the camera ids and logs access errors instead of throwing them.
 */
package camera.flash;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import app.core2.Logger;

public final class CameraFlashChecker extends CameraLoggingBase {
    public static final Logger LOG = Logger.forClass(CameraFlashChecker.class);
    public CameraManager cameraManager;
    public String cameraId;
    public boolean flashAvailable;

    /**
     * cameraId is cleared first, so after a failed search it is null rather than a stale id from
     * an earlier call.
     */
    public final boolean hasFlash() {
        this.cameraId = null;
        Boolean bool = Boolean.FALSE;
        try {
            String findFlashCameraId = findFlashCameraId(this.cameraManager);
            this.cameraId = findFlashCameraId;
            if (findFlashCameraId != null) {
                // A null characteristic, no matching camera, or an access error all make the
                // method return false.
                bool = (Boolean) this.cameraManager.getCameraCharacteristics(findFlashCameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            }
        } catch (CameraAccessException e) {
            LOG.error(null, e);
        }
        return bool != null ? bool.booleanValue() : false;
    }

    public static String findFlashCameraId(CameraManager cameraManager) {
        try {
            for (String str : cameraManager.getCameraIdList()) {
                Boolean bool = (Boolean) cameraManager.getCameraCharacteristics(str).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer num = (Integer) cameraManager.getCameraCharacteristics(str).get(CameraCharacteristics.LENS_FACING);
                // A camera matches only when it reports a flash and its LENS_FACING value is 1.
                // The first match in getCameraIdList order is returned, and null is returned when
                // none match.
                if (bool != null && bool.booleanValue() && num != null && num.intValue() == 1) {
                    return str;
                }
            }
        } catch (CameraAccessException | AssertionError e) {
            LOG.error(null, e);
        }
        return null;
    }
}

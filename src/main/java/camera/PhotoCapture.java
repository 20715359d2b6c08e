package camera;

import android.graphics.Bitmap;
import android.view.Display;

/**
 * Takes one photo with the front camera for a break-in report and hands it to the callback.
 */
public interface PhotoCapture {
    /**
     * These distinct codes are passed to onPhotoFailed to tell the failure kinds apart.
     */
    int ERROR_NO_FRONT_CAMERA = 1;
    int ERROR_OPEN_FAILED = 2;
    int ERROR_CAPTURE_FAILED = 3;

    /**
     * Opens the front camera and takes a photo; the display gives the rotation to undo.
     */
    void openCamera(Display display);

    interface PhotoCallback {
        void onPhotoTaken(Bitmap bitmap);

        void onPhotoFailed(int errorCode);
    }
}

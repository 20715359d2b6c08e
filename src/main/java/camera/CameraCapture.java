package camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;

import app.core2.Logger;

/**
 * Front camera photo through the camera API: a preview on an off-screen texture, then one
 * picture, turned upright for the display and mirrored like the preview.
 */
@SuppressWarnings("deprecation")
public class CameraCapture implements PhotoCapture {
    public static final Logger LOG = Logger.create(CameraCapture.class);

    public final PhotoCallback callback;
    public Camera camera;
    public int cameraId = -1;
    public int rotation;

    public CameraCapture(PhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the first front-facing camera, or -1 when the device has none.
     */
    public static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Degrees the picture must turn to stand upright on this display.
     */
    public static int pictureRotation(int cameraId, Display display) {
        // The sensor orientation and the display rotation are added modulo 360. For example,
        // sensor 270 with display ROTATION_90 gives (270 + 90) % 360 = 0. A null display counts as
        // ROTATION_0.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (display == null ? Surface.ROTATION_0 : display.getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return (info.orientation + degrees) % 360;
    }

    /**
     * Every failure path releases the camera before calling onPhotoFailed.
     */
    @Override
    public void openCamera(Display display) {
        cameraId = findFrontCamera();
        if (cameraId < 0) {
            LOG.error("No front camera", null);
            callback.onPhotoFailed(ERROR_NO_FRONT_CAMERA);
            return;
        }
        try {
            camera = Camera.open(cameraId);
            rotation = pictureRotation(cameraId, display);
            // The preview needs a target even though nothing is shown, so an off-screen texture is
            // used. The preview must be running before a picture can be taken.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
        } catch (Exception e) {
            LOG.error("Failed to open camera", e);
            release();
            callback.onPhotoFailed(ERROR_OPEN_FAILED);
            return;
        }
        // This runs only after the preview has started.
        capture();
    }

    public void capture() {
        try {
            // Only the JPEG callback is given. Null data is reported as a capture failure.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    deliver(data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length));
                }
            });
        } catch (Exception e) {
            LOG.error("Failed to take picture", e);
            release();
            callback.onPhotoFailed(ERROR_CAPTURE_FAILED);
        }
    }

    public void deliver(Bitmap bitmap) {
        // The camera is freed before the bitmap is processed or the callback runs.
        release();
        if (bitmap == null) {
            callback.onPhotoFailed(ERROR_CAPTURE_FAILED);
            return;
        }
        Matrix matrix = new Matrix();
        // The picture is rotated first and then flipped horizontally.
        matrix.postRotate(rotation);
        // The front camera preview is mirrored, so the photo is too.
        matrix.postScale(-1, 1);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a new bitmap was made, so the bitmap handed on is never
        // recycled.
        if (upright != bitmap) {
            bitmap.recycle();
        }
        callback.onPhotoTaken(upright);
    }

    /**
     * camera is set to null, so a second call does nothing. Errors while stopping are only logged.
     */
    public void release() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                LOG.error("Failed to release camera", e);
            }
            camera = null;
        }
    }
}

package camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

/**
 * Front camera photo for devices whose takePicture does not work without a visible preview: the
 * photo is one preview frame instead.
 */
@SuppressWarnings("deprecation")
public final class CameraCaptureAlt extends CameraCapture {
    public final Context context;

    public CameraCaptureAlt(Context context, PhotoCallback callback) {
        super(callback);
        // The application context is kept so the capture holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void capture() {
        // This try covers only registering the callback. The frame is handled later, when it
        // arrives.
        try {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (data == null) {
                        deliver(null);
                        return;
                    }
                    // The size comes from the current preview parameters and must match the
                    // frame's layout.
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    // The frame is read as NV21, the camera API's default preview format.
                    YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // A YUV frame cannot be decoded directly, so it is compressed to JPEG at
                    // quality 90 and then decoded.
                    image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
                    byte[] jpeg = out.toByteArray();
                    deliver(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
                }
            });
        } catch (Exception e) {
            LOG.error("Failed to grab a preview frame", e);
            release();
            callback.onPhotoFailed(ERROR_CAPTURE_FAILED);
        }
    }
}

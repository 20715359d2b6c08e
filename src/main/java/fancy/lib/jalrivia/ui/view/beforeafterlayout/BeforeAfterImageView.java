/*
 * Draws two image layers, before and after, on a SurfaceView from a worker thread, split at
 * sliderOffset. Pan and zoom go through matrix and the TouchHandler. There are two monitors. The
 * view's own monitor guards surfaceHolder and the rendering flag, so that only one render runs at
 * a time and surface teardown waits for it. The lock object guards the layer fields, which both
 * drawing and resetting touch. Most setters end by calling requestRender, and it does nothing
 * until the surface exists.
 */
package fancy.lib.jalrivia.ui.view.beforeafterlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ironsource.hj_2;

import app.beforeafter.BigImageSource;
import app.beforeafter.CompareViewResizeConsumer;
import app.beforeafter.GeometryPools;
import app.beforeafter.ResultDispatchRunnable;

import app.core2.ThreadPools;
import app.core2.Logger;

import app.gesture.TouchHandler;

public class BeforeAfterImageView extends SurfaceView {
    public static final Logger LOG = new Logger("BeforeAfterImageView");

    public int backgroundColor = Color.BLACK;
    public final GeometryPools transformHelper;
    public final RectF viewRect;
    public final Matrix matrix;
    public final TouchHandler gestureHandler;
    public BigImageSource beforeLayer;
    public BigImageSource afterLayer;
    public SurfaceHolder surfaceHolder;
    /**
     * The lock object guards beforeLayer, afterLayer and dirty. It is separate from the view's
     * monitor, so resetting layers never blocks a surface teardown.
     */
    public final Object lock;
    public CompareViewResizeConsumer renderer;
    public volatile boolean ready;
    public volatile boolean debugMode;
    public volatile boolean rendering;
    public volatile boolean pendingRedraw;
    public volatile float sliderOffset;
    public volatile boolean dirty;
    public volatile boolean sourceChanged;
    /**
     * imageSize stays null until an image is loaded, and onTouchEvent ignores gestures until then.
     * fitToBounds reads it without checking for null.
     */
    public Size imageSize;
    public float scale;

    public BeforeAfterImageView(
        Context context, AttributeSet attributeSet
    ) {
        super(context, attributeSet, 0);
        this.transformHelper = new GeometryPools();
        this.viewRect = new RectF();
        this.matrix = new Matrix();
        this.gestureHandler = new TouchHandler(context, new GestureHandler(this));
        this.lock = new Object();
        this.ready = true;
        this.debugMode = false;
        this.rendering = false;
        this.pendingRedraw = false;
        SurfaceHolder.Callback callback =
            new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(
                    SurfaceHolder holder,
                    int format,
                    int width, int height
                ) {}

                @Override
                public void surfaceCreated(
                    SurfaceHolder holder
                ) {
                    // Storing the holder before requesting a render lets that render go ahead.
                    // Until now requestRender returned at once.
                    surfaceHolder = holder;
                    requestRender();
                }

                @Override
                public void surfaceDestroyed(
                    SurfaceHolder holder
                ) {
                    // surfaceHolder is cleared and a running render is waited for before the
                    // surface is released, so requestRender does nothing until the surface is
                    // created again and no frame is drawn on a released surface.
                    synchronized (BeforeAfterImageView.this) {
                        surfaceHolder = null;
                        while (rendering) {
                            try {
                                BeforeAfterImageView.this.wait();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                    }
                    // The release happens outside the monitor, after any running render has posted
                    // its canvas.
                    holder.getSurface().release();
                }
            };
        getHolder().addCallback(callback);
    }

    /**
     * This fills the view with viewRect and centres it, cropping the overflow. For a 100x100
     * viewRect in a 200x100 view, the translation is (50,0) and the scale is max(2,1)=2 about
     * (50,50). The content then spans 0 to 200 horizontally and -50 to 150 vertically, which
     * covers the view.
     */
    public void updateMatrix(float viewW, float viewH) {
        matrix.reset();
        matrix.setTranslate(
            (viewW - viewRect.width()) / 2f,
            (viewH - viewRect.height()) / 2f
        );
        float s = Math.max(
            viewW / viewRect.width(),
            viewH / viewRect.height()
        );
        matrix.preScale(s, s,
            viewRect.width() / 2f,
            viewRect.height() / 2f
        );
    }

    public void requestRender() {
        // This first check without the monitor is a quick exit. The holder is checked again inside
        // the monitor.
        if (surfaceHolder == null) return;
        // Only one render runs at a time. A request that arrives during a render sets
        // pendingRedraw so the running task can draw again; the task clears rendering under the
        // same monitor and then looks at pendingRedraw once more, so no request is lost between.
        SurfaceHolder holder;
        synchronized (this) {
            holder = surfaceHolder;
            if (holder == null) return;
            if (rendering) {
                pendingRedraw = true;
                return;
            }
            rendering = true;
        }
        // The flag is cleared before the task starts, so any request from now on is noticed by the
        // new render.
        pendingRedraw = false;
        ThreadPools.highPriorityPool.execute(
            new hj_2(
                1, this, holder
            )
        );
    }

    /**
     * Render task body (run on the pool by requestRender): paints the background and both layers
     * split at the slider, again while redraws were requested meanwhile, then hands the pending
     * load callback to the main thread (skipped when there was nothing to paint).
     */
    public void drawFrame(SurfaceHolder holder) {
        boolean drawn = false;
        do {
            pendingRedraw = false;
            Canvas canvas = holder.lockCanvas();
            // A null canvas means the surface cannot be drawn on now. The loop stops, and the
            // callback is still sent with drawn false.
            if (canvas == null) {
                break;
            }
            try {
                canvas.drawColor(backgroundColor);
                synchronized (lock) {
                    // While dirty is set or either layer is missing, the frame shows only the
                    // background colour.
                    if (!dirty && beforeLayer != null && afterLayer != null) {
                        // Thumbnails while a gesture runs, region decoding once it has settled.
                        boolean thumbnail = gestureHandler.dragging || gestureHandler.scaleDetector.isInProgress();
                        beforeLayer.drawRegion(canvas, matrix, viewRect, sliderOffset, thumbnail, debugMode);
                        afterLayer.drawRegion(canvas, matrix, viewRect, sliderOffset, thumbnail, debugMode);
                        drawn = true;
                    }
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        } while (pendingRedraw && surfaceHolder != null);
        synchronized (this) {
            // notifyAll wakes surfaceDestroyed if it is waiting for this render to finish.
            rendering = false;
            notifyAll();
        }
        // A request that came in after the loop's last check but before rendering was cleared
        // would otherwise be lost, so a new render is started here.
        if (pendingRedraw) {
            requestRender();
        }
        CompareViewResizeConsumer callback = renderer;
        if (callback != null) {
            // The callback is cleared before it is posted, so each stored callback is delivered
            // only once, on the main thread.
            renderer = null;
            post(new ResultDispatchRunnable(callback, !drawn));
        }
    }

    public float getRightSideWidth() {
        // The right-hand part is measured from the centre. With a width of 1080 and an offset of
        // 100 it is 440.
        return (getWidth() / 2f) - sliderOffset;
    }

    public float getSliderOffset() {
        return sliderOffset;
    }

    @Override
    public void onSizeChanged(
        int w, int h, int oldW, int oldH
    ) {
        super.onSizeChanged(w, h, oldW, oldH);
        // viewRect always matches the view's size, and updateMatrix and the layer thumbnails are
        // both based on it.
        viewRect.set(0f, 0f, w, h);
        if (beforeLayer != null) {
            beforeLayer.updateThumbnail(viewRect);
        }
        if (afterLayer != null) {
            afterLayer.updateThumbnail(viewRect);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        TouchHandler gesture = gestureHandler;
        // Until the first load sets imageSize there is no image to move or zoom.
        if (imageSize == null) return true;
        // The scale detector sees each event before the pan handler does. An
        // IllegalArgumentException from either one ends handling of that event, and the event is
        // still consumed.
        try {
            gesture.scaleDetector.onTouchEvent(event);
            gesture.onTouchEvent(event);
            return true;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public void setDebugMode(boolean enabled) {
        // Setting the mode it already has does not start a render.
        if (debugMode == enabled) return;
        debugMode = enabled;
        requestRender();
    }

    public void setPhotoBackgroundColor(int color) {
        // This only stores the colour. It is used from the next frame that is drawn.
        backgroundColor = color;
    }

    public void setSliderOffset(float offset) {
        sliderOffset = offset;
        requestRender();
    }

    /**
     * Receives the gesture callbacks of the view's TouchHandler and keeps the content in bounds.
     */
    public static final class GestureHandler {
        public final BeforeAfterImageView view;

        public GestureHandler(BeforeAfterImageView view) {
            this.view = view;
        }

        /**
         * r is the content's bounds, which are checked against imageSize one axis at a time. If
         * the content crosses both edges, or is at least as big as the image, it is centred.
         * Otherwise the edge that overhangs is pulled back. With a width of 1000, r from -50 to
         * 600 moves by +50, and r from -100 to 1200 moves by 500 - 550 = -50.
         */
        public void fitToBounds(RectF r) {
            Matrix m = view.matrix;
            if (r.left < 0f && r.right > view.imageSize.width
                || r.width() >= view.imageSize.width
            ) {
                m.postTranslate(
                    view.imageSize.width / 2f
                        - r.centerX(),
                    0f
                );
            } else if (r.left < 0f) {
                m.postTranslate(-r.left, 0f);
            } else if (r.right > view.imageSize.width) {
                m.postTranslate(
                    view.imageSize.width - r.right, 0f
                );
            }
            if (r.top < 0f && r.bottom > view.imageSize.height
                || r.height() >= view.imageSize.height
            ) {
                m.postTranslate(0f,
                    view.imageSize.height / 2f
                        - r.centerY()
                );
            } else if (r.top < 0f) {
                m.postTranslate(0f, -r.top);
            } else if (r.bottom > view.imageSize.height) {
                m.postTranslate(0f,
                    view.imageSize.height - r.bottom
                );
            }
        }
    }

    public static final class Size {
        public final float width;
        public final float height;

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public final String toString() {
            return "Size{width=" + width
                + ", height=" + height + '}';
        }
    }

}

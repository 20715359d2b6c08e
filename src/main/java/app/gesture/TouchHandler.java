package app.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.beforeafter.GeometryPools;
import app.core2.ObjectPool;

import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;

/**
 * Handler for Touch event on View
 *
 * - Collect events and handle scroll and scale gesture.
 * - Contain state to indicate scale/scroll gesture.
 * - Control scroll velocity and bounds of content.
 */
public final class TouchHandler {

    public final BeforeAfterImageView.GestureHandler owner;


    // Handle scale gesture
    public final ScaleGestureDetector scaleDetector;

    // Tracker for scroll velocity.
    public VelocityTracker velocityTracker;

    // Captured pointer id
    public int activePointerId = -1;

    // Captured pointer index
    public int pointerIndex = 0;

    public final float minFlingVelocity;

    public final float touchSlop;

    // Last position when start scroll
    public float lastX;
    public float lastY;

    // Indicate that current touch sequence is scroll on the content.
    public boolean dragging;

    /**
     * Slop and fling thresholds come from the platform configuration scaled for the display
     * density.
     */
    public TouchHandler(Context context, BeforeAfterImageView.GestureHandler handler) {
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
        touchSlop = viewConfig.getScaledTouchSlop();

        owner = handler;
        scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this) );
    }

    public final void onTouchEvent(MotionEvent motionEvent) {
        // Get coordinates of the first pointer in case the first pointer is raised.
        int actionCode = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                // Remember the first pointer ID for the event stream.
                activePointerId = motionEvent.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(motionEvent);
                }

                // pointerIndex may be stale or invalid for this event, so each read falls back to
                // the first pointer.
                try {
                    lastX = motionEvent.getX(pointerIndex);
                } catch (final Exception e) {
                    lastX = motionEvent.getX();
                }
                try {
                    lastY = motionEvent.getY(pointerIndex);
                } catch (final Exception e) {
                    lastY = motionEvent.getY();
                }

                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                float mx, my;
                try {
                    mx = motionEvent.getX(pointerIndex);
                } catch (final Exception e) {
                    mx = motionEvent.getX();
                }
                try {
                    my = motionEvent.getY(pointerIndex);
                } catch (final Exception e) {
                    my = motionEvent.getY();
                }

                // Trigger a dragging when displacement is larger than threshold
                final float moveX = mx - lastX;
                final float moveY = my - lastY;

                // Once a drag starts it stays on until up or cancel; the slop test runs only
                // before that.
                if (!dragging) {
                    // Distance since the last position; e.g. moves of 3 and 4 give 5, which starts
                    // a drag if touchSlop is at most 5.
                    double moveDist = Math.sqrt(moveY * moveY + moveX * moveX);
                    dragging = moveDist >= touchSlop;
                }

                // No dragging yet
                if (!dragging) {
                    break;
                }

                // Dragging. Update matrix in advance to set the translation.
                BeforeAfterImageView.GestureHandler gestureHandler = owner;
                BeforeAfterImageView view = gestureHandler.view;

                    RectF viewRect      = view.viewRect;
                    Matrix matrix       = view.matrix;
                    GeometryPools hm = view.transformHelper;

                    // Translation is skipped during a pinch so the two gestures do not both move
                    // the matrix.
                    if (!view.gestureHandler.scaleDetector.isInProgress()) {
                        RectF rectF = hm.getRectF();
                        ObjectPool<Rect> rect = hm.rectPool;

                        matrix.mapRect(rectF, viewRect);
                        Rect rectb = hm.getRect();
                        rectF.round(rectb);

                        // Actions :
                        matrix.preTranslate(-moveX, -moveY);

                        matrix.mapRect(rectF, viewRect);

                        // Clamps the panned area to the image before the final remap.
                        gestureHandler.fitToBounds(rectF);

                        // COMMIT
                        matrix.mapRect(rectF, viewRect);

                        Rect rect2 = hm.getRect();
                        rectF.round(rect2);
                        // Redraws only when the rounded visible area actually changed.
                        if (!rectb.equals(rect2))
                            view.requestRender();

                        // DISPOSE :
                        hm.rectFPool.release(rectF);

                        rect.release(rectb);
                        rect.release(rect2);
                    }


                    // Finalize state for current touch event
                    lastX = mx;
                    lastY = my;

                    // Update velocity tracker with the latest event. (need it for scroll fling)
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(motionEvent);
                    }

                break;

            case MotionEvent.ACTION_CANCEL: {
                // Cancel ends the gesture without fling handling, releasing the tracker and
                // redrawing if a drag was active.
                activePointerId = -1;

                // Return a VelocityTracker object back to be re-used.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                if (dragging) {
                    dragging = false;
                    BeforeAfterImageView cancelledView = owner.view;
                    if (!cancelledView.gestureHandler.scaleDetector.isInProgress()) {
                        cancelledView.requestRender();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = -1;

                // The final event is added to the tracker before velocity is computed, so the lift
                // position counts.
                if (dragging) {
                    // Check for a fling.
                    if (velocityTracker != null) {
                        try {
                            lastX = motionEvent.getX(pointerIndex);
                        } catch (final Exception e) {
                            lastX = motionEvent.getX();
                        }
                        try {
                            lastY = motionEvent.getY(pointerIndex);
                        } catch (final Exception e) {
                            lastY = motionEvent.getY();
                        }
                        velocityTracker.addMovement(motionEvent);

                        // Compute velocity within the last 1000ms
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // A fast release is detected but leaves the matrix unchanged.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // A fling is not acted on.
                            owner.getClass();
                        }
                    }

                    // End drag handling
                    dragging = false;
                    BeforeAfterImageView.GestureHandler callback = owner;
                    BeforeAfterImageView imageView = callback.view;
                    if (!imageView.gestureHandler.scaleDetector.isInProgress()) {
                        imageView.requestRender();
                    }
                }

                // Return a VelocityTracker object back to be re-used by others.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Handle touch event with second pointer.
                final int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = motionEvent.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new active pointer to translate.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = motionEvent.getPointerId(newPointerIndex);
                    lastX = motionEvent.getX(newPointerIndex);
                    lastY = motionEvent.getY(newPointerIndex);
                }
                break;
            }
        }

        // Recomputed after every event because indices shift as pointers come and go; it is -1 if
        // the id is absent from the event, and the catch blocks above then fall back to the first
        // pointer.
        pointerIndex = motionEvent.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
    }
}

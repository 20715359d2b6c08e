/*
 * Turns pinch gestures into zoom changes on the before/after image view's shared matrix. The zoom
 * is then held between the whole image and a minimum scale, the visible region is fitted back into
 * bounds, and a redraw is requested only when the rounded visible rectangle changes. Rect and
 * RectF objects are borrowed from the view's pools and released in the same call. When a pinch
 * ends, a redraw is requested unless a drag is in progress.
 */
package app.gesture;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import app.beforeafter.GeometryPools;
import app.core2.ObjectPool;

import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;

public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
   public final TouchHandler touchHandler;

   public PinchZoomListener(TouchHandler touchHandler) {
      this.touchHandler = touchHandler;
   }

   @Override
   public final boolean onScale(ScaleGestureDetector detector) {
      float scaleFactor = detector.getScaleFactor();
      // A NaN or infinite factor returns false; a negative factor returns true but changes
      // nothing.
      if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
         if (scaleFactor >= 0.0F) {
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            BeforeAfterImageView.GestureHandler owner = this.touchHandler.owner;
            BeforeAfterImageView view = owner.view;
            GeometryPools transformHelper = view.transformHelper;
            RectF viewRect = view.viewRect;
            Matrix matrix = view.matrix;
            RectF rectF = transformHelper.getRectF();
            matrix.mapRect(rectF, viewRect);
            Rect rect = transformHelper.getRect();
            ObjectPool<Rect> rectPool = transformHelper.rectPool;
            // Snapshot of the visible region before scaling, compared after all adjustments to
            // decide on a redraw.
            rectF.round(rect);
            // Pre-scaling by the inverse shrinks the mapped region when the fingers spread (factor
            // above 1), so the content looks larger.
            float inverseScale = 1.0F / scaleFactor;
            matrix.preScale(inverseScale, inverseScale, focusX, focusY);
            matrix.mapRect(rectF, viewRect);
            boolean coversImage = false;
            // Once the region would reach the full image in both dimensions, the matrix is reset
            // to show the whole image instead.
            if (rectF.width() >= view.imageSize.width && rectF.height() >= view.imageSize.height) {
               coversImage = true;
            }

            // Keep the zoom between the full image size and the minimum scale.
            if (coversImage) {
               view.updateMatrix(view.imageSize.width, view.imageSize.height);
            } else {
               // Example: view width 1000, mapped width 400, scale 0.5 gives ratio 0.4; correction
               // 0.5 / 0.4 = 1.25 brings the mapped width back to 500.
               if (rectF.width() / viewRect.width() < view.scale) {
                  float correction = view.scale / (rectF.width() / viewRect.width());
                  matrix.preScale(correction, correction, focusX, focusY);
                  matrix.mapRect(rectF, viewRect);
               }

               owner.fitToBounds(rectF);
            }

            // Re-map after the reset or the fit, so the comparison uses the final matrix.
            matrix.mapRect(rectF, viewRect);
            Rect newRect = transformHelper.getRect();
            rectF.round(newRect);
            if (!rect.equals(newRect)) {
               view.requestRender();
            }

            // Both borrowed Rects and the RectF go back to their pools.
            transformHelper.rectFPool.release(rectF);
            rectPool.release(rect);
            rectPool.release(newRect);
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean onScaleBegin(ScaleGestureDetector detector) {
      // Returning true lets the detector keep delivering onScale calls for this gesture.
      return true;
   }

   @Override
   public final void onScaleEnd(ScaleGestureDetector detector) {
      BeforeAfterImageView view = this.touchHandler.owner.view;
      if (!view.gestureHandler.dragging) {
         view.requestRender();
      }
   }
}

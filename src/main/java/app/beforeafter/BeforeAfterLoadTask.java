/*
 * Installs a before image source and a preview source on a BeforeAfterImageView, then asks the
 * view to render. It recomputes the displayed image size and matrix only when the before source
 * differs from the one already installed. All view state is written while holding view.lock, and
 * requestRender runs only after that lock is released.
 */
package app.beforeafter;

import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;

public final class BeforeAfterLoadTask implements Runnable {
    public final BeforeAfterImageView view;
    public final BigImageSource source;
    public final BigImageSource previewSource;
    public final CompareViewResizeConsumer callback;

    public BeforeAfterLoadTask(BeforeAfterImageView view, BigImageSource source, BigImageSource previewSource, CompareViewResizeConsumer callback) {
        this.view = view;
        this.source = source;
        this.previewSource = previewSource;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BeforeAfterImageView view = this.view;
        BigImageSource source = this.source;
        BigImageSource previewSource = this.previewSource;
        CompareViewResizeConsumer callback = this.callback;
        synchronized (view.lock) {
            BigImageSource current = view.beforeLayer;
            // Sources compare by path. Assigning the same file again keeps the existing setup and
            // marks sourceChanged false, which skips the resize below.
            if (current != null && current.equals(source)) {
                view.sourceChanged = false;
            } else {
                view.beforeLayer = source;
                source.setup(true, view.transformHelper, view.viewRect);
                view.sourceChanged = true;
            }
            // The preview source is installed and set up on every run. It is passed false as its
            // first setup argument, where the before source gets true.
            view.afterLayer = previewSource;
            previewSource.setup(false, view.transformHelper, view.viewRect);
            if (view.sourceChanged) {
                BigImageSource image = view.beforeLayer;
                int rotateDegree = image.rotation;
                // Width and height swap for images rotated by 90 or 270 degrees
                float baseWidth;
                float initScale;
                if (rotateDegree != 90 && rotateDegree != 270) {
                    baseWidth = image.imageWidth;
                    initScale = image.scale;
                } else {
                    baseWidth = image.imageHeight;
                    initScale = image.scale;
                }
                // Rotation by 90 or 270 swaps the sides. Example: a 4000x3000 image with rotation
                // 90 and scale 0.25 gives width 3000*0.25=750 and height 4000*0.25=1000.
                float width = baseWidth * initScale;
                float baseHeight;
                float heightScale;
                if (rotateDegree != 90 && rotateDegree != 270) {
                    baseHeight = image.imageHeight;
                    heightScale = image.scale;
                } else {
                    baseHeight = image.imageWidth;
                    heightScale = image.scale;
                }
                view.imageSize = new BeforeAfterImageView.Size(width, baseHeight * heightScale);
                // The view scale is capped at 1, so a source scale of 1.5 becomes 1.0 while 0.25
                // stays 0.25.
                view.scale = Math.min(image.scale, 1.0F);
                BeforeAfterImageView.Size size = view.imageSize;
                view.updateMatrix(size.width, size.height);
            }
            // The callback becomes the view's renderer and the dirty flag is cleared before
            // rendering is requested.
            view.dirty = false;
            view.renderer = callback;
        }
        view.requestRender();
    }
}

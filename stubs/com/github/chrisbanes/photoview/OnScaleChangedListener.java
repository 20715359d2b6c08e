// Stand-in for com.github.chrisbanes.photoview.OnScaleChangedListener (not served as a jar):
// told each time a pinch changes the scale of a PhotoView.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}

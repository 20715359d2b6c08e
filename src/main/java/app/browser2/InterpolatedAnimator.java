package app.browser2;

import android.view.animation.Interpolator;

/**
 * Geometry of the exit "inhale" mesh: startValue is the view width, endValue the view height,
 * currentValue the height of the page snapshot scaled to that width; the mesh has xDivisions by
 * yDivisions cells whose vertices are kept in values.
 */
public final class InterpolatedAnimator {
    public float startValue;
    public float endValue;
    public float currentValue;
    /**
     * 10 by 10 cells by default, which gives 11 by 11 vertices.
     */
    public int xDivisions = 10;
    public int yDivisions = 10;
    public float[] values;
    public Interpolator interpolator;

    /**
     * One side curve of the mesh: x runs from start (at the top) to end (at length, the bottom).
     */
    public final class Snapshot {
        public final float start;
        public final float end;
        public final float length;

        /**
         * Snapshot is a non-static inner class, so each one is made through an
         * InterpolatedAnimator and keeps it.
         */
        public Snapshot(float start, float end, float length) {
            this.start = start;
            this.end = end;
            this.length = length;
        }
    }
}

/*
 * Immutable left, top, right and bottom insets with value equality, convertible to and from the
 * platform Insets. The of factory and fromInsets both return the shared EMPTY instance for
 * all-zero values, and max merges two rects side by side.
 */
package app.util.graphics;

import android.graphics.Insets;

public final class InsetsRect {
    /**
     * equals compares fields, so a zero rect built with the constructor still equals EMPTY.
     */
    public static final InsetsRect EMPTY = new InsetsRect(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Keeps the android.graphics.Insets call, which needs API level 29 or later, in its own nested
     * class.
     */
    public static final class InsetsApi {
        public static Insets create(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }

    public InsetsRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each side, so (10,0,0,5) and (0,20,0,3) give (10,20,0,5). A null
     * argument throws.
     */
    public static InsetsRect max(InsetsRect insetsRect, InsetsRect insetsRect2) {
        return of(Math.max(insetsRect.left, insetsRect2.left), Math.max(insetsRect.top, insetsRect2.top), Math.max(insetsRect.right, insetsRect2.right), Math.max(insetsRect.bottom, insetsRect2.bottom));
    }

    public static InsetsRect of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new InsetsRect(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, not a subtype.
        if (obj == null || InsetsRect.class != obj.getClass()) {
            return false;
        }
        InsetsRect insetsRect = (InsetsRect) obj;
        if (this.bottom != insetsRect.bottom || this.left != insetsRect.left || this.right != insetsRect.right || this.top != insetsRect.top) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash over all four fields, so equal rects hash alike.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        // Prints as Insets{left=.., top=.., right=.., bottom=..}.
        StringBuilder builder = new StringBuilder("Insets{left=");
        builder.append(this.left);
        builder.append(", top=");
        builder.append(this.top);
        builder.append(", right=");
        builder.append(this.right);
        builder.append(", bottom=");
        return builder.append(this.bottom).append('}').toString();
    }

    /**
     * Goes through of, so zero platform insets map to EMPTY.
     */
    public static InsetsRect fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return InsetsApi.create(this.left, this.top, this.right, this.bottom);
    }
}

package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout with the LayoutInflater of a parent view's context.
 */
public final class ViewInflater {
    private ViewInflater() {
    }

    /**
     * Only the parent's context is used; the view joins root only when attachToRoot is true.
     */
    public static View inflate(ViewGroup parent, int layoutResId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, root, attachToRoot);
    }
}

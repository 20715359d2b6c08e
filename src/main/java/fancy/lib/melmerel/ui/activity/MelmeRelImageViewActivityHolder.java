/*
 * Holds one MelmeRelImageViewActivity, set once at construction.
 */
package fancy.lib.melmerel.ui.activity;

public final class MelmeRelImageViewActivityHolder {
    public final MelmeRelImageViewActivity activity;

    public MelmeRelImageViewActivityHolder(MelmeRelImageViewActivity activity) {
        this.activity = activity;
    }
}

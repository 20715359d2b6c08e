package windowinsets;

import android.view.View;
import android.view.Window;

/**
 * Sets how the system bars look on a window: light (dark icons) status or navigation bars, and a
 * style (0 normal, 1 status bar hidden, 2 both bars hidden) applied by apply(). One subclass per
 * API range.
 */
public abstract class WindowController {
    public final Window window;
    public final WindowInsetsHelper insetsHelper;
    /**
     * 0, 1 or 2; any value above 2 acts as 2, any below 1 as 0.
     */
    public int style;

    protected WindowController(Window window, WindowInsetsHelper insetsHelper) {
        this.window = window;
        this.insetsHelper = insetsHelper;
    }

    /** Dark icons on the status bar when light is true. */
    public abstract void setLightBars(boolean light);

    /** Dark icons on the navigation bar when light is true. */
    public abstract void setLightNavBars(boolean light);

    /**
     * Only stores the style; nothing changes on screen until apply().
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void apply() {
        View decor = insetsHelper.decorView;
        int flags = decor.getSystemUiVisibility();
        // The three bits this method owns are cleared first so a lower style undoes a higher one;
        // other flags such as light bars stay.
        flags &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (style >= 1) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (style >= 2) {
            // Sticky immersive lets a swipe show the bars briefly without leaving the style.
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }

    protected final void setFlag(int flag, boolean on) {
        View decor = insetsHelper.decorView;
        int flags = decor.getSystemUiVisibility();
        // Read, modify and write the decor's flags, so only this bit changes.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}

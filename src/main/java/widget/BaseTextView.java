package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view used as a segment button: holds its own appearance set by its owner (defaultAppearance
 * off means the owner's drawables and colours apply; appearanceMode 1 is that custom look) and the
 * corner radius of its background in px.
 */
public class BaseTextView extends TextView {
    /**
     * Starts true, so the view keeps its own look until an owner turns it off.
     */
    public boolean defaultAppearance = true;
    /**
     * 0 by default; 1 marks the custom look.
     */
    public int appearanceMode;
    /**
     * In px; 0 until set.
     */
    public int cornerRadius;

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

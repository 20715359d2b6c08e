package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's base button.
 */
public class BaseButton extends Button {
    /**
     * Passes defStyleAttr through, so the caller picks the default style.
     */
    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

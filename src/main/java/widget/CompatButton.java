package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The button of the app's dialogs.
 */
public class CompatButton extends Button {
    /**
     * The two-argument form used by layout inflation; the default button style applies.
     */
    public CompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package popupview;

import android.view.View;

/**
 * A popup shown over a screen; contentView is the part that animates in.
 */
public class PopupView {
    /**
     * Fixed at construction for the popup's whole life.
     */
    public final View contentView;

    public PopupView(View contentView) {
        this.contentView = contentView;
    }
}

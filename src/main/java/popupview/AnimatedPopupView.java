package popupview;

import android.view.View;

/**
 * A popup whose show and hide are animated; the controller knows whether an animation runs.
 */
public class AnimatedPopupView extends PopupView {
    public final Controller controller = new Controller();

    public AnimatedPopupView(View contentView) {
        super(contentView);
    }

    public static final class Controller {
        /**
         * Unsynchronized; it holds only what setAnimating last set.
         */
        public boolean animating;

        public void setAnimating(boolean animating) {
            this.animating = animating;
        }
    }
}

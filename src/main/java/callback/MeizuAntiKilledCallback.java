package callback;

import android.view.View;
import android.widget.ImageView;

import app.core3.FeatureToggles;

import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

/**
 * Fills the Meizu anti-killed guide's title picture with the app's slide colour and icon.
 */
public final class MeizuAntiKilledCallback implements ThDialog.ThinkDialogBuilder.OnViewCreatedListener {
    public final FeatureToggles.PermissionSlide config;

    public MeizuAntiKilledCallback(FeatureToggles.PermissionSlide config) {
        this.config = config;
    }

    /**
     * A view missing from the layout is skipped, and the other is still filled.
     */
    @Override
    public void onViewCreated(View view) {
        ImageView panel = view.findViewById(R.id.iv_background_panel);
        if (panel != null) {
            // The slide colour tints the panel image as a colour filter; it is not set as the
            // view's background.
            panel.setColorFilter(config.getSlideBackgroundColor());
        }
        ImageView app = view.findViewById(R.id.iv_app);
        if (app != null) {
            app.setImageDrawable(config.getSlideDrawable());
        }
    }
}

/*
 * Shows a full-screen colored area for inspecting the display, with a title bar, a resolution
 * label and a color palette that can be hidden. onCreate picks a window controller by API level,
 * adds a palette action to the title bar, starts the background red and prints the screen size.
 * showMainView and hidePalette fade views, and the animating flag stops showMainView from starting
 * a fade while another runs. Back first closes an open palette; otherwise finish waits for an
 * interstitial callback before finishActivity. View state lives in public fields next to the
 * listeners built with this activity.
 */
package fancy.lib.screencheck.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import app.applock.listener.MultiActionClickListener;
import app.click.ClickHandler;
import compat.ContextColors;
import app.servicestarter.AppUtils;
import windowinsets.Api26WindowController;
import windowinsets.Api30WindowController;
import windowinsets.Api35WindowController;
import windowinsets.LegacyWindowController;
import windowinsets.WindowController;
import windowinsets.WindowInsetsHelper;
import palette.ScreenCheckPaletteListener;
import app.common.InterstitialUtil;

import ads3.AdMediationManager;
import adtype.AdType;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.screencheck.ui.view.PaletteView;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.v0_2;

import presenter.Presenter;

import java.util.ArrayList;

public class ScreenCheckActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_CODE = 0;
    private static final String INTERSTITIAL_AD_UNIT_ID = "I_ScreenCheck";

    public View mainView;
    public View backgroundView;
    public PaletteView paletteView;
    /**
     * Starts true and is set true again once showMainView reaches full alpha.
     */
    public boolean mainVisible = true;
    /**
     * Set while a fade runs and cleared in onAnimationEnd. While it is set, showMainView returns
     * without doing anything.
     */
    public boolean animating = false;
    /**
     * Tells onBackPressed to close the palette instead of leaving the screen. Within this class,
     * only hidePalette clears it.
     */
    public boolean paletteShown = false;

    /**
     * Does not check animating itself, but it sets the flag so showMainView is ignored until the
     * fade ends. The palette's clickable flag is cleared only at the end of the fade, not when it
     * starts.
     */
    public final void hidePalette() {
        animating = true;
        paletteView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                paletteShown = false;
                animating = false;
                paletteView.setIsClickable(false);
            }
        }).start();
    }

    /**
     * A call made during a fade is dropped entirely, including the status bar update. With
     * animation false, alpha and mainVisible change at once, which onCreate relies on for the
     * first show. The status bar is made transparent in both branches.
     */
    public final void showMainView(boolean animation) {
        if (animating) {
            return;
        }
        if (animation) {
            animating = true;
            mainView.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mainVisible = true;
                    animating = false;
                }
            }).start();
        } else {
            mainView.setAlpha(1f);
            mainVisible = true;
        }
        AppUtils.setStatusBarTransparent(this);
    }

    /**
     * The interstitial is requested with no toggle check. Either callback closes the screen.
     */
    @Override
    public final void finish() {
        InterstitialUtil.requestInterstitial(this, INTERSTITIAL_AD_UNIT_ID, new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }

            @Override
            public void onShown(Activity activity, String adUnitId) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Back works in two steps: the first press closes an open palette, and the next press
        // leaves the screen.
        if (paletteShown) {
            hidePalette();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_check);
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, INTERSTITIAL_AD_UNIT_ID);

        final Window window = getWindow();
        final WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        final WindowController windowController;
        // Chooses the newest controller the device supports: API 35 and up, 30 to 34, 26 to 29,
        // and the legacy one below 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            windowController = new Api35WindowController(window, windowInsetsHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowController = new Api30WindowController(window, windowInsetsHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowController = new Api26WindowController(window, windowInsetsHelper);
        } else {
            windowController = new LegacyWindowController(window, windowInsetsHelper);
        }
        windowController.setStyle(2);
        windowController.apply();
        AppUtils.setStatusBarStyle(this, true);

        final TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        final ArrayList<TitleBar.TitleButton> actions = new ArrayList<>();
        actions.add(new TitleBar.TitleButton(new TitleBar.Icon(R.drawable.ic_vector_palette),
                new TitleBar.Text(R.string.title_bad_point_detection), new v0_2(this)));
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_screen_check);
        // The background color and buttons are set directly on title bar fields, so
        // configure.apply must run after them.
        titleBar.backgroundColor = ContextColors.getColor(titleBar.getContext(), R.color.half_transparent_gray);
        titleBar.buttons = actions;
        configure.setBackClickListener(new MultiActionClickListener(this, 2));
        configure.apply();

        backgroundView = findViewById(R.id.v_background);
        // Starts red, the same color as the first palette swatch.
        backgroundView.setBackgroundColor(getColor(R.color.red));
        mainView = findViewById(R.id.v_main);

        paletteView = findViewById(R.id.v_palette);
        paletteView.setListener(new ScreenCheckPaletteListener(this));

        final View maskView = findViewById(R.id.v_mask);
        maskView.setOnClickListener(new ClickHandler(this, 0));

        final TextView resolutionView = findViewById(R.id.tv_pixel);
        final Point point = AppUtils.getScreenSize(this);
        // Each dimension is formatted separately and joined with a multiplication sign. For
        // example, a 1080 by 2400 screen gives the formatted 1080, then " × ", then the formatted
        // 2400.
        resolutionView.setText(getString(R.string.how_many_pixels, point.x) + " \u00d7 " + getString(R.string.how_many_pixels, point.y));

        // Shown without animation, so the main view is visible and mainVisible is true before any
        // palette or mask tap can fade it.
        showMainView(false);
    }
}

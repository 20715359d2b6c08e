package fancy.lib.screencheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;
import fancybattery.clean.security.phonemaster.R;

/** The screen check starts on red, its palette paints the screen, a tap hides and shows the overlay, back ends it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCheckJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ScreenCheckActivity> controller;

    @After
    public void tearDown() {
        // The controller is null if building the activity failed; otherwise the activity is taken
        // to destroyed after each test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void settle() {
        // Moves the main looper clock forward 2 seconds so that delayed posts and animations
        // finish before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int background(ScreenCheckActivity activity) {
        return ((ColorDrawable) activity.backgroundView.getBackground()).getColor();
    }

    private static View findByDescription(View view, String description) {
        // String.valueOf turns a null description into "null", so views without one are compared
        // safely and do not match.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void colourScreensAndTouchOverlayRunThenBackEnds() {
        // The intent the device status screen's "check" sends.
        controller = Robolectric.buildActivity(ScreenCheckActivity.class,
                new Intent(app, ScreenCheckActivity.class)).setup();
        ScreenCheckActivity activity = controller.get();
        settle();

        assertEquals(app.getColor(R.color.red), background(activity));
        assertTrue(((TextView) activity.findViewById(R.id.tv_pixel)).getText().toString().contains("\u00d7"));
        assertTrue(activity.mainVisible);

        // The palette button opens the palette; each swatch paints the screen and closes it.
        View paletteButton = findByDescription(activity.findViewById(io.bidmachine.R.id.title_bar),
                app.getString(R.string.title_bad_point_detection));
        assertNotNull(paletteButton);
        // Colours and swatch positions pair by index: child 1 is green, 2 blue, 4 yellow, 7 white.
        // White comes last because the check after this loop relies on it.
        int[] colours = {R.color.green, R.color.blue, R.color.yellow, io.bidmachine.R.color.white};
        int[] swatches = {1, 2, 4, 7};
        for (int k = 0; k < swatches.length; k++) {
            paletteButton.performClick();
            settle();
            assertTrue(activity.paletteShown);
            activity.paletteView.getChildAt(swatches[k]).performClick();
            settle();
            assertEquals(app.getColor(colours[k]), background(activity));
            assertFalse(activity.paletteShown);
        }
        // A swatch tapped while the palette is closed changes nothing.
        activity.paletteView.getChildAt(0).performClick();
        settle();
        assertEquals(app.getColor(io.bidmachine.R.color.white), background(activity));

        // A tap on the screen hides the overlay for a full-screen view; the next tap brings it back.
        View mask = activity.findViewById(R.id.v_mask);
        mask.performClick();
        settle();
        assertFalse(activity.mainVisible);
        // The 0.01 tolerance allows for float rounding at the end of the alpha animation.
        assertEquals(0f, activity.mainView.getAlpha(), 0.01f);
        mask.performClick();
        settle();
        assertTrue(activity.mainVisible);
        assertEquals(1f, activity.mainView.getAlpha(), 0.01f);

        // With the palette open, back closes the palette first; the second back ends the screen.
        paletteButton.performClick();
        settle();
        // With the palette open, the first back only closes it.
        activity.onBackPressed();
        settle();
        assertFalse(activity.paletteShown);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.th_btn_title_back).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }
}

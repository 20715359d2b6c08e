/*
 * Configures a Material bottom sheet dialog so it opens fully expanded and, on each start, fits
 * its window around it. onCreateDialog sets the behaviour before the dialog is shown. onStart then
 * works on the live window: it clears the sheet background, makes the navigation bar transparent
 * and picks a window controller by SDK level to set light or dark bars from the night mode
 * setting. It also caps the window width and caps the sheet height below a top margin. Subclasses
 * supply the content and inherit all of this.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fancybattery.clean.security.phonemaster.R;

import windowhelpers.Api29WindowHelper;
import windowinsets.Api26WindowController;
import windowinsets.Api30WindowController;
import windowinsets.Api35WindowController;
import windowinsets.LegacyWindowController;
import windowinsets.WindowInsetsHelper;
import app.core2.Logger;
import theme.NightModeConfig;
import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public BaseBottomSheetDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // Expanded together with skipCollapsed means the sheet opens at full height, and a
        // downward drag hides it rather than stopping at the collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        final Window window = getDialog().getWindow();

        View view = window.findViewById(R.id.design_bottom_sheet);
        // The default sheet background is replaced with a transparent one, so only the content's
        // own background is drawn.
        view.setBackgroundResource(R.color.transparent);

        Logger logger = AppUtils.logger;
        Context context = window.getContext();
        int nightMode = NightModeConfig.nightMode;
        // Dark unless night mode is 1; forced dark at 2, otherwise the system UI mode decides
        boolean useLightStatus = !(nightMode != 1 && (nightMode == 2
                || (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES));
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 29) {
            Api29WindowHelper.apply(window);
        }

        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(window.getDecorView());
        // The controller is chosen by the highest matching level: 35 and up, 30 to 34, 26 to 29,
        // then the legacy one below 26. Each gets the same window and insets helper, and only
        // setLightBars is called on it.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new Api35WindowController(window, windowInsetsHelper)
                : sdkInt >= 30 ? new Api30WindowController(window, windowInsetsHelper)
                : sdkInt >= 26 ? new Api26WindowController(window, windowInsetsHelper)
                : new LegacyWindowController(window, windowInsetsHelper)).setLightBars(useLightStatus);

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        final int bottomSheetDialogMaxWidth = resources.getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_max_width);
        // Width is capped only when the dimension is positive and the screen is wider than it. For
        // example, with a 600 px cap and a 1080 px screen the window becomes 600 px wide and full
        // height, while a zero cap leaves the width as is.
        if (bottomSheetDialogMaxWidth > 0
                && DensityUtils.dpToPx(configuration.screenWidthDp) > bottomSheetDialogMaxWidth) {
            window.setLayout(bottomSheetDialogMaxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        int topMargin =
                resources.getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_top_margin);
        // A zero or negative dimension falls back to the theme's action bar size, converted to
        // pixels. If that attribute does not resolve, topMargin keeps the value read and no height
        // cap is applied.
        if (topMargin <= 0) {
            TypedValue actionBarSizeTypedValue = new TypedValue();
            if (requireContext().getTheme().resolveAttribute(
                    androidx.appcompat.R.attr.actionBarSize,actionBarSizeTypedValue,true))
                topMargin = TypedValue.complexToDimensionPixelSize(actionBarSizeTypedValue.data,
                        resources.getDisplayMetrics());
        }

        if (topMargin > 0) {
            final FrameLayout layout = (FrameLayout) dialog
                    .findViewById(R.id.design_bottom_sheet);
            // Leave topMargin pixels of the screen height free above the sheet
            if (layout != null) {
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(layout);

                int height = resources.getDisplayMetrics().heightPixels;

                // For example, a 2400 px tall display with a 168 px margin gives a maximum sheet
                // height of 2232 px.
                bottomSheetBehavior.setMaxHeight(height - topMargin);
            }
        }
    }
}

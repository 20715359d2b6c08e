/*
 * A title bar item view made of an icon, a title text and some containers. Its setters change the
 * icon image, tint and size, the text, and the margins around the icon and the text. The child
 * view fields must be assigned before any setter is called, because each setter uses them without
 * checks. Each margin setter changes one side and keeps the current values of the other three.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

public final class TitleBarItemView extends FrameLayout {
    public FrameLayout customIconContainer;
    public TextView titleText;
    /**
     * Icon margins are read from and set on this view, while the image, tint and size go to
     * iconImageView.
     */
    public View iconView;
    public ImageView iconImageView;
    public View badgeView;
    public FrameLayout topEndContainer;

    public final FrameLayout getCustomIconContainerView() {
        return this.customIconContainer;
    }

    /**
     * Returns the tint now set on the icon, or null when none is set.
     */
    public final ColorFilter getIconImageViewColorFilter() {
        return this.iconImageView.getColorFilter();
    }

    public final FrameLayout getTopEndContainer() {
        return this.topEndContainer;
    }

    public final void setIcon(int resId) {
        this.iconImageView.setImageResource(resId);
    }

    public final void setIconColorFilter(int color) {
        // ImageView.setColorFilter with an int tints the image in SRC_ATOP mode.
        this.iconImageView.setColorFilter(color);
    }

    /**
     * The size is in pixels and is applied to both the custom icon container and the image, so
     * both stay square and match.
     */
    public final void setIconSize(int size) {
        FrameLayout frameLayout = this.customIconContainer;
        // Layout params are changed in place and then set back so that a new layout is requested;
        // they must already exist or this fails.
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        frameLayout.setLayoutParams(layoutParams);
        ImageView imageView = this.iconImageView;
        ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
        layoutParams2.width = size;
        layoutParams2.height = size;
        imageView.setLayoutParams(layoutParams2);
    }

    /**
     * Works like setIconSize, but the value is first converted to pixels by DensityUtils.dpToPx.
     */
    public final void setIconSizeInDp(int i) {
        int dpToPx = DensityUtils.dpToPx(i);
        FrameLayout frameLayout = this.customIconContainer;
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = dpToPx;
        layoutParams.height = dpToPx;
        frameLayout.setLayoutParams(layoutParams);
        ImageView imageView = this.iconImageView;
        ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
        layoutParams2.width = dpToPx;
        layoutParams2.height = dpToPx;
        imageView.setLayoutParams(layoutParams2);
    }

    public final void setMargeBottomOfText(int i) {
        // The cast requires margin-capable layout params; left, top and right are passed back
        // unchanged, so only the bottom margin moves.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.titleText.getLayoutParams();
        AppUtils.setMargins(this.titleText, layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, i);
    }

    /**
     * Sets only the icon's bottom margin and applies whatever the state of the title text is.
     */
    public final void setMarginBottomOfIconIfTextMissing(int i) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
        AppUtils.setMargins(this.iconView, layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, i);
    }

    public final void setMarginTopOfIcon(int i) {
        // Left, right and bottom margins are kept; only the icon's top margin changes.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
        AppUtils.setMargins(this.iconView, layoutParams.leftMargin, i, layoutParams.rightMargin, layoutParams.bottomMargin);
    }

    public final void setMarginTopOfText(int i) {
        // Left, right and bottom margins are kept; only the text's top margin changes.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.titleText.getLayoutParams();
        AppUtils.setMargins(this.titleText, layoutParams.leftMargin, i, layoutParams.rightMargin, layoutParams.bottomMargin);
    }

    public final void setTitleText(String str) {
        this.titleText.setText(str);
    }

    public final void setTitleTextColor(int color) {
        this.titleText.setTextColor(color);
    }

    public final void setTitleTextSize(int size) {
        // TextView.setTextSize with a single number treats it as sp, so this and
        // setTitleTextSizeInSp give the same size.
        this.titleText.setTextSize(size);
    }

    public final void setTitleTextSizeInSp(int i) {
        this.titleText.setTextSize(i);
    }

    public final void setIcon(Drawable drawable) {
        this.iconImageView.setImageDrawable(drawable);
    }

    public TitleBarItemView(Context context) {
        super(context);
    }
}

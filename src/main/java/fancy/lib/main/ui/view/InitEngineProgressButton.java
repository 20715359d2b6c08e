/*
 * Draws a button whose background fills from the left in proportion to progress, read as a
 * percentage. Once progress reaches 100, the button switches to a selector background.
 */
package fancy.lib.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

import widget.BaseButton;

public class InitEngineProgressButton extends BaseButton {
    public final GradientDrawable progressDrawable;
    public int progress = 0;

    public InitEngineProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        progressDrawable = new GradientDrawable();
        progressDrawable.setColor(-13188481);
        float cornerRadius = DensityUtils.dpToPx(3f);
        // GradientDrawable takes radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the left corners of the fill are rounded.
        float[] corners = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
        progressDrawable.setCornerRadii(corners);

        GradientDrawable background = new GradientDrawable();
        background.setColor(788529151);
        background.setCornerRadius(DensityUtils.dpToPx(3f));

        setBackgroundDrawable(background);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw, which reads progress to size the fill.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (progress < 100) {
            // Fill width scales with progress, e.g. a 300-pixel button at 40 gives 300 * 40 / 100
            // = 120.
            int width = getMeasuredWidth() * progress / 100;
            int height = getMeasuredHeight();
            progressDrawable.setBounds(0, 0, width, height);
            progressDrawable.draw(canvas);
        } else {
            progressDrawable.setColor(16777215);
            progressDrawable.draw(canvas);
            setBackgroundResource(R.drawable.th_btn_green_selector);
        }
        // Called last, so whatever the superclass draws lands on top of the fill.
        super.onDraw(canvas);
    }
}

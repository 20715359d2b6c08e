/*
 * An image view that acts as a checkbox by switching between two drawables read from its
 * icb_checked_drawable and icb_unchecked_drawable attributes. The constructor only loads the
 * drawables; the shown image changes when setChecked or toggle updates the checked flag.
 */
package fancy.lib.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import fancybattery.clean.security.phonemaster.R;

public class ImageCheckBox extends AppCompatImageView implements Checkable {
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public boolean checked = false;

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes both drawables stay null, so later state changes set a null image and
        // clear it.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageCheckBox);
        checkedDrawable = a.getDrawable(R.styleable.ImageCheckBox_icb_checked_drawable);
        uncheckedDrawable = a.getDrawable(R.styleable.ImageCheckBox_icb_unchecked_drawable);
        a.recycle();
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }

    @Override
    public final void toggle() {
        // toggle flips the flag itself instead of calling setChecked, so a subclass override of
        // setChecked does not run here.
        checked = !checked;

        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }
}

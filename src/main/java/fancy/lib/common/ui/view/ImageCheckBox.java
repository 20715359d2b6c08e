package fancy.lib.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.eventbus.index.AttrIds;

/**
 * An image that swaps between two drawables by checked state.
 */
public class ImageCheckBox extends AppCompatImageView implements Checkable {
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public boolean checked = false;

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attributes both drawables stay null, so either state shows no image.
        if (attrs == null) {
            return;
        }

        // Index 0 is the checked drawable and index 1 the unchecked one, in the order of
        // imageCheckBoxAttrs.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.imageCheckBoxAttrs);
        checkedDrawable = a.getDrawable(0);
        uncheckedDrawable = a.getDrawable(1);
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
        // Same image swap as setChecked, but reads the field, so an override of setChecked is not
        // called here.
        checked = !checked;

        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }
}

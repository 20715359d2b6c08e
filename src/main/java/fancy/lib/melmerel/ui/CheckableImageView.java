/*
 * An image view that implements Checkable, where the checked flag decides which of two drawables
 * is shown: setChecked stores the flag and swaps the image, and toggle goes through setChecked so
 * the image follows the flag.
 */
package fancy.lib.melmerel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import fancybattery.clean.security.phonemaster.R;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    /**
     * This is public, so writing it directly changes what isChecked reports without swapping the
     * drawable as setChecked does.
     */
    public boolean checked = false;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

        if (checked) {
            setImageResource(R.drawable.ic_menu_checked);
        } else {
            setImageResource(R.drawable.ic_similar_photo_unchecked);
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }
}

/*
 * Maps the two-state Checkable interface onto PartialCheckBox's numeric check state, so callers
 * can check, uncheck and toggle it as a plain checkbox.
 */
package fancy.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.welvelix.common.ui.view.PartialCheckBox;

public class MireRiaPartialCheckBox extends PartialCheckBox implements Checkable {

    public MireRiaPartialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Check state 1 is checked, 2 is unchecked
    @Override
    public final boolean isChecked() {
        return getCheckState() == 1;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            setCheckState(1);
        } else {
            setCheckState(2);
        }
    }

    @Override
    public final void toggle() {
        // Any state other than 1, a partial one included, reads as unchecked, so toggling from it
        // sets state 1.
        setChecked(!isChecked());
    }

}

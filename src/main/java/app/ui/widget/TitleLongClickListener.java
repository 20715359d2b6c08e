/*
 * Shows a title bar item's label as a short toast just below the long-pressed view, vibrates for
 * 50 ms when a vibrator is available, and consumes the long press.
 */
package app.ui.widget;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

public final class TitleLongClickListener implements View.OnLongClickListener {
    public final TitleBar titleBar;
    public final CharSequence text;

    public TitleLongClickListener(TitleBar titleBar, CharSequence text) {
        this.titleBar = titleBar;
        this.text = text;
    }

    @Override
    public final boolean onLongClick(View view) {
        Logger logger = TitleBar.LOGGER;
        TitleBar titleBar = this.titleBar;
        CharSequence text = this.text;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int toastX = x - titleBar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_x);
        // Clamps to the screen's left edge: a view at x = 30 with an offset of, say, 48 px gives
        // -18, so 0.
        if (toastX < 0) {
            toastX = 0;
        }
        Toast toast = Toast.makeText(titleBar.getContext(), text, 0);
        // Gravity 51 is TOP | LEFT, so the offsets are measured from the top-left corner; y lands
        // offset_y below the view's bottom edge.
        toast.setGravity(51, toastX, y + view.getHeight() + titleBar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_y));
        toast.show();
        Context context = titleBar.getContext();
        Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
        return true;
    }
}

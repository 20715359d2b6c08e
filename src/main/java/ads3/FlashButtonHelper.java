/*
 * State holder for drawing a flashing effect on an AdsFlashButton: paint, path, stroke and offset
 * fields, plus a runnable that clears the invalidated flag and asks the button to redraw.
 */
package ads3;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.adtiny.core.AdsFlashButton;

@Deprecated(since = "Use FlashButton in lib UI instead")
public final class FlashButtonHelper {


    public AdsFlashButton button;
    public boolean invalidated = false;
    public int offset = 0;
    public int strokeWidth;
    public Paint paint;
    public boolean visible = true;
    public boolean flashing;
    public Path path;
    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public final void run() {
            FlashButtonHelper.this.invalidated = false;
            View view = FlashButtonHelper.this.button;
            if (view != null) {
                // postInvalidate may be called from any thread.
                view.postInvalidate();
            }
        }
    };

}

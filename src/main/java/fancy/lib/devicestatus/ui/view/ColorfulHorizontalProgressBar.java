/*
 * Horizontal progress bar on a light grey background that picks one of three foreground colours by
 * value band just before each progress update.
 */
package fancy.lib.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvelix.common.ui.view.HorizontalProgressBar;

public class ColorfulHorizontalProgressBar extends HorizontalProgressBar {

    /**
     * Inclusive upper bound of the first colour band; with the defaults, 33 takes the first colour
     * and 34 takes the second.
     */
    public int secondaryBoundary = 33;
    public int thirdBoundary = 66;

    public ColorfulHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(0xfff3f3f3);
    }

    @Override
    public void setProgress(int progress) {
        // Bands are tested lowest first; for example, progress 50 with the defaults fails the 33
        // test, passes the 66 test and gets the middle colour.
        if (progress <= secondaryBoundary) {
            setForegroundColor(0xff32a841);
        } else if (progress <= thirdBoundary) {
            setForegroundColor(0xffffc200);
        } else {
            setForegroundColor(0xfff54133);
        }
        super.setProgress(progress);
    }

    /**
     * Changing a boundary does not recolour the bar; the new value takes effect on the next
     * setProgress call.
     */
    public void setSecondaryBoundary(int secondaryBoundary) {
        this.secondaryBoundary = secondaryBoundary;
    }

    public void setThirdBoundary(int thirdBoundary) {
        this.thirdBoundary = thirdBoundary;
    }
}

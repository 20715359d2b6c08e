/*
 * A ProgressBar whose progress drawable is chosen from the progress value before that value is
 * applied.
 */
package fancy.lib.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WidgetHorizontalProgressBar extends ProgressBar {

    public WidgetHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateProgressDrawable(int progress, Drawable red, Drawable orange, Drawable green) {
        // Progress of 70 and up picks red, 40 to 69 picks orange, and below 40 picks green. For
        // example, 55 selects orange before setProgress(55) runs.
        if (progress >= 70) {
            setProgressDrawable(red);
        } else if (progress >= 40) {
            setProgressDrawable(orange);
        } else {
            setProgressDrawable(green);
        }
        setProgress(progress);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }
}

/*
 * Inflates a scan graphic made of stacked images and a logo, and builds two endless,
 * constant-speed rotations around each view's own center: one clockwise taking 4 seconds per turn
 * and one counterclockwise ten times slower. The constructor starts neither animation; they and
 * the views are exposed as public fields for callers to combine.
 */
package fancy.lib.antivirus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fancybattery.clean.security.phonemaster.R;

public class SpinSingleScanView extends FrameLayout {

    public final ImageView scanImageView2;
    public final ImageView scanImageView3;
    public final ImageView logoImageView;
    public final RotateAnimation clockwiseAnimation;
    public final RotateAnimation counterClockwiseAnimation;

    public SpinSingleScanView(Context cxt, AttributeSet attrs) {
        super(cxt, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(cxt);
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout's own root rather than this FrameLayout, and lookups below run on it.
        View view = inflater.inflate(R.layout.view_spin_single_scan, this, false);
        addView(view);

        // The first scan layer is only looked up locally and is not kept in a field.
        ImageView scanImageView1 = view.findViewById(R.id.iv_scan_1);
        scanImageView2 = view.findViewById(R.id.iv_scan_2);
        scanImageView3 = view.findViewById(R.id.iv_scan_3);
        logoImageView = view.findViewById(R.id.iv_logo);

        int duration = 4000;

        // Pivot values of 0.5 relative to self place the rotation at the center of whichever view
        // runs the animation; RESTART with a linear interpolator makes each turn begin again at 0°
        // at the same speed, so the spin has no visible pause.
        clockwiseAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        clockwiseAnimation.setDuration(duration);
        clockwiseAnimation.setFillAfter(true);
        clockwiseAnimation.setInterpolator(new LinearInterpolator());
        clockwiseAnimation.setRepeatCount(Animation.INFINITE);
        clockwiseAnimation.setRepeatMode(Animation.RESTART);

        counterClockwiseAnimation =
                new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 4000 * 10 = 40000 ms, so this animation makes one full reverse turn every 40 seconds.
        counterClockwiseAnimation.setDuration(duration * 10);
        counterClockwiseAnimation.setFillAfter(true);
        counterClockwiseAnimation.setInterpolator(new LinearInterpolator());
        counterClockwiseAnimation.setRepeatCount(Animation.INFINITE);
        counterClockwiseAnimation.setRepeatMode(Animation.RESTART);
    }

}

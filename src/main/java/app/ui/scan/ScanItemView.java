/*
 * Vertical, centred scan item built from an inflated square layout with a circle, an icon, a
 * progress counter and a scan face that flips to a result face. startRotation shows the progress
 * area and spins the circle endlessly, creating the animator once and reusing it. stopRotation
 * hides the circle, dims the icon and cancels the spin. setNumber writes the result number and
 * plays a flip from the scan face to the result face.
 */
package app.ui.scan;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

public final class ScanItemView extends LinearLayout {
    /**
     * One full turn of the circle per 1000 ms.
     */
    public final long duration = 1000;
    public final Context context;
    public final ImageView circleView;
    public final ImageView iconView;
    public final RelativeLayout scanLayout;
    public final TextView numberText;
    public final RelativeLayout resultLayout;
    public final TextView progressNumText;
    public final FrameLayout progressLayout;
    public ObjectAnimator rotateAnimator;

    public ScanItemView(Context context) {
        super(context, null, 0);
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        final RelativeLayout itemContent = (RelativeLayout) View.inflate(context, R.layout.view_item_scan, null);

        final int itemSize = DensityUtils.dpToPx(50);
        addView(itemContent, new LayoutParams(itemSize, itemSize));

        circleView = itemContent.findViewById(R.id.iv_circle);
        iconView = itemContent.findViewById(R.id.iv_icon);
        scanLayout = itemContent.findViewById(R.id.rl_scan);
        resultLayout = itemContent.findViewById(R.id.rl_result);
        numberText = itemContent.findViewById(R.id.tv_num);
        progressLayout = itemContent.findViewById(R.id.fl_progress);
        progressNumText = itemContent.findViewById(R.id.tv_progress_num);
    }

    public void startRotation() {
        progressLayout.setVisibility(View.VISIBLE);
        circleView.setVisibility(View.VISIBLE);
        iconView.setAlpha(1f);

        if (rotateAnimator == null) {
            // Ending at 359 rather than 360 avoids a frame identical to 0 at each repeat boundary.
            rotateAnimator = ObjectAnimator.ofFloat(circleView, View.ROTATION, 0, 359);
            rotateAnimator.setDuration(duration);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            // A linear interpolator keeps the speed constant, so there is no easing pause at each
            // loop.
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }

        // The isStarted check stops a repeat call from restarting a spin already running, which
        // would jump it back to 0.
        if (rotateAnimator != null && !rotateAnimator.isStarted())
            rotateAnimator.start();
    }

    public void stopRotation() {
        circleView.setVisibility(View.GONE);
        iconView.setAlpha(0.4f);

        // The circle is already hidden; cancelling stops the endless repeat. The next
        // startRotation restarts the same animator from 0.
        if (rotateAnimator != null && rotateAnimator.isStarted())
            rotateAnimator.cancel();
    }

    @Deprecated
    public void setNumber(int number) {
        numberText.setText(String.valueOf(number));

        final Context context = this.context;
        final var animEnd = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_in);
        final var animStart = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.flip_anim_out);

        // Scaling by density keeps the flip's 3D perspective similar across screens; at density 3
        // this gives 4800.
        final float scale = getResources().getDisplayMetrics().density * 1600;
        scanLayout.setCameraDistance(scale);
        resultLayout.setCameraDistance(scale);

        // The out animation runs on the scan face and the in animation on the result face, started
        // together so they overlap.
        animStart.setTarget(scanLayout);
        animEnd.setTarget(resultLayout);
        animStart.start();
        animEnd.start();

        // Made visible right after both animations start, so the result face takes part in the
        // flip.
        resultLayout.setVisibility(View.VISIBLE);
    }

    public void setProgressNum(int num) {
        progressNumText.setText(String.valueOf(num));
    }

    public void setProgressNumColor(int color) {
        progressNumText.setTextColor(color);
    }
}

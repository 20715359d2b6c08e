/*
 * Runnable posted to a view, which performs one of two actions chosen by its type code and casts
 * the target to match. Type 0 drives a LoadingSpinnerView with two endless linear animators played
 * together: one moves scaleFactor between 0 and 0.2 over 2 seconds each way, and the other turns
 * rotationAngle through 360 degrees every 3 seconds. Any other type works on a LineChart.
 */
package app.ui.junk;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;


// 0：启动加载圈动画；其他：重置图表内容区域并刷新
public final class ViewAnimationTask implements Runnable {
    public final int animationType;
    public final View target;

    public ViewAnimationTask(@NonNull View view, int type) {
        this.animationType = type;
        this.target = view;
    }

    @Override
    public void run() {
        switch(animationType) {
            case 0: {
                LoadingSpinnerView self = (LoadingSpinnerView)target;

                // REVERSE with INFINITE sends the value from 0 to 0.2 and back, so the ovals
                // narrow to 80% width and widen again.
                ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0f, 0.2f);
                rotationAnimator.setDuration(2000);
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.addUpdateListener(new RotationUpdateListener(self));

                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, 360f);
                scaleAnimator.setDuration(3000);
                scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.addUpdateListener(new SecondaryValueListener(self));

                // Cancelling the old set first keeps repeated posts from running two sets that
                // drive the same fields.
                if (self.animatorSet != null) {
                    self.animatorSet.cancel();
                }

                self.animatorSet = new AnimatorSet();
                self.animatorSet.playTogether(rotationAnimator, scaleAnimator);
                self.animatorSet.start();

                break;
            }
            default: {
                // Any non-zero type needs a LineChart target; other views throw
                // ClassCastException.
                LineChart self = (LineChart)target;
                RectF content = self.getViewPortHandler().getContentRect();
                // The content area is set to span the whole view from (0,0) to its width and
                // height before the chart is told its data changed and is redrawn.
                content.set(0, 0,
                        self.getWidth() - 0,
                        self.getHeight() - 0);
                self.notifyDataSetChanged();
                self.invalidate();

                break;
            }
        }
    }
}

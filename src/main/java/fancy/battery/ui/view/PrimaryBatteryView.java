/*
 * Builds the main battery widget from an inflated layout: a percent area, a bubble particle layer,
 * a charging icon and two ring images. setIsCharging is the one switch. Turning charging on shows
 * the icon, restarts a pulsing animator and posts a task to the bubble view. Turning it off
 * cancels the animator, hides the icon and clears the bubble view's running flag.
 */
package fancy.battery.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.anim.ChargingIconAlphaListener;

import com.applovin.impl.ue_2;

import fancybattery.clean.security.phonemaster.R;

public class PrimaryBatteryView extends FrameLayout {
    public static final int INITIAL_COLOR = 0;
    public final View percentView;
    public final BubbleParticleView particleView;
    public final ImageView chargingIcon;
    public final TextView percentText;
    public final ImageView ring1;
    public final ImageView ring2;
    /**
     * Only one pulse animator is kept; setIsCharging cancels it before replacing or stopping it,
     * so repeated calls never leave two running.
     */
    public ValueAnimator animator;
    public AnimatorSet animatorSet;
    public float batteryPercent = 0f;
    public boolean charging = false;
    public int batteryColor;

    public PrimaryBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        batteryColor = 1;
        // Inflating with this as root attaches the layout's views directly to the widget, so the
        // lookups below search that inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_primary_battery, this);
        percentView = view.findViewById(R.id.v_battery_percent);
        particleView = (BubbleParticleView) view.findViewById(R.id.bubble_particle);
        chargingIcon = (ImageView) view.findViewById(R.id.iv_charging);
        percentText = (TextView) view.findViewById(R.id.tv_percent);
        ring1 = (ImageView) view.findViewById(R.id.iv_ring1);
        ring2 = (ImageView) view.findViewById(R.id.iv_ring2);
        chargingIcon.setVisibility(GONE);
    }

    public int getBatteryColor() {
        return batteryColor;
    }

    public float getBatteryPercent() {
        return batteryPercent;
    }

    public void setIsCharging(boolean charging) {
        this.charging = charging;
        BubbleParticleView particleView = this.particleView;
        ImageView chargingIcon = this.chargingIcon;

        if (charging) {
            if (animator != null) {
                animator.cancel();
            }
            chargingIcon.setVisibility(VISIBLE);

            // Goes from 0.1 to 1 in 1500 ms and back again without end, so one full pulse lasts
            // 3000 ms and the value never reaches 0.
            animator = ValueAnimator.ofFloat(0.1f, 1f);
            animator.addUpdateListener(new ChargingIconAlphaListener(this));
            animator.setDuration(1500L);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            // Posted rather than run directly, so it executes later on the particle view's UI
            // thread.
            particleView.post(new ue_2(particleView, 3));
        } else {
            if (animator != null) {
                animator.cancel();
            }
            chargingIcon.setVisibility(GONE);
            // Bubbles already rising keep moving until they leave through the top, but none are
            // respawned.
            particleView.running = false;
        }
    }
}

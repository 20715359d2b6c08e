/*
 * Tutorial panel for turning on notification access, inflated with a description, a hand image, a
 * toggle and a Got it button. After attach it posts the start of the guide animation. That
 * animation moves the hand 30 dp right while a second animator drives PermissionGuideAnimator and
 * sets toggle state at its start and end; one second after both finish, a further runnable is
 * posted. cancelAnimations strips listeners and stops every animator, and detaching clears the
 * attached flag before cancelling.
 */
package fancy.lib.telsara.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.ads.f_2;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

import fancybattery.clean.security.phonemaster.R;

import app.ui.anim.PermissionGuideAnimator;

import guidetasks.StartGuideAnimationRunnable;

import io.bidmachine.rendering.internal.view.privacy.h_2;

public class PermissionEnableGuideView extends RelativeLayout {
    public final ToggleView toggleView;
    public final Button gotItButton;
    public final TextView descText;
    public final ImageView handImage;
    public AnimatorSet animatorSet;
    public ValueAnimator alphaAnimator;
    public ObjectAnimator translationAnimator;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final float density;
    /**
     * Set in the constructor and cleared in onDetachedFromWindow; startGuideAnimation returns
     * early while it is false.
     */
    public boolean attached;
    /**
     * Passed as defStyleAttr, where 0 applies no default style attribute.
     */
    public static final int DEFAULT_VALUE = 0;

    public PermissionEnableGuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, DEFAULT_VALUE);
        LayoutInflater.from(context).inflate(R.layout.dialog_tutorial_open_noti_access, this);
        descText = (TextView) findViewById(R.id.tv_desc);
        handImage = (ImageView) findViewById(R.id.iv_hand);
        toggleView = (ToggleView) findViewById(R.id.btn_toggle);
        gotItButton = (Button) findViewById(R.id.btn_got_it);
        Resources resources = getResources();
        // Pixels per dp, used to size the hand's travel.
        this.density = resources.getDisplayMetrics().density;
        this.attached = true;
    }

    public void setOnPrimaryButtonClicked(Runnable runnable) {
        h_2 clickListener = new h_2(runnable, 1);
        this.gotItButton.setOnClickListener(clickListener);
    }

    public void setText(String str) {
        this.descText.setText(str);
    }

    public final void startGuideAnimation() {
        if (!this.attached) {
            return;
        }
        // Cancelling first means a restart does not leave the previous set running or its
        // listeners firing.
        cancelAnimations();
        // The hand and toggle return to their starting state, so each run begins the same way.
        this.handImage.setTranslationX(0.0f);
        this.handImage.setTranslationY(0.0f);
        this.toggleView.reset();

        // The travel is 30 dp in pixels, for example 90 px at density 3.
        float[] values = {0.0f, this.density * 30.0f};
        this.translationAnimator = ObjectAnimator.ofFloat(this.handImage, View.TRANSLATION_X, values);
        this.translationAnimator.setDuration(700L);
        this.translationAnimator.setInterpolator(new DecelerateInterpolator());

        float[] values2 = {0.0f, 1.0f};
        this.alphaAnimator = ValueAnimator.ofFloat(values2);
        this.alphaAnimator.setDuration(700L);
        this.alphaAnimator.setInterpolator(new AccelerateInterpolator());
        this.alphaAnimator.addUpdateListener(new PermissionGuideAnimator(this));
        // When this animator starts, the toggle is marked checked with progress 0; when it ends,
        // the toggle is marked dragging.
        this.alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                PermissionEnableGuideView.this.toggleView.dragging = true;
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                ToggleView toggle = PermissionEnableGuideView.this.toggleView;
                toggle.checked = true;
                toggle.progress = 0.0f;
            }
        });

        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(this.translationAnimator, this.alphaAnimator);
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // One second after both animators finish, a runnable built from this view is
                // posted to the main thread.
                PermissionEnableGuideView.this.handler.postDelayed(new f_2(PermissionEnableGuideView.this, 4), 1000L);
            }
        });
        this.animatorSet.start();
    }

    public final void cancelAnimations() {
        if (this.translationAnimator != null) {
            this.translationAnimator.cancel();
            this.translationAnimator = null;
        }
        if (this.alphaAnimator != null) {
            // Listeners come off before cancel because cancel also fires onAnimationEnd, which
            // would otherwise set dragging here and, for the set, post the delayed runnable.
            this.alphaAnimator.removeAllUpdateListeners();
            this.alphaAnimator.removeAllListeners();
            this.alphaAnimator.cancel();
            this.alphaAnimator = null;
        }
        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting defers the start until after the current attach pass, on the UI thread.
        post(new StartGuideAnimationRunnable(this, 1));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Once cleared, later calls to startGuideAnimation return without animating.
        this.attached = false;
        cancelAnimations();
        super.onDetachedFromWindow();
    }
}

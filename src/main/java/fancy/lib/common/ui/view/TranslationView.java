package fancy.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Plays its children in as a sequence: each child slides up into place in turn (animators, one
 * per child, started from index 0). While shown it draws the shadow colour behind them;
 * dismiss() hides them again. isShowing and j, dismiss() and a() are the same members under two
 * names.
 */
public class TranslationView extends FrameLayout {
    public final ArrayList<Animator> animators = new ArrayList<>();
    public int currentIndex = -1;
    public boolean running;
    public boolean isShowing;
    public boolean j;
    public int shadowColor;

    public TranslationView(Context context) {
        this(context, null);
    }

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buildAnimators();
    }

    private void buildAnimators() {
        // One animator per child, in the same order as the children.
        animators.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Each child stays hidden until its own animator starts, so the children appear one
            // after another.
            child.setVisibility(INVISIBLE);
            // Final copy of i so the listener can find the animator that follows this one.
            final int index = i;
            // Moves from 200 px below its laid-out place up to that place (translationY 0) over
            // 400 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 200f, 0f);
            animator.setDuration(400);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    child.setVisibility(VISIBLE);
                    setShowing(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Starts the next child only while running is set. Animator.cancel() also
                    // fires onAnimationEnd, and stopAnimation clears running first, so a cancelled
                    // step cannot start the next one.
                    if (running && index + 1 < animators.size()) {
                        currentIndex = index + 1;
                        animators.get(index + 1).start();
                    } else {
                        running = false;
                    }
                }
            });
            animators.add(animator);
        }
    }

    private void setShowing(boolean showing) {
        isShowing = showing;
        j = showing;
        // 0 is fully transparent, so hiding also removes the shadow.
        setBackgroundColor(showing ? shadowColor : 0);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        // Applied straight away only while shown; otherwise the colour is used at the next
        // setShowing(true).
        if (isShowing) {
            setBackgroundColor(color);
        }
    }

    /** Stops the sequence and hides the children. */
    public void stopAnimation() {
        running = false;
        for (Animator animator : animators) {
            animator.cancel();
        }
        dismiss();
    }

    public void dismiss() {
        running = false;
        currentIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
        setShowing(false);
    }

    /** dismiss() under its short name. */
    public void a() {
        dismiss();
    }
}

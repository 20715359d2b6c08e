/*
 * Remembers its latest height measure spec for FullSizeScrollContentLayout. It also toggles parts
 * of a HomeFragment as the vertical scroll offset crosses a threshold.
 */
package fancy.lib.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.applovin.impl.sdk.ad.i_2;

import app.servicestarter.DensityUtils;

import app.home.HomeFragment;

import app.core2.Logger;

public class FullSizeScrollView extends ScrollView {
    public int heightMeasureSpec;
    public OnScrollChangeListener onScrollChangeListener;

    public FullSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public int getHeightMeasureSpec() {
        return this.heightMeasureSpec;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored before super.onMeasure because that call measures the child, which reads this
        // spec through getHeightMeasureSpec.
        this.heightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        OnScrollChangeListener listener = this.onScrollChangeListener;
        if (listener != null) {
            // The listener is cast to i_2 and its b field to HomeFragment; a listener object of
            // any other type throws ClassCastException here.
            i_2 scrollListener = (i_2) listener;
            HomeFragment homeFragment = (HomeFragment) scrollListener.b;
            Logger logger = HomeFragment.logger;
            homeFragment.getClass();
            // Past the threshold the side message stops animating and the divider shows. At or
            // below it, the animation starts and the divider is hidden. For example, if
            // dpToPx(100.0f) gives 200, then t = 250 shows the divider.
            if (t > DensityUtils.dpToPx(100.0f)) {
                homeFragment.sideMessageView.stopAnimation();
                homeFragment.dividerView.setVisibility(View.VISIBLE);
                return;
            }
            homeFragment.sideMessageView.startAnimation();
            homeFragment.dividerView.setVisibility(View.GONE);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    /**
     * Declares no methods; it only types the object passed to setOnScrollChangeListener.
     */
    public interface OnScrollChangeListener {
    }
}

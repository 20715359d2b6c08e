/*
 * Shows a guide screen for adding a widget by hand, with a title bar and two step images. onCreate
 * sets the layout first, because the title bar and both image views are looked up from it. The
 * back action goes to a DemoOrWidgetFinishListener built with this activity and 1. Each step image
 * is requested through Glide. Its CustomTarget then writes the decoded drawable into the matching
 * ImageView once it is ready.
 */
package fancy.lib.widget.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import app.license2.DemoOrWidgetFinishListener;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import presenter.BasePresenter;

public class WidgetManualGuideActivity extends AppBaseActivity<BasePresenter> {
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_manually_add);

        TitleBar.Configure configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_manually_add_widget);
        configure.setBackClickListener(new DemoOrWidgetFinishListener(this, 1));
        configure.apply();

        // Each guide image is loaded at a fixed 400x400 size and set on its ImageView once ready
        RequestBuilder<Drawable> stepOneRequest = Glide.with(this).load(R.drawable.img_guide_widget_step_1);
        // The ImageView is looked up only inside the callback, so its id must exist in the layout
        // set above or the cast view is null.
        stepOneRequest.into(new CustomTarget(400, 400) {
            @Override
            public final void onResourceReady(Object resource, Transition transition) {
                Drawable drawable = (Drawable) resource;
                ((ImageView) findViewById(R.id.iv_guide_step_1)).setImageDrawable(drawable);
            }

            // Nothing is done when the load is cleared, so the ImageView keeps whatever drawable
            // it last received.
            @Override
            public final void onLoadCleared(Drawable placeholder) {
            }
        });

        // The second step repeats the first, differing only in the drawable and the target view
        // id.
        RequestBuilder<Drawable> stepTwoRequest = Glide.with(this).load(R.drawable.img_guide_widget_step_2);
        stepTwoRequest.into(new CustomTarget(400, 400) {
            @Override
            public final void onResourceReady(Object resource, Transition transition) {
                Drawable drawable = (Drawable) resource;
                ((ImageView) findViewById(R.id.iv_guide_step_2)).setImageDrawable(drawable);
            }

            @Override
            public final void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}

/*
 * A top bar for the app-open ad page that shows an indeterminate spinner while the ad is on
 * screen, with the continue label and next icon hidden. showProgress resets it to that loading
 * state, clears ready and posts a ViewActionRunnable on this view to run after the given delay.
 * The activity passes in the remote-config loading duration. Taps on the content area go to an
 * ActionClickListener built from this bar.
 */
package fancy.lib.ads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.cleaner.ui.ActionClickListener;

import com.welvelix.common.ui.view.CircularProgressBar;

import fancybattery.clean.security.phonemaster.R;

import mireria.ui.task.ViewActionRunnable;

public class NativeAppOpenTopBar extends FrameLayout {

    public interface NativeAppOpenTopBarListener { }

    public final TextView continueText;
    public final CircularProgressBar progressBar;
    public final ImageView nextIcon;
    public boolean ready;
    public NativeAppOpenTopBarListener listener;

    public NativeAppOpenTopBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View root = LayoutInflater.from(context).inflate(R.layout.view_native_app_open_top_bar, this);
        continueText = root.findViewById(R.id.tv_continue);
        progressBar = root.findViewById(R.id.pb_loading);
        nextIcon = root.findViewById(R.id.iv_next);

        // Indeterminate, because the bar shows waiting without a measured percentage.
        progressBar.setIndeterminate(true);

        continueText.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        nextIcon.setVisibility(GONE);

        root.findViewById(R.id.v_content).setOnClickListener(new ActionClickListener(this, 2));
    }

    public void setCallback(NativeAppOpenTopBarListener listener) {
        this.listener = listener;
    }

    public void showProgress(long delayMillis) {
        continueText.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        nextIcon.setVisibility(GONE);
        // ready stays false until something sets it again; showProgress itself never sets it back
        // to true.
        ready = false;
        // The runnable is queued on this view; with the default config the activity passes 3000,
        // so it runs about three seconds later.
        postDelayed(new ViewActionRunnable(this, 4), delayMillis);
    }
}

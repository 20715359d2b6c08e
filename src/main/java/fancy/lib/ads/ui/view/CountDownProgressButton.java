/*
 * A circular countdown close button that inflates its own layout and starts in the counting state.
 * The progress ring is shown, the number is hidden and the close icon is gone.
 * ButtonCountDownTimer writes the number and ring, then flips to the close icon and sets finished.
 * The listener given to setCallback is how that timer reaches the page.
 */
package fancy.lib.ads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.view.CircularProgressBar;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.MultiActionClickListener;

public class CountDownProgressButton extends FrameLayout {
    public final TextView numberText;
    public final CircularProgressBar progressBar;
    public final ImageView closeIcon;
    public ButtonCountDownTimer countDownTimer;
    public boolean finished;
    public CountDownProgressButtonListener listener;

    public CountDownProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View root = LayoutInflater.from(context).inflate(R.layout.view_count_down_progress_button, this);
        numberText = root.findViewById(R.id.tv_number);
        progressBar = root.findViewById(R.id.pb_loading);
        closeIcon = root.findViewById(io.bidmachine.R.id.iv_close);

        progressBar.setIndeterminate(false);
        // A maximum of 100 matches the 0 to 100 percent the timer computes.
        progressBar.setMax(100);

        numberText.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        closeIcon.setVisibility(GONE);

        root.setOnClickListener(new MultiActionClickListener(this, 4));
    }

    /**
     * This must be set before the timer finishes; with a null listener, onFinish leaves the page's
     * closing locked.
     */
    public void setCallback(CountDownProgressButtonListener listener) {
        this.listener = listener;
    }

    public interface CountDownProgressButtonListener { }
}

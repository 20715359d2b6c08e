package fancy.lib.oblebex.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

/**
 * The message bar at the bottom of the browser screens: a title, an optional second line and an
 * optional action button (such as "Undo" or "View"). It hides itself after 4 seconds, the time an
 * undoable removal waits, or when its action is tapped.
 */
public class BrowserMessageBar extends FrameLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView actionView;
    /**
     * A single instance, so removeCallbacks can cancel the hide that is already posted.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public BrowserMessageBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View root = LayoutInflater.from(context).inflate(R.layout.view_browser_message_bar, this);
        titleView = root.findViewById(R.id.tv_title);
        subtitleView = root.findViewById(R.id.tv_subtitle);
        actionView = root.findViewById(R.id.btn_action);
        // The bar stays hidden until show() is called.
        setVisibility(GONE);
    }

    public void show(String title, String subtitle, String actionText, Listener listener) {
        // Cancels the pending hide of an earlier message, so the new one gets its full 4 seconds.
        removeCallbacks(hideRunnable);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // A null or empty subtitle hides the second line.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        // With no text or no listener there is no button. The old click listener is cleared so an
        // earlier action cannot fire.
        if (TextUtils.isEmpty(actionText) || listener == null) {
            actionView.setVisibility(GONE);
            actionView.setOnClickListener(null);
        } else {
            actionView.setVisibility(VISIBLE);
            actionView.setText(actionText);
            actionView.setOnClickListener(v -> {
                // A tap hides the bar at once and cancels the timer before running the action.
                removeCallbacks(hideRunnable);
                setVisibility(GONE);
                listener.onAction();
            });
        }
        setVisibility(VISIBLE);
        // 4000 ms, the time an undoable removal waits.
        postDelayed(hideRunnable, 4000L);
    }

    public interface Listener {
        void onAction();
    }

    public interface ActionListener extends Listener {
    }
}

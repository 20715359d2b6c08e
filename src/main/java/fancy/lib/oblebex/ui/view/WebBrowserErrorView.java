/*
 * Error panel for the browser with a message text, a description text and a reload button,
 * inflated onto a frame layout that consumes touches. The reload button gets a
 * SegmentOrRetryClickListener built with this view. The callback is only stored in this class.
 */
package fancy.lib.oblebex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ui.widget.TouchConsumingFrameLayout;

import app.widgets.SegmentOrRetryClickListener;

import fancybattery.clean.security.phonemaster.R;

/**
 * The frame view for message on the browser.
 *
 */
public class WebBrowserErrorView extends TouchConsumingFrameLayout {

    /**
     * Both text views are final and are assigned once from the inflated layout.
     */
    public final TextView messageView;

    public final TextView descriptionView;

    public Callback callback;

    public WebBrowserErrorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_browser_error, this);
        messageView = root.findViewById(R.id.tv_msg);
        descriptionView = root.findViewById(R.id.tv_description);
        View button = root.findViewById(R.id.btn_reload);
        button.setOnClickListener(new SegmentOrRetryClickListener(this, 1));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}

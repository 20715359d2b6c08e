package webview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.ThWebView;

/**
 * Base of the browser's tab WebView: a ThWebView (in-app dialogs for HTTP auth, JavaScript
 * dialogs and permission requests) whose page client keeps the HTTP auth handling.
 */
public class BaseWebView extends ThWebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the hosting activity; page clients extend this class to keep the HTTP auth handling of
     * its parent.
     */
    public static class BaseWebViewClient extends ThWebView.HttpAuthWebViewClient {
        public BaseWebViewClient(FragmentActivity activity) {
            super(activity);
        }
    }
}

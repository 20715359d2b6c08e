package oblebex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.browser.dialog.WebElementOptionsSheet;

/**
 * Long press on a page: for a link or an image, asks the page for the element's link, image and
 * text, then offers the web element options sheet.
 */
public final class ContextMenuListener implements View.OnCreateContextMenuListener {
    public final WebBrowserFragment fragment;

    public ContextMenuListener(WebBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        WebView.HitTestResult result = fragment.webView.getHitTestResult();
        if (result == null) {
            return;
        }
        int type = result.getType();
        // Only links and images get the sheet; text and other elements get nothing.
        if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE
                && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                && type != WebView.HitTestResult.IMAGE_TYPE) {
            return;
        }
        String extra = result.getExtra();
        // The page answers later on the main thread. type and extra are captured from the press,
        // since the hit test may change by then.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String url = data.getString("url");
                String imgUrl = data.getString("src");
                // A plain link drops any image and falls back to the hit-test extra for its url. A
                // bare image drops the link. An image inside a link keeps both as the page
                // reported them.
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    url = url != null ? url : extra;
                    imgUrl = null;
                } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    imgUrl = imgUrl != null ? imgUrl : extra;
                    url = null;
                }
                show(url, imgUrl, data.getString("title"));
            }
        };
        // The WebView fills the message data with "url", "src" and "title" and sends it to the
        // handler.
        fragment.webView.requestFocusNodeHref(handler.obtainMessage());
    }

    public final void show(String url, String imgUrl, String text) {
        FragmentActivity activity = fragment.getActivity();
        // The fragment may have left its activity before the reply arrives; then nothing is shown.
        if (activity == null) {
            return;
        }
        WebElementOptionsSheet sheet = new WebElementOptionsSheet();
        Bundle args = new Bundle();
        args.putLong("from_tab_id", fragment.tabId);
        args.putString("url", url);
        args.putString("img_url", imgUrl);
        args.putString("text", text);
        // The page url at the time the sheet opens.
        args.putString("web_view_current_url", fragment.webView.getUrl());
        sheet.setArguments(args);
        sheet.showDialog(activity, "WebElementOptionsDialogFragment");
    }
}

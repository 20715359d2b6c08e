/*
 * Runs a browser tab on a WebView that sets desktop mode per site, hands non-web schemes to other
 * apps and reports page events to the tab's browser fragment. Each navigation entry point
 * (loadUrl, reload, goBack, goForward, onResume and onPageStarted) asks the callback whether the
 * target url should be shown as a desktop site. It then sets the user agent and viewport to match
 * before the load goes on. The inner ChromeClient and WebClient receive engine events and push
 * titles, icons, progress, history, errors and full-screen video to the fragment, its location and
 * bottom bars and its presenter. The errorShown flag and visualStateRequestId are shared by the
 * error callback, page start and drawing, and navigation state is saved to a session task when a
 * page starts and when it finishes.
 */
package fancy.lib.oblebex.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.briribex.ActionClickListener;
import app.briribex.DialogConfirmClickListener;
import app.browser.listeners.SessionTaskRunnable;
import app.core2.Logger;
import app.core2.ThreadPools;
import app.servicestarter.AppUtils;
import app.ui.widget.TouchConsumingFrameLayout;

import zenvetec.ImageCacheView;

import util.UrlHelper;

import com.ironsource.lh_2;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.dialog.ThinkDialog;
import com.welvelix.common.ui.view.ThWebView;

import dialog.DialogCancelClickListener;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import fancybattery.clean.security.phonemaster.R;

import playstore.MarketHelper;

import presenter2.PresenterHolder;

import oblebex.WebBrowserFragment;
import oblebex.WebBrowserFragment.WebBrowserHost;
import oblebex.WebBrowserFragment.BrowserTabCallback;

import webview.BaseWebView;

import java.util.Map;

/**
 * Only the XML-inflation constructor exists, and it applies every setting through setup before any
 * url can be loaded.
 */
public class TabWebView extends BaseWebView {
    /**
     * Shared by every tab, so most messages include the tab id to tell tabs apart.
     */
    public static final Logger logger = new Logger("TabWebView");

    /**
     * A 1x1 black bitmap returned as the default video poster. It is created on first use and,
     * being static, one bitmap serves every tab.
     */
    public static Bitmap videoPoster;

    /**
     * Main-thread handler that onProgressChanged uses to post its delayed task.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every use below casts it to BrowserTabCallback. While it is null, fragment updates and
     * hand-offs to external apps are skipped, and the desktop check falls back to mobile.
     */
    public TabWebViewCallback callback;
    public long tabId;
    /**
     * Mobile user agent with the WebView marker removed. setDesktopMode derives the desktop string
     * from it and restores it for mobile mode.
     */
    public String userAgent;
    /**
     * When true, visibility changes that hide the view and calls to onPause are not passed to the
     * WebView, so a background tab is not paused.
     */
    public boolean backgroundMode = false;
    /**
     * Set when the main frame fails to load. While it is set, onDraw paints the view white and
     * each new load hides the error view. It is cleared only after a later page has visibly
     * rendered.
     */
    public boolean errorShown = false;
    /**
     * Raised on each main-frame error, so a visual-state callback posted earlier can tell that a
     * newer error arrived and leave errorShown set.
     */
    public long visualStateRequestId = 0;
    /**
     * Mode last applied by setDesktopMode. It is compared with the callback's answer for a url to
     * decide whether to stop and reload.
     */
    public boolean desktopMode = false;
    /**
     * Url whose favicon was last accepted, so repeated icons for the same url are ignored. It is
     * cleared on each page start.
     */
    public String iconUrl;

    public TabWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /**
     * Runs once from the constructor. Multiple windows are enabled so that page popups reach
     * ChromeClient.onCreateWindow. Database and geolocation data go to app-private directories,
     * and third-party cookies are accepted for this view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setup(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // Drop the WebView marker so sites treat this as a regular browser
        userAgent = settings.getUserAgentString().replace("; wv", "");
        settings.setUserAgentString(userAgent);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    // Replaces the platform part of the user agent with a desktop one and disables the mobile viewport
    private void setDesktopMode(boolean desktopMode) {
        if (desktopMode) {
            logger.debug("Apply desktop mode");
        }
        this.desktopMode = desktopMode;
        WebSettings settings = getSettings();
        String agent;
        if (desktopMode) {
            // Replaces the first parenthesised section and drops "Mobile ". For example,
            // "Mozilla/5.0 (Linux; Android 13; K) AppleWebKit/537.36 Chrome/1.0 Mobile
            // Safari/537.36" becomes "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36
            // Chrome/1.0 Safari/537.36". If a parenthesis is missing, substring throws and the
            // catch keeps the mobile agent.
            try {
                String mobileAgent = this.userAgent;
                agent = mobileAgent.replace(mobileAgent.substring(mobileAgent.indexOf("("), mobileAgent.indexOf(")") + 1), "(X11; Linux x86_64)")
                        .replaceAll("Mobile ", "").replaceAll("mobile ", "");
            } catch (Exception e) {
                logger.error(null, e);
                agent = this.userAgent;
            }
        } else {
            agent = this.userAgent;
        }
        logger.debug("UserAgent: " + agent);
        settings.setUserAgentString(agent);
        settings.setUseWideViewPort(!desktopMode);
        settings.setLoadWithOverviewMode(!desktopMode);
        // The desktop scale is the view width as a percentage of at least 1080 px: a 720 px view
        // gives 720*100/1080 = 66, and a 1440 px view gives 100. Mobile mode passes 0, which
        // leaves scaling to the WebView default.
        setInitialScale(desktopMode ? getWidth() * 100 / Math.max(getWidth(), 1080) : 0);
    }

    public long getTabId() {
        return tabId;
    }

    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public boolean getBackgroundMode() {
        return backgroundMode;
    }

    // Whether the url uses a scheme that the WebView does not load itself
    public static boolean isExternalUrl(String url) {
        String lowUrl = url.toLowerCase();
        return !lowUrl.equals("about:blank") &&
                !lowUrl.startsWith("file://") &&
                !lowUrl.startsWith("http://") &&
                !lowUrl.startsWith("https://") &&
                !lowUrl.startsWith("blob");
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        // In background mode only a change to VISIBLE reaches the WebView, so hiding the window is
        // never passed on to the engine.
        if (!backgroundMode) {
            super.onWindowVisibilityChanged(visibility);
        } else {
            if (visibility == View.VISIBLE) {
                super.onWindowVisibilityChanged(visibility);
            }
        }
    }

    public void setTabWebViewCallback(TabWebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers the failed page's content with white after the normal draw, for as long as
        // errorShown stays set.
        if (errorShown) {
            canvas.drawColor(Color.WHITE);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // Same rule as onWindowVisibilityChanged, applied to the view's own visibility changes.
        if (!backgroundMode) {
            super.onVisibilityChanged(changedView, visibility);
        } else {
            if (visibility == View.VISIBLE) {
                super.onVisibilityChanged(changedView, visibility);
            }
        }
    }

    @Override
    public final void onPause() {
        logger.debug("==> onPause, tabId: " + tabId);
        // A background tab skips the WebView pause entirely, while onResume below always resumes.
        if (!backgroundMode) {
            super.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        logger.debug("==> onResume, tabId: " + tabId);
        // After resuming, a tab whose current url now calls for the other mode is stopped and
        // reloaded, so that reload can apply the mode and the url rewrite.
        if (callback != null) {
            String url = getUrl();
            if (((BrowserTabCallback) callback).isDesktopModeUrl(url) != desktopMode) {
                stopLoading();
                reload();
            }
        }
    }

    @Override
    public final void reload() {
        logger.debug("==> reload, tabId: " + tabId);
        String url = getUrl();
        // With no current url the mode is left as it is. The error view is hidden, the empty url
        // is shown and the engine reload runs.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                if (errorShown) {
                    ((BrowserTabCallback) callback).fragment.errorView.setVisibility(View.GONE);
                }
                ((BrowserTabCallback) callback).showUrl(url);
            }
            super.reload();
            return;
        }
        // Without a callback the tab falls back to mobile mode.
        boolean isDesktopUrl = callback != null && ((BrowserTabCallback) callback).isDesktopModeUrl(url);
        setDesktopMode(isDesktopUrl);
        if (callback != null) {
            String newUrl = getUrl();
            if (isDesktopUrl) {
                newUrl = newUrl.replace("://m.", "://www.");
            }
            if (errorShown) {
                ((BrowserTabCallback) callback).fragment.errorView.setVisibility(View.GONE);
            }
            ((BrowserTabCallback) callback).showUrl(newUrl);
            // If the rewrite changed the url, the new address is loaded through super.loadUrl,
            // which bypasses handleUrl. Otherwise the page is reloaded as it is.
            if (!url.equals(newUrl)) {
                super.loadUrl(newUrl);
                return;
            }
        }
        super.reload();
    }

    @Override
    public final void goBack() {
        // Applies the mode of the entry that is about to become current before navigating, so the
        // page loads with the matching user agent. At index 0 there is no earlier entry and the
        // mode stays unchanged.
        WebBackForwardList list = copyBackForwardList();
        if (list.getCurrentIndex() >= 1) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() - 1);
            if (item != null) {
                String url = item.getUrl();
                boolean isDesktop = callback != null && ((BrowserTabCallback) callback).isDesktopModeUrl(url);
                setDesktopMode(isDesktop);
            }
        }
        super.goBack();
    }

    @Override
    public final void goForward() {
        WebBackForwardList list = copyBackForwardList();
        // Mirrors goBack for the next entry. On the last entry (index == size - 1) the mode stays
        // unchanged.
        if (list.getCurrentIndex() < list.getSize() - 1) {
            WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() + 1);
            if (item != null) {
                String url = item.getUrl();
                boolean isDesktop = callback != null && ((BrowserTabCallback) callback).isDesktopModeUrl(url);
                setDesktopMode(isDesktop);
            }
        }
        super.goForward();
    }

    @Override
    public final void loadUrl(String url) {
        logger.debug("==> loadUrl, tabId: " + tabId + ", url: " + url);
        // handleUrl returns true when the url was handed to another app, and then nothing is
        // loaded here.
        if (handleUrl(url)) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        logger.debug("==> loadUrl, tabId: " + tabId + ", url: " + url);
        // Same interception as loadUrl(String). The extra headers are kept for urls that stay in
        // the WebView.
        if (handleUrl(url)) {
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void setTextZoom(int textZoom) {
        WebSettings settings = getSettings();
        // Writes only when the value differs, so repeated calls with the same zoom leave the
        // settings untouched.
        if (settings.getTextZoom() != textZoom) {
            settings.setTextZoom(textZoom);
        }
    }

    public final boolean handleUrl(String url) {
        if (isExternalUrl(url) && callback != null) {
            Intent intent = UrlHelper.getIntentForUrl(getContext(), url);
            // When no intent resolves, an external url falls through to the normal path and the
            // WebView is left to load it.
            if (intent != null) {
                TabWebViewCallback callback = this.callback;
                boolean newTab = TextUtils.isEmpty(getUrl());
                ((BrowserTabCallback) callback).openExternalApp(intent, newTab, true);
                return true;
            }
        }
        boolean isDesktop = callback != null && ((BrowserTabCallback) callback).isDesktopModeUrl(url);
        setDesktopMode(isDesktop);
        if (callback != null) {
            if (isDesktop) {
                url = url.replace("://m.", "://www.");
            }
            if (errorShown) {
                ((BrowserTabCallback) callback).fragment.errorView.setVisibility(View.GONE);
            }
            ((BrowserTabCallback) callback).showUrl(url);
        }
        return false;
    }

    /**
     * Handles the engine's UI events for this tab: full-screen video overlay, favicon, title,
     * progress, popup windows and file choosing. It reaches the fragment through the outer
     * callback and the activity through activityRef.
     */
    public final class ChromeClient extends ThWebView.PermissionChromeClient {

        /**
         * progress and progressFinished together filter progress updates; onProgressChanged traces
         * how.
         */
        public int progress;
        public boolean progressFinished = false;

        /**
         * Non-null exactly while a full-screen video overlay is attached. A second show request is
         * refused while it is set.
         */
        public FrameLayout customViewContainer;
        public CustomViewCallback customViewCallback;
        public TouchConsumingFrameLayout videoView;
        /**
         * Orientation requested before full screen began, restored when the overlay is hidden.
         */
        public int savedOrientation;

        public ChromeClient(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            logger.debug("==> onShowCustomView, orientation: " + requestedOrientation);
            // The requested orientation is ignored, because the two-argument version always forces
            // landscape.
            onShowCustomView(view, callback);
        }

        @Override
        public final void onShowCustomView(View view, CustomViewCallback callback) {
            logger.debug("==> onShowCustomView");
            ThinkActivity activity = (ThinkActivity) activityRef.get();
            if (activity != null) {
                // Only one overlay can exist at a time. A second custom view is dismissed at once
                // through its own callback.
                if (customViewContainer != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                savedOrientation = activity.getRequestedOrientation();
                videoView = new TouchConsumingFrameLayout(activity, null);
                videoView.setBackgroundColor(Color.BLACK);
                // View.inflate with a non-null root attaches the layout to that root and returns
                // it. So decorView is videoView itself, and it becomes customViewContainer below.
                FrameLayout decorView = (FrameLayout) View.inflate(activity, R.layout.activity_web_browser_video_play, videoView);
                LinearLayout lLContent = decorView.findViewById(io.bidmachine.R.id.ll_content);
                FrameLayout.LayoutParams filledParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The engine's video view is placed into the layout's ll_content container at full
                // size.
                lLContent.addView(view, filledParams);
                View backView = decorView.findViewById(R.id.ib_back);
                backView.setOnClickListener(new ActionClickListener(this, 1));
                TextView tvTitle = decorView.findViewById(R.id.tv_title);
                tvTitle.setText(TabWebView.this.getTitle());
                // The overlay is added to the window's decor view, so it covers the whole
                // activity, including the browser bars.
                FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView();
                contentView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                customViewContainer = decorView;
                customViewCallback = callback;
                // Landscape, fullscreen and keep-screen-on are set here and undone in
                // onHideCustomView. savedOrientation has to be read before this call, as it is
                // above.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Activity hostActivity = activityRef.get();
                if (hostActivity != null) {
                    logger.debug("Hide navigation bar");
                    View decorView1 = hostActivity.getWindow().getDecorView();
                    // Adds the hide-navigation and fullscreen bits to the current flags instead of
                    // replacing them.
                    int uiOptions = decorView1.getSystemUiVisibility();
                    int newUiOptions = uiOptions;
                    newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    decorView1.setSystemUiVisibility(newUiOptions);
                }
            }
        }

        @Override
        public final void onHideCustomView() {
            WebBrowserActivity activity = (WebBrowserActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            // Hide requests with no overlay showing do nothing, so a repeated call has no effect.
            if (customViewContainer == null) {
                return;
            }
            // Teardown order: remove the overlay, clear the state, tell the engine the custom view
            // is gone, then restore the window.
            FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView();
            contentView.removeView(videoView);
            customViewContainer = null;
            videoView = null;
            customViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(savedOrientation);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // System UI flags are reset to 0 first, and the bit clearing below then works on that
            // reset value.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            Activity hostActivity = activityRef.get();
            if (hostActivity != null) {
                logger.debug("Show navigation bar");
                View decorView = hostActivity.getWindow().getDecorView();
                int uiOptions = decorView.getSystemUiVisibility();
                int newUiOptions = uiOptions;
                newUiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                newUiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(newUiOptions);
            }
        }

        @Override
        public final void onReceivedIcon(WebView view, Bitmap favIcon) {
            logger.debug("==> onReceivedIcon, url: " + view.getUrl());
            // A null icon, a null url or a url that already has an icon is ignored. Since iconUrl
            // is cleared on each page start, the first icon of each new page is accepted.
            if (favIcon == null) {
                return;
            }
            String url = view.getUrl();
            if (url == null) {
                return;
            }
            if (url.equals(iconUrl)) {
                return;
            }
            iconUrl = url;
            if (callback != null) {
                WebBrowserFragment fragment = ((BrowserTabCallback) callback).fragment;
                WebBrowserFragment.LOG.debug("==> onReceivedIcon, tabId: " + fragment.tabId + ", url: " + url);
                // Home pages are skipped. Only other pages update the location bar favicon and the
                // presenter thumbnail.
                if (!UrlHelper.isHomeUrl(url)) {
                    fragment.locationBar.faviconView.setImageBitmap(favIcon);
                    fragment.presenterHolder.getPresenter().showThumbnail(url, favIcon);
                }
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            logger.debug("==> onReceivedTitle, title: " + title);
            // Titles are dropped unless the title, the callback and the page url are all present.
            if (title == null) {
                return;
            }
            if (callback == null) {
                return;
            }
            String url = view.getUrl();
            if (url == null) {
                return;
            }
            WebBrowserFragment fragment = ((BrowserTabCallback) callback).fragment;
            PresenterHolder<ImageCacheView> presenterHolder = fragment.presenterHolder;
            WebBrowserFragment.LOG.debug("==> onReceivedTitle, tabId: " + fragment.tabId + ", title: " + title);
            // For the home page the presenter gets a null title for this tab, and the location bar
            // and history are left alone.
            if (UrlHelper.isHomeUrl(url)) {
                presenterHolder.getPresenter().onImageCached(fragment.tabId, null);
                return;
            }
            fragment.locationBar.setTitle(title);
            presenterHolder.getPresenter().onImageCached(fragment.tabId, title);
            // History records only urls that UrlHelper accepts, paired with the received title.
            if (UrlHelper.shouldSaveHistory(url)) {
                presenterHolder.getPresenter().onUrlResolved(url, title);
            }
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // Example with updates 10, 50, 30, 100. At 10 the flag is false, so it is set and a
            // task is posted for 500 ms later. 50 is accepted. 30 is below 50 while the flag is
            // set, so it is dropped. 100 is above 90, so the flag clears, which lets a later load
            // post again and report lower values.
            if (progressFinished && newProgress < progress) {
                return;
            }

            progress = newProgress;
            if (callback != null) {
                ((BrowserTabCallback) callback).fragment.locationBar.setProgress(newProgress);
            }
            if (progress > 90) {
                progressFinished = false;
                return;
            }
            if (!progressFinished) {
                progressFinished = true;
                mainHandler.postDelayed(new lh_2(this, 2), 500);
            }
        }

        @Override
        public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A popup becomes a new tab only when the user triggered it, with resultMsg forwarded
            // for the host to complete. Without a gesture or a callback, returning false refuses
            // the popup.
            if (callback != null) {
                WebBrowserFragment fragment = ((BrowserTabCallback) callback).fragment;
                if (isUserGesture) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity instanceof WebBrowserHost) {
                        ((WebBrowserHost) activity).openNewTab(fragment.tabId, null, resultMsg);
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public final void onCloseWindow(WebView window) {
            // A page closing its own window closes the tab that owns that WebView, looked up by
            // its tab id.
            if (window instanceof TabWebView) {
                if (callback != null) {
                    TabWebView view = (TabWebView) window;
                    FragmentActivity activity = ((BrowserTabCallback) callback).fragment.getActivity();
                    if (activity instanceof WebBrowserHost) {
                        ((WebBrowserHost) activity).closeTab(view.getTabId());
                    }
                }
            }
        }

        @Override
        public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returns true only when the host activity takes the chooser request. Otherwise false
            // reports it as not handled.
            if (callback != null) {
                FragmentActivity activity = ((BrowserTabCallback) callback).fragment.getActivity();
                if (activity instanceof WebBrowserHost && ((WebBrowserHost) activity).onShowFileChooser(filePathCallback, fileChooserParams)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final Bitmap getDefaultVideoPoster() {
            // Filled black and stored in the static field, so videos without a poster show black
            // in every tab.
            if (videoPoster == null) {
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.BLACK);
                videoPoster = bitmap;
            }
            return videoPoster;
        }
    }

    /**
     * Handles this tab's navigation callbacks: history and location updates, error display,
     * certificate prompts, state saving, and sending store and non-web links to other apps.
     */
    public final class WebClient extends BaseWebView.BaseWebViewClient {

        /**
         * Owns the certificate dialogs and serves the Play Store installation check.
         */
        public final FragmentActivity activity;

        public WebClient(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            logger.debug("==> doUpdateVisitedHistory, tabId: " + tabId + ", url: " + url + ", isReload: " + isReload);
            // A reload does not change the visited url, so it is skipped.
            if (isReload) {
                return;
            }
            if (callback != null) {
                WebBrowserFragment fragment = ((BrowserTabCallback) callback).fragment;
                PresenterHolder<ImageCacheView> presenterHolder = fragment.presenterHolder;
                WebBrowserFragment.LOG.debug("==> onPageUrlChanged, tabId: " + fragment.tabId + ", url: " + url);
                // The home page reaches the presenter as a null url, and shouldSaveHistory then
                // receives null.
                if (UrlHelper.isHomeUrl(url)) {
                    url = null;
                }
                presenterHolder.getPresenter().onImageLoaded(fragment.tabId, url);
                if (UrlHelper.shouldSaveHistory(url)) {
                    presenterHolder.getPresenter().onUrlResolved(url, getTitle());
                }
                // Back and forward buttons follow the WebView history after each navigation.
                fragment.bottomBar.setBackwardButtonEnabled(canGoBack());
                fragment.bottomBar.setForwardButtonEnabled(canGoForward());
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favIcon) {
            super.onPageStarted(view, url, favIcon);
            logger.debug("==> onPageStarted, tabId: " + tabId + ", url: " + url + ", favIcon: " + (favIcon != null ? "notNull" : "null"));
            // A page that starts in the wrong mode is stopped and reloaded, for example a
            // desktop-mode site reached by a link while the tab is mobile. reload applies the mode
            // and may load the www host instead, and nothing else here runs for the stopped load.
            if (callback != null && ((BrowserTabCallback) callback).isDesktopModeUrl(url) != desktopMode) {
                stopLoading();
                reload();
                return;
            }
            // Cleared so onReceivedIcon accepts the new page's favicon.
            iconUrl = null;
            if (callback != null) {
                if (errorShown) {
                    ((BrowserTabCallback) callback).fragment.errorView.setVisibility(View.GONE);
                }
                WebBrowserFragment fragment = ((BrowserTabCallback) callback).fragment;
                PresenterHolder<ImageCacheView> presenterHolder = fragment.presenterHolder;
                WebBrowserFragment.LOG.debug("==> onPageStarted, tabId: " + fragment.tabId + ", url: " + url);
                fragment.updateLocationUrl(url);
                // Bookmarking is off for the home page. Other pages also send their original url,
                // so the presenter gets both addresses.
                if (UrlHelper.isHomeUrl(url)) {
                    fragment.bottomBar.setBookmarkEnabled(false);
                    presenterHolder.getPresenter().onImageLoaded(getTabId(), null);
                } else {
                    fragment.bottomBar.setBookmarkEnabled(true);
                    presenterHolder.getPresenter().onImageLoaded(getTabId(), url);
                    presenterHolder.getPresenter().onImagePathChanged(url, getOriginalUrl());
                }
                fragment.bottomBar.setBackwardButtonEnabled(fragment.webView.canGoBack());
                fragment.bottomBar.setForwardButtonEnabled(fragment.webView.canGoForward());
                fragment.locationBar.setInSearchMode(false);
            }
            // Navigation state is saved into a fresh Bundle on this thread. The bundle and history
            // list then go to a session task on the high-priority pool, and onPageFinished repeats
            // this.
            Bundle bundle = new Bundle();
            WebBackForwardList list = saveState(bundle);
            ThreadPools.highPriorityPool.execute(new SessionTaskRunnable(TabWebView.this, list, bundle, 0));
            // errorShown is cleared only after the new page has drawn and only if no further
            // main-frame error arrived. For example, an error sets the id to 1 and this start
            // posts 1; if another error raises it to 2 before the callback completes, 1 no longer
            // matches and the flag stays set.
            if (errorShown) {
                postVisualStateCallback(visualStateRequestId, new WebView.VisualStateCallback() {
                    @Override
                    public final void onComplete(long requestId) {
                        logger.debug("==> postVisualStateCallback, onComplete, requestId: " + requestId + ", " + visualStateRequestId + ", url: " + url);
                        if (requestId == visualStateRequestId) {
                            errorShown = false;
                        }
                    }
                });
            }
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            logger.error("==> onReceivedError, tabId: " + tabId + ", errorCode: " + error.getErrorCode() + ", description: " + error.getDescription() + ", url: " + request.getUrl() + ", isForMainFrame: " + request.isForMainFrame(), null);
            // Sub-resource failures are only logged. A main-frame failure raises the request id,
            // keeps the view painted white and shows the fragment's error view.
            if (request.isForMainFrame()) {
                ++visualStateRequestId;
                errorShown = true;
                if (callback != null) {
                    error.getErrorCode();
                    String description = error.getDescription().toString();
                    WebBrowserFragment fragment = ((BrowserTabCallback) callback).fragment;
                    fragment.errorView.setVisibility(View.VISIBLE);
                    WebBrowserErrorView errorView = fragment.errorView;
                    String pageUrl = TabWebView.this.getUrl();
                    // The page url is HTML-encoded before it goes into the message string, because
                    // that string is parsed with Html.fromHtml. A null url is passed as null.
                    errorView.messageView.setText(Html.fromHtml(errorView.getContext().getString(R.string.msg_web_site_error,
                            pageUrl == null ? null : TextUtils.htmlEncode(pageUrl))));
                    errorView.descriptionView.setText(description);
                }
            }
        }

        @Override
        public final void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
            final FragmentActivity activity = this.activity;
            // The load waits on sslErrorHandler until one of the two buttons is used, and both
            // listeners receive the handler so either can answer it.
            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(activity);
            builder.setMessage(R.string.ssl_error_message);
            builder.setPositiveButton(io.bidmachine.R.string.yes, new DialogConfirmClickListener(sslErrorHandler, 1), true);
            builder.setNegativeButton(io.bidmachine.R.string.no, new DialogCancelClickListener(sslErrorHandler, 1));
            Dialog dialog = builder.create();
            dialog.setOwnerActivity(activity);
            dialog.show();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            logger.debug("==> onPageFinished, tabId: " + tabId + ", url: " + url + ", view.url: " + view.getUrl());
            super.onPageFinished(view, url);
            if (callback != null) {
                WebBrowserFragment fragment = ((BrowserTabCallback) callback).fragment;
                WebBrowserFragment.LOG.debug("==> onPageFinished, tabId: " + fragment.tabId + ", url: " + url);
                // A snapshot of the finished page is sent to the presenter for this tab, including
                // for the home page.
                fragment.presenterHolder.getPresenter().showIcon(fragment.tabId, fragment.captureSnapshot());
                // For pages other than home, the location bar swaps the progress bar for the title
                // and keeps the previous title when the page has none.
                if (!UrlHelper.isHomeUrl(url)) {
                    BrowserLocationBar locationBar = fragment.locationBar;
                    locationBar.titleView.setVisibility(View.VISIBLE);
                    locationBar.progressBar.setVisibility(View.GONE);
                    String title = fragment.webView.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        fragment.locationBar.setTitle(title);
                    }
                }
            }
            // State is saved again so the stored session reflects the finished page.
            Bundle bundle = new Bundle();
            WebBackForwardList list = saveState(bundle);
            SessionTaskRunnable saveTask = new SessionTaskRunnable(TabWebView.this, list, bundle, 0);
            ThreadPools.highPriorityPool.execute(saveTask);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            logger.debug("==> shouldOverrideUrlLoading, tabId: " + tabId + ", request.url: " + request.getUrl() + ", view.url: " + webView.getUrl() + ", isRedirect: " + request.isRedirect() + ", isForMainFrame: " + request.isForMainFrame());
            if (callback != null) {
                String url = request.getUrl().toString();
                // Play Store detail links open the store app when it is installed, and
                // MarketHelper decides whether to set the store package on the intent. Without the
                // store app the link stays in the WebView, because the external-scheme check below
                // is an else branch.
                if (url.toLowerCase().startsWith("https://play.google.com/store/apps/details?id")) {
                    if (AppUtils.isPackageInstalled(activity, "com.android.vending")) {
                        logger.debug("Load Google Play url, force open Google Play");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (MarketHelper.shouldUseMarket(url)) {
                            MarketHelper.applyMarketPackage(getContext(), intent);
                        }
                        // isOwnActivity is true for a main-frame request that is a redirect or
                        // targets the current url. The request's user-gesture flag is passed along
                        // too.
                        boolean isOwnActivity = request.isForMainFrame() && (url.equalsIgnoreCase(webView.getUrl()) || request.isRedirect());
                        ((BrowserTabCallback) callback).openExternalApp(intent, isOwnActivity, request.hasGesture());
                        return true;
                    }
                } else if (isExternalUrl(url)) {
                    boolean isOwnActivity = request.isForMainFrame() && (url.equalsIgnoreCase(webView.getUrl()) || request.isRedirect());
                    Intent intent = UrlHelper.getIntentForUrl(getContext(), url);
                    if (intent != null) {
                        ((BrowserTabCallback) callback).openExternalApp(intent, isOwnActivity, request.hasGesture());
                        return true;
                    }
                }
            }
            // Returning false lets the WebView load the request itself.
            return false;
        }
    }

    /**
     * Declares no methods. Every use in this file casts the callback to BrowserTabCallback, so a
     * callback set through setTabWebViewCallback has to be one.
     */
    public interface TabWebViewCallback {
    }
}

/*
 * Runs one browser tab: it wires a home view, an error view, a location bar, a bottom bar and a
 * TabWebView together, and routes their callbacks into WebView calls, presenter calls or calls on
 * the hosting activity through WebBrowserHost. Which view shows follows the URL: updateLocationUrl
 * shows the home view with its shortcut grid for home URLs, and otherwise hides it and puts the
 * URL in the location bar. The tab's id comes from the fragment arguments or saved state, is kept
 * in tabId, and is passed to the web view, the host and the presenter where a call concerns this
 * tab. onActive and onInactive bracket the time the tab is visible, resuming or pausing the
 * WebView and handing a half-size snapshot to the presenter when the tab goes inactive.
 */
package oblebex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.applovin.impl.d9_2;
import com.ironsource.il_2;

import app.browser.ShortcutAdapter;
import app.presenter.binding.PresenterBindingAnnotation;
import browserdata.NavigationConfig;
import app.browser2.WebUrlDeleteManager;
import util.UrlHelper;
import app.common.ThreadUtils;
import app.core3.AppPrefs;
import zenvetec.ImageCacheView;
import zenvetec.ProgressView;
import app.core2.Logger;
import app.core2.ThreadPools;
import app.browser.dialog.DeleteBookmarkDialogFragment;
import app.browser.listeners.WebViewDownloadListener;
import app.ui3.ActionPopup;
import app.ui3.ActionPopup.ActionItem;
import app.ui3.ActionPopup.DividerItem;
import presenter2.PresenterActivity;
import presenter2.PresenterHolder;
import navigation.ShortcutItem;

import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;
import fancy.lib.oblebex.ui.view.BrowserBottomBar;
import fancy.lib.oblebex.ui.view.BrowserLocationBar;
import fancy.lib.oblebex.ui.view.TabWebView;
import fancy.lib.oblebex.ui.view.WebBrowserErrorView;
import fancy.lib.oblebex.ui.view.WebBrowserHomeView;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

/**
 * Tab fragment for the secure browser: one instance per tab, keyed by tabId, hosting the home
 * view, error view and a TabWebView. Host calls work only when the activity implements
 * WebBrowserHost; otherwise they are skipped.
 */
@PresenterBindingAnnotation(WebBrowserTabPresenter.class)
public class WebBrowserFragment extends PresenterActivity<ImageCacheView> implements ProgressView {
    public static final Logger LOG = new Logger(WebBrowserFragment.class.getSimpleName());

    public BrowserLocationBar locationBar;
    public TabWebView webView;
    public BrowserBottomBar bottomBar;
    public WebBrowserHomeView homeView;
    public WebBrowserErrorView errorView;
    /**
     * Identity of this tab, read in onViewCreated from saved state or arguments and copied onto
     * the TabWebView there.
     */
    public long tabId;
    /**
     * Elapsed-realtime milliseconds of the last onActive; it is set at construction, so a tab that
     * was never activated still has a value.
     */
    public long lastActiveTime = SystemClock.elapsedRealtime();

    public final WebBrowserHomeView.Callback homeViewCallback = new HomeCallback();

    public class HomeCallback implements WebBrowserHomeView.Callback {
        public final WebBrowserFragment owner = WebBrowserFragment.this;

        public void onNavigateUrl(String url) {
            String str = "==> onNavigateUrl, tabId: " + tabId + ", url: " + url;
            LOG.info(str);
            navigateUrl(url);
        }

        public void onNavigationRefresh() {
            String str = "==> onNavigationRefresh, tabId: " + tabId;
            LOG.info(str);
            // The home view is hidden before the reload so that the page, not the home grid, is on
            // screen while it loads.
            homeView.setVisibility(View.GONE);
            webView.reload();
        }
    }

    public final BrowserLocationBar.LocationBarListener locationBarListener = new LocationBarCallback();

    public class LocationBarCallback implements BrowserLocationBar.LocationBarListener {
        public final WebBrowserFragment fragment = WebBrowserFragment.this;

        /**
         * Action codes come from the location bar; codes with no case, such as 4 to 9, do nothing.
         */
        public void onLocationBarAction(int action, View view) {
            switch (action) {
                case 0:
                    // Loads the bundled home page asset in this same web view rather than opening
                    // a new tab.
                    webView.loadUrl("file:///android_asset/secure_browser/home.html");
                    break;
                case 1:
                    webView.reload();
                    break;
                case 2:
                    webView.stopLoading();
                    break;
                case 3:
                    // More menu
                    WebBrowserFragment.showMoreMenu(WebBrowserFragment.this, view);
                    break;
                case 10:
                    // findNext(false) steps backward and findNext(true) steps forward through the
                    // matches of find-in-page.
                    webView.findNext(false);
                    break;
                case 11:
                    webView.findNext(true);
                    break;
                case 12:
                    // Leaves find-in-page mode, which menu item 6 turns on.
                    locationBar.setInSearchMode(false);
                    break;
            }
        }
    }

    public final BrowserBottomBar.Listener bottomBarListener = new BottomBarCallback();

    public class BottomBarCallback implements BrowserBottomBar.Listener {
        public final WebBrowserFragment fragment = WebBrowserFragment.this;

        /**
         * Codes with no case, such as 0 or 3, do nothing.
         */
        public void onAction(int action) {
            switch (action) {
                case 1:
                    webView.goBack();
                    break;
                case 2:
                    webView.goForward();
                    break;
                case 4: {
                    // Host actions are skipped when the activity is null or does not implement
                    // WebBrowserHost.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof WebBrowserHost) {
                        ((WebBrowserHost) activity).showTabs();
                    }
                    break;
                }
                case 5: {
                    String url = webView.getUrl();

                    WebUrlDeleteManager manager = WebUrlDeleteManager.getInstance(getContext());

                    // The current URL decides what the button does: a matching bookmark row means
                    // offer removal, and no row means add.
                    BookmarkInfo info = manager.historyStore.findBookmarkByUrl(url);

                    if (info != null) {
                        long id = info.rowId;

                        String title = webView.getTitle();

                        // Already bookmarked: ask to remove it
                        DeleteBookmarkDialogFragment dialog = new DeleteBookmarkDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("bookmark_id", id);
                        bundle.putString("title", title);
                        dialog.setArguments(bundle);

                        dialog.delegate.showDialogInFragment(WebBrowserFragment.this, "DeleteBookmarkConfirmDialogFragment");
                    } else {
                        // With no bookmark for this URL, the title and URL are handed to the
                        // presenter instead of opening a dialog.
                        presenterHolder.getPresenter().onImageRenamed(webView.getTitle(), webView.getUrl());
                    }
                    break;
                }
                case 6: {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof WebBrowserHost) {
                        ((WebBrowserHost) activity).openMenu();
                    }
                    break;
                }
            }
        }
    }

    public final TabWebView.TabWebViewCallback webViewCallback = new BrowserTabCallback();

    public class BrowserTabCallback implements TabWebView.TabWebViewCallback {
        public final WebBrowserFragment fragment = WebBrowserFragment.this;

        public void showUrl(String url) {
            LOG.info("==> onPageBeginToStart, tabId: " + tabId + ", url: " + url);
            updateLocationUrl(url);
            // Each new page starts with bookmark, back and forward disabled; onActive later sets
            // back and forward from canGoBack and canGoForward.
            bottomBar.setBookmarkEnabled(false);
            bottomBar.setBackwardButtonEnabled(false);
            bottomBar.setForwardButtonEnabled(false);
        }

        public void openExternalApp(Intent intent, boolean closeEmptyTab, boolean onResumed) {
            LOG.info("==> handleJumpUrl, tabId: " + tabId + ", intent: " + intent);
            try {
                Context activity = getActivity();
                if (activity instanceof WebBrowserHost) {
                    WebBrowserHost host = (WebBrowserHost) activity;
                    // resolveActivity returns null when no installed app can handle the intent,
                    // which leads to the fallback path.
                    ComponentName info = intent.resolveActivity(activity.getPackageManager());
                    if (info != null) {
                        host.openExternalIntent(intent, info.getPackageName(), onResumed);
                    } else {
                        // If the intent carries a fallback URL, it opens in a new tab with this
                        // tabId passed along; a null or empty value opens nothing.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        LOG.info("Fail to resolve activity, intent: " + intent + ", fallback_url: " + fallbackUrl);
                        if (!TextUtils.isEmpty(fallbackUrl)) {
                            host.openNewTab(tabId, fallbackUrl, null);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception while resolving or opening is logged and swallowed, and the
                // finally block still runs.
                LOG.error(null, ex);
            } finally {
                // This runs whether or not the intent opened, so with closeEmptyTab set the tab is
                // closed even after a failure or exception.
                if (closeEmptyTab) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof WebBrowserHost) {
                        LOG.info("Close initial url tab, tabId: " + tabId + ", intent: " + intent);
                        ((WebBrowserHost) activity).closeTab(tabId);
                    }
                }
            }
        }

        public boolean isDesktopModeUrl(String url) {
            // Desktop mode is the presenter's isCached answer for the URL, the same check that
            // sets the desktop-site check mark in the menu.
            return presenterHolder.getPresenter().isCached(url);
        }
    }

    /**
     * Builds the popup items from the current state; the item ids are what WebBrowserMenuListener
     * dispatches on. Example: with the home view visible and both debug switches off, the list is
     * create shortcut, new tab, divider, bookmarks, downloads, speed test, settings.
     */
    public static void showMoreMenu(WebBrowserFragment instance, View view) {

        ArrayList items = new ArrayList<>();

        if (instance.homeView.getVisibility() == View.VISIBLE) {
            items.add(new ActionItem(1, R.drawable.ic_vector_browser_create_shortcut, instance.getString(R.string.create_shortcut)));
        }
        items.add(new ActionItem(2, R.drawable.ic_vector_browser_add_tab, instance.getString(R.string.new_tab)));

        // Share, text size, find in page, desktop site and print appear only while the home view
        // is hidden.
        if (instance.homeView.getVisibility() != View.VISIBLE) {
            items.add(new DividerItem());
            items.add(new ActionItem(4, R.drawable.ic_vector_share, instance.getString(R.string.share)));
            items.add(new ActionItem(5, R.drawable.ic_vector_browser_text_size, instance.getString(R.string.title_text_size)));
            items.add(new ActionItem(6, R.drawable.ic_vector_browser_find_in_page, instance.getString(R.string.title_find_in_page)));

            ActionItem desktopItem = new ActionItem(7, R.drawable.ic_vector_browser_desktop_mode, instance.getString(R.string.title_desktop_site));
            desktopItem.checkable = true;
            // The check mark is set when the presenter's isCached returns true for the current
            // URL.
            desktopItem.checked = instance.presenterHolder.getPresenter().isCached(instance.webView.getUrl());
            items.add(desktopItem);

            items.add(new ActionItem(8, R.drawable.ic_vector_browser_print, instance.getString(R.string.title_browser_print_or_pdf)));
        }

        items.add(new DividerItem());
        // Ids do not follow display order: bookmarks is 10, downloads 3, speed test 11 and
        // settings 9.
        items.add(new ActionItem(10, R.drawable.ic_vector_browser_bookmark, instance.getString(R.string.bookmarks)));
        items.add(new ActionItem(3, R.drawable.ic_vector_browser_downloads, instance.getString(R.string.downloads)));
        items.add(new ActionItem(11, R.drawable.ic_vector_browser_speed_test, instance.getString(R.string.speed_test)));
        items.add(new ActionItem(9, R.drawable.ic_vector_browser_settings, instance.getString(io.bidmachine.R.string.settings)));

        // The Web Test item appears only when the debug setting read by AppPrefs is on.
        if (AppPrefs.isDebugEnabled(view.getContext())) {
            items.add(new ActionItem(100, R.drawable.ic_vector_bug, "Web Test"));
        }

        Context context = view.getContext();
        boolean isDebugBuild = ThreadUtils.isDebugBuild();
        SharedPreferences prefs = context.getSharedPreferences("secure_browser", 0);
        // BG Mode appears when the secure_browser pref web_bg_mode is true; with no stored value
        // it defaults to whether this is a debug build.
        boolean bgMode = prefs != null ? prefs.getBoolean("web_bg_mode", isDebugBuild) : isDebugBuild;
        if (bgMode) {
            ActionItem bgItem = new ActionItem(101, R.drawable.ic_vector_bug, "BG Mode");
            bgItem.checkable = true;

            // Its check mark mirrors the web view's current background mode, which item 101
            // toggles.
            bgItem.checked = instance.webView.getBackgroundMode();
            items.add(bgItem);
        }

        ActionPopup popup = new ActionPopup(view);
        popup.isNativeMenu = false;
        popup.items = items;
        popup.actionListener = new WebBrowserMenuListener(instance, view);
        popup.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        homeView = view.findViewById(R.id.web_browser_home);
        homeView.setCallback(homeViewCallback);

        errorView = view.findViewById(R.id.web_browser_error);
        errorView.setCallback(new DeviceHwvConsumer(this));

        locationBar = view.findViewById(R.id.location_bar);
        locationBar.setBrowserLocationBarListener(locationBarListener);

        bottomBar = view.findViewById(R.id.browser_bottom_bar);
        bottomBar.setListener(bottomBarListener);
        // Back and forward start disabled; onActive sets them from the web view's history.
        bottomBar.setBackwardButtonEnabled(false);
        bottomBar.setForwardButtonEnabled(false);

        // Arguments must be present: they are read below even when restoring from saved state, for
        // the new URL and the opener message.
        Bundle args = getArguments();
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getLong("tab_id");
        } else {
            tabId = args.getLong("wbt://tab_id");
        }

        String newUrl = args.getString("wbt://new_url");
        Message parentWebViewMsg = args.getParcelable("wbt://opener_message");

        LOG.info("==> initWebView, tabId: " + tabId + ", newUrl: " + newUrl + ", parentWebViewMsg: " + (parentWebViewMsg != null ? "NotNull" : "Null"));

        webView = view.findViewById(R.id.web_view);
        webView.setTabWebViewCallback(webViewCallback);

        Context ctx = this.webView.getContext();
        boolean isDebugBuild = ThreadUtils.isDebugBuild();
        SharedPreferences prefs = ctx.getSharedPreferences("secure_browser", 0);
        // WebView.setWebContentsDebuggingEnabled is process-wide, so this setting applies to every
        // WebView in the app; the secure_browser pref web_contents_debugging overrides the
        // debug-build default.
        WebView.setWebContentsDebuggingEnabled(prefs != null ? prefs.getBoolean("web_contents_debugging", isDebugBuild) : isDebugBuild);

        webView.setOnCreateContextMenuListener(new ContextMenuListener(this));

        TabWebView webContainer = webView;
        FragmentActivity activityRef = getActivity();
        WebViewUrlConsumer callback = new WebViewUrlConsumer(this, newUrl, parentWebViewMsg);

        // The tab id is copied onto the TabWebView, and the inner ChromeClient and WebClient are
        // bound to that view and to the activity.
        webContainer.tabId = this.tabId;
        webContainer.setWebChromeClient(webContainer.new ChromeClient(activityRef));
        webContainer.setWebViewClient(webContainer.new WebClient(activityRef));

        webContainer.setDownloadListener(new WebViewDownloadListener(webContainer));

        // Further setup runs on the high-priority pool through d9_2, which receives the
        // WebViewUrlConsumer holding newUrl and the opener message.
        ThreadPools.highPriorityPool.execute(new d9_2(webContainer, activityRef, callback, 3));

        webView.setFindListener(new FindResultListener(this));

        // The location bar is set before any page loads: no URL and no opener gives the home
        // asset, an opener message gives a null URL, and otherwise the requested URL is used.
        if (newUrl == null && parentWebViewMsg == null) {
            updateLocationUrl("file:///android_asset/secure_browser/home.html");
        } else if (parentWebViewMsg != null) {
            updateLocationUrl(null);
        } else {
            updateLocationUrl(newUrl);
        }

        // The opener message is removed from the arguments after it has been handed to the
        // consumer, so a later recreation from the same arguments does not pass it again.
        args.remove("wbt://opener_message");

        SharedPreferences prefsChecked = view.getContext().getSharedPreferences("secure_browser", 0);
        // The shortcut suggestion runs only while has_suggest_create_shortcut is unset; the flag
        // is written right after the first call.
        boolean hasSuggested = prefsChecked != null ? prefsChecked.getBoolean("has_suggest_create_shortcut", false) : false;

        if (!hasSuggested) {
            UrlHelper.createShortcut(getActivity());

            SharedPreferences prefsEdit = view.getContext().getSharedPreferences("secure_browser", 0);
            SharedPreferences.Editor editor = prefsEdit != null ? prefsEdit.edit() : null;

            if (editor != null) {
                editor.putBoolean("has_suggest_create_shortcut", true);
                // apply writes to disk asynchronously but updates the in-memory value at once, so
                // a tab created right after this one already reads true.
                editor.apply();
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_browser, container, false);
    }

    @Override
    public void onProgressStarted(int zoom) {
        // The int is applied as a WebView text zoom percentage, where 100 is the default size.
        webView.setTextZoom(zoom);
    }

    @Override
    public void setProgress(int progress) {
        // The count appears on the tab button of the bottom bar.
        bottomBar.setTabButtonCount(progress);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // The boolean sets the bookmark button's added state.
        bottomBar.setBookmarkAdded(visible);
    }

    /**
     * Returns a half-size bitmap of the view on show, checking the home view, then the error view,
     * then the web view; it returns null when no drawing cache could be built.
     */
    public Bitmap captureSnapshot() {
        View target;
        if (this.homeView.getVisibility() == View.VISIBLE) {
            target = this.homeView;
        } else if (this.errorView.getVisibility() == View.VISIBLE) {
            target = this.errorView;
        } else {
            target = this.webView;
        }
        boolean drawingCacheEnabled = target.isDrawingCacheEnabled();
        boolean willNotCacheDrawing = target.willNotCacheDrawing();
        // The drawing cache is forced on only for the capture, and both earlier flags are restored
        // afterwards so the view's own caching setup is unchanged.
        target.setDrawingCacheEnabled(true);
        target.setWillNotCacheDrawing(false);
        target.buildDrawingCache();
        Bitmap drawingCache = target.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null && !drawingCache.isRecycled()) {
            // Half-size snapshot of the visible view
            Matrix matrix = new Matrix();
            // Scaling both axes by 0.5 leaves a quarter of the pixels; for example, a 1080x1920
            // cache becomes 540x960.
            matrix.setScale(0.5F, 0.5F);
            bitmap = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight(), matrix, false);
        } else {
            bitmap = null;
        }
        target.setWillNotCacheDrawing(willNotCacheDrawing);
        target.setDrawingCacheEnabled(drawingCacheEnabled);
        return bitmap;
    }

    public void updateLocationUrl(String url) {
        // For home URLs the home view is shown; nothing happens if it is already visible or if no
        // activity is attached.
        if (UrlHelper.isHomeUrl(url)) {
            if (this.homeView.getVisibility() == View.VISIBLE) {
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            this.homeView.setVisibility(View.VISIBLE);
            // Ensure the navigation config singleton exists
            if (NavigationConfig.instance == null) {
                synchronized (NavigationConfig.class) {
                    if (NavigationConfig.instance == null) {
                        NavigationConfig.instance = new NavigationConfig();
                    }
                }
            }

            // A fixed list of eight shortcuts replaces the home grid each time the home view is
            // shown.
            ArrayList<ShortcutItem> newShortcuts = new ArrayList<>();
            newShortcuts.add(new ShortcutItem("https://www.google.com/", "Google", R.drawable.ic_browser_nav_google));
            newShortcuts.add(new ShortcutItem("https://www.youtube.com/", "Youtube", R.drawable.ic_browser_nav_youtube));
            newShortcuts.add(new ShortcutItem("https://www.facebook.com/", "Facebook", R.drawable.ic_browser_nav_facebook));
            newShortcuts.add(new ShortcutItem("https://www.amazon.com/", "Amazon", R.drawable.ic_browser_nav_amazon));
            newShortcuts.add(new ShortcutItem("https://www.instagram.com/", "Instagram", R.drawable.ic_browser_nav_instagram));
            newShortcuts.add(new ShortcutItem("https://x.com/", "X (Twitter)", R.drawable.ic_browser_nav_twitter));
            newShortcuts.add(new ShortcutItem("https://www.reddit.com/", "Reddit", R.drawable.ic_browser_nav_reddit));
            newShortcuts.add(new ShortcutItem("https://www.tiktok.com/", "Tiktok", R.drawable.ic_browser_nav_tiktok));

            WebBrowserHomeView homeView = this.homeView;
            ShortcutAdapter adapter = homeView.shortcutAdapter;
            ArrayList oldShortcuts = adapter.items;
            // The diff must be computed before the list is cleared, because oldShortcuts is the
            // adapter's own list, which is then refilled in place.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ShortcutAdapter.ShortcutDiffCallback(oldShortcuts, newShortcuts));
            oldShortcuts.clear();
            oldShortcuts.addAll(newShortcuts);
            // Dispatching to the adapter turns the diff into item insert, remove, change and move
            // notifications instead of a full refresh.
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));

            if (homeView.adLoader != null) {
                long now = SystemClock.elapsedRealtime();
                // An existing loader updated less than 60000 ms (one minute) ago is kept and
                // nothing new is posted; for example, returning home 30 seconds after the last
                // update ends here.
                if (now - homeView.lastUpdateTime < 60000L) {
                    WebBrowserHomeView.logger.info("Already show native ad within 1 minute, no need to load new ad");
                    return;
                }
            }

            // After that minute, the old loader is destroyed and its container hidden before il_2
            // is posted to the root view.
            if (homeView.adLoader != null) {
                homeView.adLoader.destroy();
                homeView.adLoader = null;
                homeView.adContainer.setVisibility(View.GONE);
            }

            homeView.rootView.post(new il_2(2, homeView, activity));
        } else {
            this.homeView.setVisibility(View.GONE);
            // A null or empty URL shows the loading text instead of a blank title.
            this.locationBar.setTitle(TextUtils.isEmpty(url) ? getString(io.bidmachine.R.string.loading) : url);
            this.locationBar.faviconView.setImageResource(R.drawable.ic_vector_browser_fav_default_white);
            BrowserLocationBar locationBar = this.locationBar;
            // Other pages swap the home button for the favicon, which was reset to the default
            // icon above.
            locationBar.homeButton.setVisibility(View.GONE);
            locationBar.faviconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab stays inactive on resume; showing and hiding among tabs goes through
        // onHiddenChanged, so onActive and onInactive stay paired.
        if (!isHidden()) {
            onActive();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onInactive();
        } else {
            onActive();
        }
    }

    @Override
    public void onPause() {
        // Only a visible tab was active, so only a visible tab is deactivated, matching onResume.
        if (!isHidden()) {
            onInactive();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LOG.info("==> onDestroy, tabId: " + tabId);

        // The callback is cleared first so that no page events reach the fragment while the
        // WebView is torn down.
        this.webView.setTabWebViewCallback(null);
        this.webView.clearHistory();

        // clearCache(true) removes the disk cache files as well as the in-memory cache.
        this.webView.clearCache(true);

        this.webView.clearSslPreferences();

        // destroy comes last, because no WebView method may be called after it.
        this.webView.destroy();

        super.onDestroy();
    }

    public void onActive() {
        LOG.info("==> onActive, tabId: " + tabId);

        // This is the timestamp stored in lastActiveTime.
        this.lastActiveTime = SystemClock.elapsedRealtime();

        this.webView.onResume();

        this.bottomBar.setBackwardButtonEnabled(this.webView.canGoBack());
        this.bottomBar.setForwardButtonEnabled(this.webView.canGoForward());

        ImageCacheView cache = presenterHolder.getPresenter();
        String url = this.webView.getUrl();

        // The home page is reported as no url
        if (UrlHelper.isHomeUrl(url)) {
            url = null;
        }
        // Runs on every activation, so the presenter is told the tab's URL each time the tab
        // becomes visible.
        cache.onImageFailed(url);
    }

    public void onInactive() {
        String message = "==> onInActive, tabId: " + this.tabId;
        LOG.info(message);
        // The WebView is paused before the snapshot, and the bitmap passed to showIcon is null
        // when no drawing cache could be built.
        this.webView.onPause();
        PresenterHolder<ImageCacheView> presenterHolder = this.presenterHolder;
        presenterHolder.getPresenter().onCacheCleared();
        Bitmap bitmap = captureSnapshot();
        presenterHolder.getPresenter().showIcon(this.tabId, bitmap);
    }

    public void navigateUrl(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append("==> navigateUrl, tabId: ");
        builder.append(this.tabId);
        builder.append(", url: ");
        builder.append(url);
        String message = builder.toString();
        LOG.info(message);
        // Null URLs and the URL already loaded are ignored, so navigating to the current page does
        // not reload it.
        if (url != null && !url.equals(this.webView.getUrl())) {
            this.webView.loadUrl(url);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("tab_id", this.tabId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The contract the hosting activity implements for tab-level actions such as switching,
     * opening and closing tabs, menus, history, external intents, downloads and file choosing.
     */
    public interface WebBrowserHost {
        void showTabs();

        void onUrlChanged(String url);

        void openExternalIntent(Intent intent, String packageName, boolean onResumed);

        void onDownloadRequested(String url, String mimeType, String fileName, String referrerUrl);

        void openMenu();

        void openHistory();

        void openNewTab(long tabId, String url, Message openerMessage);

        void closeTab(long tabId);

        boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}

package fancy.lib.oblebex.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.browser.dialog.DownloadConfirmSheet;
import app.browser.dialog.ExitConfirmSheet;
import app.browser.dialog.OpenAppConfirmSheet;
import app.browser.listeners.NewTabShowAnimListener;
import app.callback.BrowserActionHandler;
import app.callback.MessageLoadRunnable;
import app.callback.MultiActionHandler;
import app.callback.TabPurgeListener;
import app.callback.WebBrowserActionHandler;
import app.callback.WebBrowserDownloadCallback;
import app.core2.Logger;
import app.permission.PermissionRequester;
import app.presenter.binding.PresenterBindingAnnotation;

import browsermodel.TabInfo;

import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;
import fancy.lib.oblebex.ui.view.ExitInhaleAnimView;
import fancy.lib.oblebex.ui.view.NewTabAnimationView;

import fancybattery.clean.security.phonemaster.R;

import oblebex.WebBrowserFragment;

import zenvetec.DownloadTaskView;
import zenvetec.FileListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The secure browser: one WebBrowserFragment per open tab in one container, the current tab shown
 * and the others hidden. The presenter loads the tabs, opens the url the browser was started with
 * (intent data) and keeps the screen in step with the tab store; this screen opens the other
 * browser screens (tabs, edit url, bookmarks) and refreshes the tabs when they return.
 */
@PresenterBindingAnnotation(WebBrowserPresenter.class)
public class WebBrowserActivity extends WebBrowserBaseActivity<DownloadTaskView> implements FileListView, WebBrowserFragment.WebBrowserHost {
    public static final Logger LOG = new Logger("WebBrowserActivity");
    public static final String TAB_TAG_PREFIX = "tab_";

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ValueCallback filePathCallback;
    public View exitCompleteView;
    public ExitInhaleAnimView exitInhaleAnimView;
    public NewTabAnimationView newTabAnimationView;
    public BrowserMessageBar messageBar;
    public boolean isExiting = false;
    /**
     * -1 until showFileList picks a tab; getCurrentTabFragment finds no fragment for it.
     */
    public long currentTabId = -1L;

    // Screens that change the tabs (tab manager, edit url): on return the tabs are shown again.
    public final ActivityResultLauncher<Intent> tabScreenLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiActionHandler(this, 0));
    public final ActivityResultLauncher<Intent> fileChooserLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WebBrowserActionHandler(this, 0));
    // The bookmark screen returns the url of the bookmark chosen, which the current tab opens.
    public final ActivityResultLauncher<Intent> bookmarkLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                String url = data != null ? data.getStringExtra("url") : null;
                WebBrowserFragment fragment = getCurrentTabFragment();
                // Only a completed pick with a non-empty url opens. A cancel, an empty url or no
                // current tab does nothing.
                if (result.getResultCode() == Activity.RESULT_OK && fragment != null && !TextUtils.isEmpty(url)) {
                    fragment.navigateUrl(url);
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addFragmentOnAttachListener(new TabPurgeListener(this));
        setContentView(R.layout.activity_web_browser);
        newTabAnimationView = findViewById(R.id.new_tab_animation_view);
        messageBar = findViewById(R.id.message_bar);
        exitCompleteView = findViewById(R.id.v_exit_complete);
        exitInhaleAnimView = findViewById(R.id.exit_inhale_anim_view);
        // Entering the browser clears its red dot on the main screen and its "try" card.
        getSharedPreferences("secure_browser", MODE_PRIVATE).edit().putBoolean("has_entered_secure_browser", true)
                .putLong("last_entered_secure_browser_time", System.currentTimeMillis()).apply();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes hideLoading read this newer intent's url rather than the first one.
        setIntent(intent);
        String url = intent.getDataString();
        if (!TextUtils.isEmpty(url)) {
            // An empty url leaves the tabs as they are.
            presenter.getPresenter().onDownloadFailed(url);
        }
    }

    @Override
    public void onBackPressed() {
        // While isExiting is set, back does nothing.
        if (isExiting) {
            return;
        }
        WebBrowserFragment fragment = getCurrentTabFragment();
        // Page history comes first: back steps within the current tab before anything else.
        if (fragment != null && fragment.webView != null && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
            return;
        }
        // A tab opened from another one closes and its opener comes back.
        if (presenter.getPresenter().isDownloading()) {
            return;
        }
        // Back that nothing else takes asks to exit through the confirm sheet, rather than
        // finishing at once.
        openMenu();
    }

    public final ArrayList<WebBrowserFragment> getTabFragments() {
        ArrayList<WebBrowserFragment> list = new ArrayList<>();
        // Any fragment the manager holds that is not a tab is skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebBrowserFragment) {
                list.add((WebBrowserFragment) fragment);
            }
        }
        return list;
    }

    public final WebBrowserFragment getCurrentTabFragment() {
        // A tab's fragment tag is "tab_" plus its id, the same tag showFileList adds it under.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_TAG_PREFIX + currentTabId);
        return fragment instanceof WebBrowserFragment ? (WebBrowserFragment) fragment : null;
    }

    // ---- FileListView: what the presenter asks of this screen ----

    /**
     * The presenter has loaded the tabs: the url the browser was started with opens in a new tab,
     * otherwise the tabs are shown (a first, empty tab is made when there are none).
     */
    @Override
    public final void hideLoading() {
        // Reads the latest intent (see onNewIntent). An empty data string counts as none, and null
        // is passed.
        String url = getIntent() != null ? getIntent().getDataString() : null;
        presenter.getPresenter().onDownloadFailed(TextUtils.isEmpty(url) ? null : url);
    }

    /**
     * Shows the tabs: fragments of closed tabs go, the current tab's fragment is made (with the
     * opener's window message, when given) or shown again, and opens the tab's url when it was
     * changed elsewhere (edit url screen). The other tabs are hidden.
     */
    @Override
    public final void showFileList(ArrayList tabs, long currentTabId, Message message) {
        LOG.debug("==> showFileList, tabs: " + tabs.size() + ", currentTabId: " + currentTabId);
        // No transaction is made on a finishing or destroyed activity; the tab list is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HashSet<Long> tabIds = new HashSet<>();
        TabInfo current = null;
        for (Object object : tabs) {
            TabInfo tab = (TabInfo) object;
            tabIds.add(tab.id);
            if (tab.id == currentTabId) {
                current = tab;
            }
        }
        // When the asked id is not in the list, the last tab becomes current. With no tabs,
        // nothing is shown and currentTabId keeps its old value.
        if (current == null && !tabs.isEmpty()) {
            current = (TabInfo) tabs.get(tabs.size() - 1);
        }
        // Fragments of closed tabs are removed. Live tabs other than the current one are only
        // hidden, so their pages stay loaded.
        for (WebBrowserFragment fragment : getTabFragments()) {
            if (!tabIds.contains(fragment.tabId)) {
                transaction.remove(fragment);
            } else if (current == null || fragment.tabId != current.id) {
                transaction.hide(fragment);
            }
        }
        WebBrowserFragment navigateFragment = null;
        if (current != null) {
            this.currentTabId = current.id;
            String tag = TAB_TAG_PREFIX + current.id;
            Fragment existing = fragmentManager.findFragmentByTag(tag);
            if (existing instanceof WebBrowserFragment) {
                transaction.show(existing);
                WebBrowserFragment fragment = (WebBrowserFragment) existing;
                if (!TextUtils.isEmpty(current.url) && fragment.webView != null && !current.url.equals(fragment.webView.getUrl())) {
                    navigateFragment = fragment;
                }
            } else {
                WebBrowserFragment fragment = new WebBrowserFragment();
                Bundle args = new Bundle();
                // These keys give the fragment its tab id, starting url and opener message, so
                // they must match what the fragment reads.
                args.putLong("wbt://tab_id", current.id);
                args.putString("wbt://new_url", current.url);
                args.putParcelable("wbt://opener_message", message);
                fragment.setArguments(args);
                transaction.add(R.id.fl_tabs, fragment, tag);
            }
        }
        // Committed at once, so the tag lookup finds the fragment straight after. Because state
        // loss is allowed, the change may not survive a restore.
        transaction.commitNowAllowingStateLoss();
        if (navigateFragment != null) {
            // current is never null here, since navigateFragment is set only when it is.
            // Navigation waits until the tab is shown.
            navigateFragment.navigateUrl(current.url);
        }
    }

    /** A tab was opened in the background: the message bar offers to switch to it. */
    @Override
    public final void onFileSelected(TabInfo tab) {
        messageBar.show(getString(R.string.msg_opened_in_new_tab), null, getString(R.string.switch_to), new app.callback.WebBrowserTabSelector(this, tab));
    }

    /** A download finished. */
    @Override
    public final void showDownloadCompleted(File file) {
        messageBar.show(getString(R.string.file_downloaded), file.getName(), getString(R.string.view), new BrowserActionHandler(this));
    }

    @Override
    public final void showDownloadFailed() {
        Toast.makeText(this, R.string.toast_fail_to_download_file, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showDownloadStarted(String fileName) {
        messageBar.show(getString(R.string.downloading), fileName, null, null);
    }

    // ---- WebBrowserHost: what the tabs ask of this screen ----

    @Override
    public final void showTabs() {
        tabScreenLauncher.launch(new Intent(this, WebBrowserManageTabActivity.class));
    }

    @Override
    public final void onUrlChanged(String url) {
        Intent intent = new Intent(this, WebBrowserEditUrlActivity.class);
        intent.putExtra("url", url);
        tabScreenLauncher.launch(intent);
    }

    @Override
    public final void openHistory() {
        bookmarkLauncher.launch(new Intent(this, WebBrowserBookmarkActivity.class));
    }

    /** Leaving for another app is confirmed first. */
    @Override
    public final void openExternalIntent(Intent intent, String packageName, boolean onResumed) {
        OpenAppConfirmSheet sheet = new OpenAppConfirmSheet();
        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        args.putString("package_name", packageName);
        sheet.setArguments(args);
        sheet.showDialog(this, "OpenAppConfirmDialogFragment");
    }

    /**
     * A missing app is only logged; the user sees no message.
     */
    public final void startExternalIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.error("Fail to open app, intent: " + intent, e);
        }
    }

    /** A page asked to download a file; the user confirms it first. */
    @Override
    public final void onDownloadRequested(String url, String mimeType, String fileName, String referrerUrl) {
        DownloadConfirmSheet sheet = new DownloadConfirmSheet();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("mime_type", mimeType);
        args.putString("file_name", fileName);
        args.putString("referrer_url", referrerUrl);
        sheet.setArguments(args);
        sheet.showDialog(this, "DownloadConfirmDialogFragment");
    }

    /** Starts a confirmed download; before Android 10 it needs the storage permission. */
    public final void startDownload(String url, String mimeType, String fileName, String referrerUrl) {
        WebBrowserDownloadCallback callback = new WebBrowserDownloadCallback(this, url, referrerUrl, fileName, mimeType);
        // From Android 10 on, no storage permission is asked for and the download starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionRequester requester = new PermissionRequester(this, R.string.title_secure_browser);
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            if (!requester.hasAllPermissions(permissions)) {
                // The download does not start here; the callback gets the user's answer later.
                requester.requestPermissions(permissions, callback, false, false);
                return;
            }
        }
        callback.onPermissionResult(true);
    }

    /** The exit button: leaving the browser is confirmed (and history may be cleared). */
    @Override
    public final void openMenu() {
        new ExitConfirmSheet().showDialog(this, "ExitBrowserConfirmDialogFragment");
    }

    /**
     * A new tab (for a url, or for a window a page opened): it opens after the new tab animation.
     */
    @Override
    public final void openNewTab(long tabId, String url, Message openerMessage) {
        NewTabAnimationView view = newTabAnimationView;
        MessageLoadRunnable openTab = new MessageLoadRunnable(this, tabId, url, openerMessage);
        // With no animation view, or while pendingStart is set, the tab opens at once with no
        // animation.
        if (view == null || view.pendingStart) {
            openTab.run();
            return;
        }
        view.expanding = true;
        view.progress = 0.0f;
        view.overlay = openTab;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The view's progress runs from 0 to 1 over 300 ms.
        animator.setDuration(300L);
        animator.addUpdateListener(animation -> {
            view.progress = (float) animation.getAnimatedValue();
            view.invalidate();
        });
        animator.addListener(new NewTabShowAnimListener(view));
        animator.start();
    }

    @Override
    public final void closeTab(long tabId) {
        presenter.getPresenter().onDownloadFinished(tabId);
    }

    @Override
    public final boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Kept so the chosen files can be handed back when the chooser returns; cleared when no
        // app can show a chooser.
        this.filePathCallback = filePathCallback;
        try {
            fileChooserLauncher.launch(fileChooserParams.createIntent());
        } catch (ActivityNotFoundException e) {
            this.filePathCallback = null;
            // Returning false tells the WebView this callback will not be called.
            return false;
        }
        return true;
    }
}

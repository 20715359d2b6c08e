/*
 * Shows the browser's downloads as a grouped list and reports download events in a message bar at
 * the bottom. The bound presenter pushes data in through showFileItems and the show callbacks. The
 * list is updated with a computed diff, not a full rebind. The adapter reaches back to this screen
 * through the DownloadHost field, which it gets in onCreate before it is attached.
 */
package fancy.lib.oblebex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdsProvider;

import app.browser.DownloadListAdapter;

import app.presenter.binding.PresenterBindingAnnotation;

import model.DownloadItem;
import model.DownloadGroup;

import com.welvelix.common.ui.view.TitleBar;

import zenvetec.FileSelectView;
import zenvetec.TaskActionView;

import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.List;

import app.callback.AnalyticsConnectorHandler;
import app.callback.MultiActionClickListener3;
import app.callback.ScrollToTopHandler;

import app.core2.Logger;

/**
 * The annotation names the presenter class that the base activity binds, which is what
 * owner.presenter.getPresenter() later returns.
 */
@PresenterBindingAnnotation(WebBrowserDownloadsPresenter.class)
public class WebBrowserDownloadsActivity extends WebBrowserBaseActivity<TaskActionView> implements FileSelectView, AdsProvider {

    public static final Logger LOG = new Logger("WebBrowserDownloadsActivity");

    public RecyclerView recyclerView;

    public DownloadListAdapter adapter;

    public View emptyView;
    public BrowserMessageBar messageBar;

    /**
     * The adapter's way back to this screen (outer), for opening files and the row menu.
     */
    public final DownloadHost downloadHost = new DownloadHost();

    /**
     * An inner class so that outer always points at the activity that created it; it holds no
     * other state.
     */
    public class DownloadHost {
        public final WebBrowserDownloadsActivity outer = WebBrowserDownloadsActivity.this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_browser_downloads);

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.downloads);
        titleBar.titleColor = ContextCompat.getColor(this, R.color.browser_search_text);
        titleBar.subtitleColor = ContextCompat.getColor(this, R.color.browser_search_text);
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.bg_browser);
        // An alpha of 0xE6 is 230 out of 255, so the title bar is about 90% opaque.
        titleBar.backgroundAlpha = 0xE6;
        // The back button's listener gets this activity and mode 0.
        configure.setBackClickListener(new MultiActionClickListener3(this, 0));
        configure.apply();

        recyclerView = findViewById(R.id.rv_downloads);
        adapter = new DownloadListAdapter();
        // The host is set before setAdapter, so the adapter can call back from its first bind.
        adapter.host = downloadHost;
        // Fixed size lets RecyclerView skip re-measuring itself when items change; the diff
        // updates below rely only on item notifications.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_view);
        messageBar = findViewById(R.id.message_bar);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showDownloadFailed() {
        messageBar.show(getString(R.string.toast_fail_to_download_file), null, null, null);
    }

    @Override
    public final void showDownloadStarted(String fileName) {
        messageBar.show(getString(R.string.downloading), fileName, null, null);
    }

    @Override
    public final void showFileItems(List<DownloadGroup> groups) {
        // The diff is computed from the adapter's current sections before setSections takes the
        // new list, so it compares the old state with the new. Computing it afterwards would
        // compare the new list with itself and dispatch no changes.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DownloadListAdapter.DownloadDiffCallback(adapter.sections, groups));
        adapter.setSections(groups);
        // Dispatching through AdapterListUpdateCallback turns the diff into per-item inserts,
        // removes, moves and changes, which the RecyclerView animates.
        diff.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));

        // A null group list is treated the same as an empty one, so the empty view shows in both
        // cases.
        if (groups == null || groups.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showDownloadRemoved(DownloadItem item) {
        // The removal message offers an undo button handled by AnalyticsConnectorHandler.
        messageBar.show(getString(R.string.msg_removed_something, item.file.getName()),
                null, getString(R.string.undo),
                new AnalyticsConnectorHandler(this));
    }

    @Override
    public final void showDownloadCompleted(File file) {
        // The completed message shows the file name and a view button handled by
        // ScrollToTopHandler.
        messageBar.show(getString(R.string.file_downloaded),
                file.getName(),
                getString(R.string.view),
                new ScrollToTopHandler(this));
    }
}

package fancy.lib.oblebex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.BookmarkAdapter;
import app.callback.BookmarkActionsHandler;
import app.callback.MultiActionClickListener;
import app.core2.Logger;
import app.presenter.binding.PresenterBindingAnnotation;
import app.ui3.ActionPopup;

import app.fingerprint2.FingerprintHelper;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import fancybattery.clean.security.phonemaster.R;

import fingerprint.FingerprintController;

import zenvetec.BookmarkEditView;
import zenvetec.BookmarkManagerView;

import java.util.ArrayList;

/**
 * The browser's bookmarks: tapping one returns its url to the browser (extra "url"), its menu
 * removes it with undo on the message bar.
 */
@PresenterBindingAnnotation(WebBrowserBookmarkPresenter.class)
public class WebBrowserBookmarkActivity extends WebBrowserBaseActivity<BookmarkEditView> implements BookmarkManagerView {
    public static final Logger logger = new Logger("WebBrowserBookmarkActivity");

    public RecyclerView recyclerView;
    public BookmarkAdapter adapter;
    public View emptyView;
    public BrowserMessageBar messageBar;

    /**
     * The adapter gets this listener in onCreate, so taps on a row and on its menu button come
     * back here.
     */
    public final BookmarkListener bookmarkListener = new BookmarkListener() {
        @Override
        public void onClickBookmark(BookmarkInfo bookmark) {
            // The presenter hears of the tap first, because finish() follows at once.
            presenter.getPresenter().onBookmarkUpdated(bookmark);
            Intent data = new Intent();
            // The caller reads the chosen address from the "url" extra of the result.
            data.putExtra("url", bookmark.url);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onActionClick(View view, BookmarkInfo bookmark) {
            ArrayList<ActionPopup.ActionItem> items = new ArrayList<>();
            // The menu has one item, id 1, for delete. BookmarkMenuListener is given the tapped
            // bookmark to act on.
            items.add(new ActionPopup.ActionItem(1, getString(R.string.delete)));
            ActionPopup popup = new ActionPopup(view);
            popup.useNativeMenu = false;
            popup.items = items;
            popup.actionListener = new BookmarkMenuListener(WebBrowserBookmarkActivity.this, bookmark);
            popup.show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_bookmark);
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.bookmarks);
        titleBar.titleColor = ContextCompat.getColor(this, R.color.browser_search_text);
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.bg_browser);
        configure.setBackClickListener(new MultiActionClickListener(this, 0));
        configure.apply();
        recyclerView = findViewById(R.id.rv_bookmarks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookmarkAdapter();
        adapter.listener = bookmarkListener;
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);
        messageBar = findViewById(R.id.message_bar);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public final void showBookmarks(ArrayList bookmarks) {
        // The diff must be computed against the old contents before they are replaced. Computed
        // after the clear, it would compare the new list with itself and dispatch no changes.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new BookmarkAdapter.BookmarkDiffCallback(adapter.bookmarks, bookmarks));
        adapter.bookmarks.clear();
        adapter.bookmarks.addAll(bookmarks);
        // Updates are dispatched only once adapter.bookmarks holds the new list, so rebinding rows
        // reads the new data.
        diff.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        // An empty list shows the empty view, and any rows hide it.
        emptyView.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBookmarkDeleted(BookmarkInfo bookmark) {
        // The bookmark is named by its title, or by its url only when the title is null; an empty
        // title shows as empty. Undo goes to BookmarkActionsHandler.
        messageBar.show(getString(R.string.msg_removed_something, bookmark.title != null ? bookmark.title : bookmark.url),
                null, getString(R.string.undo), new BookmarkActionsHandler(this));
    }

    @Override
    public final void onBookmarkListEmpty() {
        // This only shows the empty view; rows already in the adapter are left as they are.
        emptyView.setVisibility(View.VISIBLE);
    }

    /** Starts fingerprint identification; nothing starts on a device without fingerprints. */
    public final void authenticateFingerprint() {
        FingerprintController.getInstance(this).startIdentify(new FingerprintHelper.FingerprintListener() {
        });
    }

    /** Taps on a bookmark row and on its menu button. */
    public interface BookmarkListener {
        void onClickBookmark(BookmarkInfo bookmark);

        void onActionClick(View view, BookmarkInfo bookmark);
    }
}

/*
 * Lists browsing history entries, optionally topped by one extra row offering the URL currently in
 * the clipboard. A non-empty clipboardUrl inserts that row at position 0 and shifts every history
 * entry down by one. Item count, view type, stable id, binding and click handling all apply this
 * same offset. Both row kinds inflate one layout and share HistoryItemViewHolder, which passes
 * fill, delete and row taps to the listener, cast to EditUrlListener, with either the clipboard
 * text or the matching entry's URL or id. Callers set clipboardUrl and items directly and must
 * notify the adapter themselves, since setting them triggers no update.
 */
package app.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser2.FavIconCache;
import browsermodel.HistoryEntry;
import app.imageloader.TimestampKey;

import com.bumptech.glide.Glide;

import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity.EditUrlListener;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed id returned for the clipboard row, so RecyclerView can track that row across updates
     * when stable ids are on.
     */
    private static final int CLIPBOARD_ITEM_STABLE_ID = -1600397930;
    private static final int VIEW_TYPE_CLIPBOARD = 1;
    private static final int VIEW_TYPE_HISTORY = 2;

    /**
     * Typed as the empty HistoryActionListener, but the only constructor takes an EditUrlListener,
     * which is why the click handling casts it back.
     */
    public final HistoryActionListener listener;

    public String clipboardUrl;
    public List<HistoryEntry> items;

    public HistoryAdapter(EditUrlListener listener) {
        this.listener = listener;
        // Stable ids let RecyclerView match rows by getItemId across changes; they must be enabled
        // before any observer is registered, hence the call in the constructor.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty, so the adapter can show just the clipboard row, or
        // nothing.
        int count = items != null ? items.size() : 0;
        if (hasClipboardUrl()) {
            count += 1;
        }
        return count;
    }

    public boolean hasClipboardUrl() {
        return !TextUtils.isEmpty(clipboardUrl);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasClipboardUrl() && position == 0) {
            ClipboardViewHolder clipboardViewHolder = (ClipboardViewHolder) holder;
            clipboardViewHolder.bindClipboardItem(clipboardUrl);
        } else {
            // Example: with a clipboard URL and three entries there are four rows, and position 2
            // binds items.get(1).
            int historyEntryPos = hasClipboardUrl() ? position - 1 : position;

            HistoryEntry historyEntry = items.get(historyEntryPos);
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            historyViewHolder.bindHistoryEntry(historyEntry);
        }
    }

    @Override
    public long getItemId(int position) {
        if (hasClipboardUrl() && position == 0) {
            return CLIPBOARD_ITEM_STABLE_ID;
        } else {
            int historyEntryPos = hasClipboardUrl() ? position - 1 : position;

            HistoryEntry historyEntry = items.get(historyEntryPos);
            // History rows use the entry's id, so ids stay stable only while entry ids are unique.
            return historyEntry.id;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasClipboardUrl() && position == 0) {
            return VIEW_TYPE_CLIPBOARD;
        }
        return VIEW_TYPE_HISTORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; only the holder class and its bind method differ.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_history, parent, false);
        if (viewType == VIEW_TYPE_CLIPBOARD) {
            return new ClipboardViewHolder(itemView);
        }
        return new HistoryViewHolder(itemView);
    }

    /**
     * Shared holder for both row kinds: it finds the favicon, title and URL views and routes fill,
     * delete and row taps to the listener.
     */
    public class HistoryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView favIcon;
        public final TextView titleView;
        public final TextView urlView;

        public HistoryItemViewHolder(View itemView) {
            super(itemView);

            favIcon = itemView.findViewById(R.id.iv_fav_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            urlView = itemView.findViewById(R.id.tv_url);

            View fill = itemView.findViewById(R.id.btn_fill);
            fill.setOnClickListener(this);

            View delete = itemView.findViewById(R.id.btn_delete);
            delete.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            HistoryActionListener listener = HistoryAdapter.this.listener;
            // The tapped view's id picks the action: the fill button goes to onFillUrl, the delete
            // button to a delete callback, and any other view is the row itself.
            if (v.getId() == R.id.btn_fill) {
                int adapterPosition = getBindingAdapterPosition();
                if (listener != null) {
                    // On the clipboard row, the clipboard text is passed instead of a history
                    // entry.
                    if (hasClipboardUrl() && adapterPosition == 0) {
                        ((EditUrlListener) listener).onFillUrl(clipboardUrl);
                    } else {
                        // Removes the clipboard offset; with a clipboard row, NO_POSITION (-1)
                        // becomes -2, so the range check below also drops taps on rows being
                        // removed.
                        int historyEntryPos = hasClipboardUrl() ? adapterPosition - 1 : adapterPosition;
                        // Entries are read from items at tap time, so this check guards against
                        // the list having shrunk or become null since the row was bound.
                        if (historyEntryPos >= 0 && historyEntryPos < (items != null ? items.size() : 0)) {
                            HistoryEntry historyEntry = items.get(historyEntryPos);
                            ((EditUrlListener) listener).onFillUrl(historyEntry.url);
                        }
                    }
                }
            } else if (v.getId() == R.id.btn_delete) {
                int adapterPosition = getBindingAdapterPosition();
                if (listener != null) {
                    if (hasClipboardUrl() && adapterPosition == 0) {
                        ((EditUrlListener) listener).onDeleteClipboardUrl();
                    } else {
                        int historyEntryPos = hasClipboardUrl() ? adapterPosition - 1 : adapterPosition;
                        if (historyEntryPos >= 0 && historyEntryPos < (items != null ? items.size() : 0)) {
                            HistoryEntry historyEntry = items.get(historyEntryPos);
                            ((EditUrlListener) listener).onDeleteHistoryEntry(historyEntry.id);
                        }
                    }
                }
            } else {
                int adapterPosition = getBindingAdapterPosition();
                if (listener != null) {
                    // A row tap sends a URL to onClickHistoryEntry for both row kinds: the
                    // clipboard text or the entry's URL.
                    if (hasClipboardUrl() && adapterPosition == 0) {
                        ((EditUrlListener) listener).onClickHistoryEntry(clipboardUrl);
                    } else {
                        int historyEntryPos = hasClipboardUrl() ? adapterPosition - 1 : adapterPosition;
                        if (historyEntryPos >= 0 && historyEntryPos < (items != null ? items.size() : 0)) {
                            HistoryEntry historyEntry = items.get(historyEntryPos);
                            ((EditUrlListener) listener).onClickHistoryEntry(historyEntry.url);
                        }
                    }

                }
            }
        }
    }

    /**
     * Row holder for a real history entry, bound from an item in items.
     */
    public final class HistoryViewHolder extends HistoryItemViewHolder {
        public HistoryViewHolder(View itemView) {
            super(itemView);
        }

        // Bind history entry to itemView(ViewHolder)
        private void bindHistoryEntry(HistoryEntry historyEntry) {

            // Set url
            urlView.setText(historyEntry.url);

            // Set title
            titleView.setText(historyEntry.title);

            // Set favIcon
            FavIconCache favIconCache = FavIconCache.getInstance();
            Context context = favIcon.getContext();
            File favIconFile = favIconCache.getFavIconFile(context, historyEntry.url);
            // The favicon comes from the shared cache file when one exists; the lastModified
            // signature makes Glide reload it after the file changes, with the default icon as
            // placeholder.
            if (favIconFile != null) {
                Glide.with(favIcon.getContext()).load(favIconFile).signature(new TimestampKey(favIconFile.lastModified()))
                        .placeholder(R.drawable.ic_vector_browser_fav_default).into(favIcon);
                return;
            }
            // Without a cached file, the default icon is loaded through Glide, which also replaces
            // any request left on this reused view.
            Glide.with(favIcon.getContext()).load(R.drawable.ic_vector_browser_fav_default).into(favIcon);
        }
    }

    /**
     * Row holder for the clipboard entry; it reuses the history layout but shows a fixed title
     * string and a clipboard icon.
     */
    public final class ClipboardViewHolder extends HistoryItemViewHolder {
        public ClipboardViewHolder(View itemView) {
            super(itemView);
        }

        // Bind clipboard string to itemView(ViewHolder)
        private void bindClipboardItem(String clipboardText) {
            //set url
            urlView.setText(clipboardText);

            // Set title
            titleView.setText(R.string.title_url_from_clipboard);

            // Set favIcon
            favIcon.setImageResource(R.drawable.ic_vector_clipboard);
        }

    }

    /**
     * Empty type used for the stored listener; the callbacks actually invoked are declared on
     * EditUrlListener.
     */
    public interface HistoryActionListener {
    }
}

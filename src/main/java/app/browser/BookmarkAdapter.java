/*
 * Shows bookmarks in a RecyclerView, one row each with title, URL, cached favicon and a menu
 * button, and reports taps to a BookmarkListener. The caller fills the public bookmarks list.
 * BookmarkDiffCallback compares a copied old list with a copied new list, and for rows whose title
 * or URL changed it returns an integer bit flag. The payload bind then refreshes only the changed
 * fields instead of rebinding the whole row. Clicks are resolved back to a bookmark by looking up
 * the binding position in the same shared list.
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
import androidx.recyclerview.widget.DiffUtil;

import app.browser2.FavIconCache;
import app.imageloader.TimestampKey;

import com.bumptech.glide.Glide;

import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.ui.activity.WebBrowserBookmarkActivity.BookmarkListener;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Payload bits are ORed together, so they must stay distinct powers of two: title 1 plus URL 2
     * gives 3, meaning both changed.
     */
    private static final int UPDATE_PAYLOAD_FLAG_BOOKMARK_URL = 2;
    private static final int UPDATE_PAYLOAD_FLAG_BOOKMARK_TITLE = 1;
    private static final int VIEW_TYPE_BOOKMARK = 1;

    /**
     * Backing list read by every bind and click; it must be kept in step with the notifications
     * sent to RecyclerView, or a position will point at the wrong bookmark.
     */
    public final ArrayList<BookmarkInfo> bookmarks = new ArrayList<>();

    public BookmarkListener listener;

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the bookmark's row id, so a row is identified by id only as long as row
        // ids are unique within the list.
        return bookmarks.get(position).rowId;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_BOOKMARK;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
        BookmarkInfo bookmarkInfo = bookmarks.get(position);
        bookmarkViewHolder.bindBookmarkInfo(bookmarkInfo);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; the superclass forwards it to the two-argument
        // overload, which sets both title and URL.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        BookmarkInfo bookmarkInfo = this.bookmarks.get(position);
        if (bookmarkInfo != null) {
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;

            // Several pending partial updates can arrive for one row, so their flags are merged:
            // payloads [1, 2] give 3, and each field is refreshed once.
            int payloadFlags = 0;
            for (Object payloadObject : payloads) {
                // Each payload is expected to be the Integer produced by getChangePayload; any
                // other type throws ClassCastException here.
                int payload = ((Integer) payloadObject);
                payloadFlags |= payload;
            }

            if ((payloadFlags & UPDATE_PAYLOAD_FLAG_BOOKMARK_TITLE) != 0) {
                bookmarkViewHolder.setBookmarkTitle(bookmarkInfo.title);
            }

            if ((payloadFlags & UPDATE_PAYLOAD_FLAG_BOOKMARK_URL) != 0) {
                bookmarkViewHolder.setBookmarkUrl(bookmarkInfo.url);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_browser_bookmark, parent, false);
        return new BookmarkViewHolder(itemView);
    }

    public final class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView favIcon;
        public final TextView titleView;
        public final TextView urlView;
        public final ImageView menuButton;

        public BookmarkViewHolder(View itemView) {
            super(itemView);

            favIcon = itemView.findViewById(R.id.iv_fav_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            urlView = itemView.findViewById(R.id.tv_url);

            menuButton = itemView.findViewById(R.id.iv_menu);
            // One listener handles both the menu button and the whole row; onClick tells them
            // apart by comparing the clicked view.
            menuButton.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        // Bind bookmark info to itemView(ViewHolder)
        private void bindBookmarkInfo(BookmarkInfo bookmarkInfo) {
            // Set title
            setBookmarkTitle(bookmarkInfo.title);

            // Set url
            setBookmarkUrl(bookmarkInfo.url);
        }

        private void setBookmarkTitle(String title) {
            // A null or empty title shows a fixed placeholder text instead of a blank line.
            titleView.setText(TextUtils.isEmpty(title) ? "<No Title>" : title);
        }

        private void setBookmarkUrl(String url) {
            final String bookmarkUrl = url;
            urlView.setText(bookmarkUrl);
            FavIconCache favIconCache = FavIconCache.getInstance();
            Context context = favIcon.getContext();
            // Null means no favicon file is cached for this URL, so the default drawable is loaded
            // below.
            File favIconFile = favIconCache.getFavIconFile(context, bookmarkUrl);
            if (favIconFile != null) {
                // The signature ties Glide's cached image to the file's modification time, so a
                // rewritten favicon file is loaded again rather than served from cache; the
                // default icon shows while loading.
                Glide.with(favIcon.getContext()).load(favIconFile).signature(new TimestampKey(favIconFile.lastModified()))
                        .placeholder(R.drawable.ic_vector_browser_fav_default_dark).into(favIcon);
                return;
            }
            // Loading the default through Glide rather than setImageResource also replaces any
            // earlier Glide request on this recycled ImageView, so a late favicon from a previous
            // row cannot overwrite it.
            Glide.with(favIcon.getContext()).load(R.drawable.ic_vector_browser_fav_default_dark).into(favIcon);
        }

        @Override
        public void onClick(View v) {
            BookmarkListener listener = BookmarkAdapter.this.listener;
            if (v == menuButton) {
                // The binding position is -1 (NO_POSITION) while a change is pending or after the
                // row is removed, so the range check keeps taps on stale rows from reaching the
                // list.
                int adapterPosition = getBindingAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < bookmarks.size()) {
                    if (listener != null) {
                        BookmarkInfo bookmarkInfo = bookmarks.get(adapterPosition);
                        listener.onActionClick(v, bookmarkInfo);
                    }
                }
            } else {
                // Any tap that is not on the menu button is a tap on the row itself and opens the
                // bookmark.
                int adapterPosition = getBindingAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < bookmarks.size()) {
                    if (listener != null) {
                        BookmarkInfo bookmarkInfo = bookmarks.get(adapterPosition);
                        listener.onClickBookmark(bookmarkInfo);
                    }
                }
            }

        }
    }

    /**
     * Compares two bookmark lists for DiffUtil: rows are matched through BookmarkInfo.equals and
     * treated as unchanged when title and URL both match.
     */
    public static final class BookmarkDiffCallback extends DiffUtil.Callback {

        public final ArrayList<BookmarkInfo> oldList;
        public final ArrayList<BookmarkInfo> newList;

        public BookmarkDiffCallback(ArrayList<BookmarkInfo> oldList, ArrayList<BookmarkInfo> newList) {
            // Both lists are copied, so later changes to the caller's lists, including the
            // adapter's own bookmarks, cannot shift indices while the diff runs.
            this.oldList = new ArrayList<>(oldList);
            this.newList = new ArrayList<>(newList);
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            BookmarkInfo oldHistoryEntry = oldList.get(oldItemPosition);
            BookmarkInfo newHistoryEntry = newList.get(newItemPosition);
            // Only title and URL are compared because they are the only bookmark fields the row
            // displays.
            return Objects.equals(oldHistoryEntry.title, newHistoryEntry.title) && Objects.equals(oldHistoryEntry.url, newHistoryEntry.url);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            BookmarkInfo oldHistoryEntry = oldList.get(oldItemPosition);
            BookmarkInfo newHistoryEntry = newList.get(newItemPosition);
            return oldHistoryEntry.equals(newHistoryEntry);
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            BookmarkInfo oldHistoryEntry = oldList.get(oldItemPosition);
            BookmarkInfo newHistoryEntry = newList.get(newItemPosition);

            // Example: same title but a new URL yields 2, so only setBookmarkUrl runs in the
            // payload bind.
            int diff = 0;
            if (!Objects.equals(oldHistoryEntry.url, newHistoryEntry.url)) {
                diff |= UPDATE_PAYLOAD_FLAG_BOOKMARK_URL;
            }
            if (!Objects.equals(oldHistoryEntry.title, newHistoryEntry.title)) {
                diff |= UPDATE_PAYLOAD_FLAG_BOOKMARK_TITLE;
            }

            if (diff != 0) {
                return diff;
            }
            // Null means no tracked field differs; a change reported with no payload is handled as
            // a full bind.
            return null;
        }
    }
}

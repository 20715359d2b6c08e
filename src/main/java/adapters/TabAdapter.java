package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.PrimaryActionClickListener;
import app.browser.SecondaryActionClickListener;
import app.browser2.TabFiles;
import app.callback.WebBrowserManageTabHolder;
import app.imageloader.TimestampKey;

import browsermodel.TabInfo;

import com.bumptech.glide.Glide;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * The tab manager's grid: one card a tab with its title and last snapshot, the current tab
 * marked. Tapping a card switches to it, its close button closes it (through tabActionListener).
 */
public final class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<TabInfo> tabs = new ArrayList<>();
    /**
     * Stays -1 until a tab is selected. A tab whose id is -1 would be drawn as selected.
     */
    public long selectedTabId = -1L;
    /**
     * Null until the owner sets it. The click listeners built in onBindViewHolder are given the
     * adapter itself, not this field.
     */
    public WebBrowserManageTabHolder tabActionListener;

    public TabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_browser_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder tabHolder = (TabViewHolder) holder;
        TabInfo tab = tabs.get(position);
        tabHolder.titleView.setText(tab.getDisplayTitle(context));
        // Only the card whose id equals selectedTabId is marked. Changing selectedTabId shows only
        // after the cards are bound again.
        tabHolder.itemView.setSelected(tab.id == selectedTabId);
        // New listeners are set on every bind, so a recycled card never acts on the tab it showed
        // before.
        tabHolder.itemView.setOnClickListener(new PrimaryActionClickListener(this, tab));
        tabHolder.closeView.setOnClickListener(new SecondaryActionClickListener(this, tab));
        File thumbnail = TabFiles.getThumbnailFile(context, tab.id);
        if (thumbnail.exists()) {
            // The signature is the file's modification time. Once the snapshot is rewritten at the
            // same path, Glide's cache misses and the fresh picture loads instead of the stale
            // one.
            Glide.with(context).load(thumbnail).signature(new TimestampKey(thumbnail.lastModified())).into(tabHolder.thumbnailView);
        } else {
            // Clears the image so a recycled card doesn't keep the previous tab's snapshot.
            tabHolder.thumbnailView.setImageDrawable(null);
        }
    }

    public static final class TabViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView closeView;
        public final ImageView thumbnailView;

        public TabViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            closeView = view.findViewById(R.id.iv_close);
            thumbnailView = view.findViewById(R.id.iv_thumbnail);
        }
    }

    /**
     * Compares two snapshots of the tab list and the selected tab; a tab whose title, url or
     * selection changed is redrawn.
     */
    public static final class TabDiffCallback extends DiffUtil.Callback {
        public final ArrayList<TabInfo> oldTabs;
        public final ArrayList<TabInfo> newTabs;
        public final long oldSelectedId;
        public final long newSelectedId;

        public TabDiffCallback(ArrayList<TabInfo> oldTabs, ArrayList<TabInfo> newTabs, long oldSelectedId, long newSelectedId) {
            // Both lists are copied, so later edits to the adapter's list can't change them while
            // the diff runs.
            this.oldTabs = new ArrayList<>(oldTabs);
            this.newTabs = new ArrayList<>(newTabs);
            this.oldSelectedId = oldSelectedId;
            this.newSelectedId = newSelectedId;
        }

        @Override
        public int getOldListSize() {
            return oldTabs.size();
        }

        @Override
        public int getNewListSize() {
            return newTabs.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Tabs are matched by id, so a retitled tab counts as the same item and gets a change
            // rather than a remove plus an insert.
            return oldTabs.get(oldItemPosition).id == newTabs.get(newItemPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            TabInfo oldTab = oldTabs.get(oldItemPosition);
            TabInfo newTab = newTabs.get(newItemPosition);
            // A tab that gains or loses the selection counts as changed even with the same title
            // and url. Both the old and the new selected cards redraw.
            return Objects.equals(oldTab.title, newTab.title) && Objects.equals(oldTab.url, newTab.url)
                    && (oldTab.id == oldSelectedId) == (newTab.id == newSelectedId);
        }
    }
}

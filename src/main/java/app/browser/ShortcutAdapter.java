/*
 * Shows navigation shortcuts in a grid: each cell displays a title and an icon loaded through
 * Glide, and a tap sends the shortcut's URL to the home view's callback. The items list is public
 * and is filled by the owner of the adapter. ShortcutDiffCallback works on copies of the old and
 * new lists, matches shortcuts by URL, and compares their title and icon to decide whether a cell
 * needs rebinding.
 */
package app.browser;

import android.view.View;

import androidx.core.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import fancy.lib.oblebex.ui.view.WebBrowserHomeView;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import io.bidmachine.j2_2;

import java.util.ArrayList;
import java.util.Objects;

import navigation.ShortcutItem;

import oblebex.WebBrowserFragment;

public final class ShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<ShortcutItem> items = new ArrayList<>();
    /**
     * Must be set before taps have any effect; while it is null, clicks are ignored.
     */
    public j2_2 homeView;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.grid_item_browser_nav_shortcut, parent, false);
        return new ShortcutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ShortcutViewHolder vh = (ShortcutViewHolder) holder;
        ShortcutItem shortcut = items.get(position);
        vh.title.setText(shortcut.title);
        // The colour is set on every bind, so every shortcut title uses the disabled-button
        // colour.
        vh.title.setTextColor(ContextCompat.getColor(vh.icon.getContext(), R.color.browser_button_disabled));
        // Glide loads the icon asynchronously; loading into the same view again replaces the
        // earlier request, so a recycled cell does not show the previous icon.
        Glide.with(vh.icon.getContext()).load(shortcut.icon).into(vh.icon);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public final RoundedImageView icon;
        public final TextView title;
        public ShortcutViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // A click can arrive after the item was removed or while the adapter is updating, when
            // the position is NO_POSITION (-1) or past the end of the list, so the position is
            // checked before it is used.
            int position = getBindingAdapterPosition();
            if (position < 0 || position >= ShortcutAdapter.this.items.size())
                return;
            j2_2 wr = ShortcutAdapter.this.homeView;
            if (wr == null)
                return;
            ShortcutItem shortcut = items.get(position);
            // Only WebBrowserHomeView's callback is consulted, and it must be a
            // WebBrowserFragment.HomeCallback; a null callback makes the tap do nothing.
            WebBrowserHomeView.Callback listener = ((WebBrowserHomeView) wr.a).callback;
            if (listener != null)
                ((WebBrowserFragment.HomeCallback) listener).onNavigateUrl(shortcut.url);
        }
    }

    public static final class ShortcutDiffCallback extends DiffUtil.Callback {
        public final ArrayList<ShortcutItem> oldItems;
        public final ArrayList<ShortcutItem> newItems;

        /**
         * Copies are taken so that edits to the adapter's list during the diff do not change these
         * snapshots.
         */
        public ShortcutDiffCallback(ArrayList<ShortcutItem> old, ArrayList<ShortcutItem> now) {
            oldItems = new ArrayList<>(old);
            newItems = new ArrayList<>(now);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ShortcutItem oldBookmark = oldItems.get(oldItemPosition);
            ShortcutItem newBookmark = newItems.get(newItemPosition);
            return oldBookmark.title.equals(newBookmark.title)
                    && Objects.equals(oldBookmark.icon, newBookmark.icon);
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            ShortcutItem oldItem = oldItems.get(oldPosition);
            ShortcutItem newItem = newItems.get(newPosition);
            return oldItem.url.equals(newItem.url);
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }
    }
}

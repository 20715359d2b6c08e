/*
 * Shows clipboard entries as a vertical timeline in a RecyclerView. activity, clips and
 * actionHandler are public fields set from outside, and a null clips list shows no rows.
 * getItemViewType encodes each row's place in the list so that a holder draws its timeline lines
 * once, when it is created. onBindViewHolder then fills the text and relative time and uses the
 * top marker for position 0. Clicks on a row or on its menu icon go to actionHandler along with
 * the ClipContent at the holder's current position.
 */
package app.clipboard3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TimelineView;

import fancy.lib.clipboardmanager.model.ClipContent;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import app.ui.scroll.DisplayUtils;

import java.util.ArrayList;

public final class ClipboardAdapter extends RecyclerView.Adapter {

    /**
     * Used as the context for relative time formatting and marker drawables, so it must be set
     * before any row is bound.
     */
    public ClipboardManagerActivity activity;

    /**
     * View types depend on the list size, so after a size change, rows whose place changed need
     * new holders, not just rebinding, before their lines update.
     */
    public ArrayList clips;

    /**
     * When this is null, row and menu clicks are ignored.
     */
    public ClipboardManagerActivity.ClipActionHandler actionHandler;

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ArrayList arrayList = clips;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // With one item every row is type 3. Otherwise the first row is 1, the last is 2 and the
        // rest are 0, so three items give types 1, 0, 2.
        int itemCount = getItemCount();
        if (itemCount == 1) {
            return 3;
        }
        if (i == 0) {
            return 1;
        }
        if (i == itemCount - 1) {
            return 2;
        }
        return 0;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ClipViewHolder clipViewHolder = (ClipViewHolder) holder;
        boolean isFirst = false;
        // Binding only happens when getItemCount is above zero, which means clips is non-null
        // here.
        ClipContent clipContent = (ClipContent) clips.get(i);
        TextView contentText = clipViewHolder.contentText;
        TimelineView timeline = clipViewHolder.timeline;
        contentText.setText(clipContent.text);
        clipViewHolder.timestampText.setText(DisplayUtils.formatRelativeDateTime(ClipboardAdapter.this.activity, clipContent.timestamp));
        // The marker depends only on position, so a single item also gets the top marker.
        if (i == 0) {
            isFirst = true;
        }
        if (isFirst) {
            timeline.setMarker(ContextCompat.getDrawable(ClipboardAdapter.this.activity, R.drawable.ic_shape_timeline_marker_top));
        } else {
            timeline.setMarker(ContextCompat.getDrawable(ClipboardAdapter.this.activity, R.drawable.ic_shape_timeline_marker_normal));
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type goes to the holder so its lines are fixed at creation, and RecyclerView
        // reuses holders only within one type.
        return new ClipViewHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_clip_content, viewGroup, false), i);
    }

    public final class ClipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TimelineView timeline;

        public final TextView contentText;

        public final TextView timestampText;

        public final View menuButton;

        public ClipViewHolder(View view, int i) {
            super(view);
            TimelineView timeline2 = (TimelineView) view.findViewById(R.id.timeline);
            this.timeline = timeline2;
            // View types: 1 = first item, 2 = last item, 3 = only item, otherwise a middle item
            if (i == 1) {
                timeline2.showStartLine = false;
                timeline2.updateLines();
                timeline2.showEndLine = true;
                timeline2.updateLines();
            } else if (i == 2) {
                timeline2.showStartLine = true;
                timeline2.updateLines();
                timeline2.showEndLine = false;
                timeline2.updateLines();
            } else if (i == 3) {
                timeline2.showStartLine = false;
                timeline2.updateLines();
                timeline2.showEndLine = false;
                timeline2.updateLines();
            } else {
                timeline2.showStartLine = true;
                timeline2.updateLines();
                timeline2.showEndLine = true;
                timeline2.updateLines();
            }
            timeline2.updateLines();
            this.contentText = (TextView) view.findViewById(R.id.tv_clip_content);
            this.timestampText = (TextView) view.findViewById(R.id.tv_timestamp);
            this.menuButton = view.findViewById(R.id.iv_menu);
            // The row and the menu icon share this listener, and onClick tells them apart by view
            // identity.
            view.setOnClickListener(this);
            this.menuButton.setOnClickListener(this);
        }

        @Override  // android.view.View$OnClickListener
        public final void onClick(View view) {
            if (view == this.menuButton) {
                // The position is -1 while an update is pending or after removal. The bounds check
                // drops such clicks, and also positions beyond the current list.
                int adapterPosition = getBindingAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < ClipboardAdapter.this.clips.size() && ClipboardAdapter.this.actionHandler != null) {
                    ClipboardAdapter.this.actionHandler.onMenuItemClick(view, (ClipContent) ClipboardAdapter.this.clips.get(adapterPosition));
                    return;
                }
                return;
            }
            // Any click that is not on the menu icon is a row click.
            int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < ClipboardAdapter.this.clips.size() && ClipboardAdapter.this.actionHandler != null) {
                ClipboardAdapter.this.actionHandler.onItemClick((ClipContent) ClipboardAdapter.this.clips.get(adapterPosition));
            }
        }
    }
}

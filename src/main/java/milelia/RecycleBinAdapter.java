/*
 * Adapts recycle-bin screenshots to an expandable list whose groups are RecycleBinScreenshotGroup
 * instances, each shown as a header row (label, tri-state select box, expand arrow, top gap) over
 * grid cells with thumbnails from the screenshots directory. Each group's selectedItems set drives
 * its check states. getAllRecycledScreenshots merges those sets, sorted by ascending date added
 * and then id, and updateButtons enables the activity's restore and delete buttons only while that
 * merge is non-empty. Stable IDs hash the group index or the screenshot title with a row-kind
 * prefix.
 */
package milelia;

import app.callback.MultiActionClickListener2;
import app.callback.MultiActionClickListener3;
import app.core2.Logger;
import app.core3.RecycleBinDirs;
import app.handlers.RecycleItemClickListener;
import views.ViewInflater;
import app.servicestarter.DensityUtils;
import app.ui3.DateFormatter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.welvelix.common.ui.view.PartialCheckBox;

import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.screenshotclean.model.RecycleBinScreenshot;
import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

import fancybattery.clean.security.phonemaster.R;

import screenshot.list.RecycleBinScreenshotGroup;

import app.ui.expandable.ExpandableAdapter2;
import app.ui.holder.BaseViewHolder;
import app.ui.holder.SelectableViewHolder;
import expandable.ExpandableGroup;
import expandable.FlatItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

public final class RecycleBinAdapter extends ExpandableAdapter2 {
    public final ArrayList<RecycleBinScreenshot> groupItems = new ArrayList<>();
    /**
     * Null until assigned; while null, updateButtons does nothing.
     */
    public ScreenshotRecycleBinActivity.RecycleBinCallback listener;

    public RecycleBinAdapter() {
        super(null);
        // Stable IDs rely on getItemId returning a content-derived value per row, as the override
        // below does.
        setHasStableIds(true);
    }

    @Override
    public final SelectableViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_screenshot_recycled_group, parent, false);
        return new RecycleGroupViewHolder(view);
    }

    @Override
    public final BaseViewHolder createChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.grid_item_screenshot_image, parent, false);
        return new RecycleItemViewHolder(view);
    }

    @Override
    public final void bindGroupViewHolder(SelectableViewHolder viewHolder, int groupPosition, ExpandableGroup group) {
        RecycleGroupViewHolder holder = (RecycleGroupViewHolder) viewHolder;
        RecycleBinScreenshotGroup screenshotGroup = (RecycleBinScreenshotGroup) group;
        TextView leftDaysView = holder.leftDaysView;
        PartialCheckBox selectCheckBox = holder.selectCheckBox;

        // The gap above a group is hidden for the first group only, so the list starts with no
        // leading space.
        holder.gapView.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        // Expanded groups bind the arrow at 180 degrees and collapsed ones at 360, the same end
        // angles that onDeselected and onSelected animate to.
        holder.arrowView.setRotation(isGroupExpanded(groupPosition) ? 180.0F : 360.0F);

        Context context = leftDaysView.getContext();
        // The set's size against the item count picks the box state; a group with no items counts
        // as fully selected, since 0 >= 0.
        HashSet selectedItemSet = screenshotGroup.selectedItems;
        // Groups with groupIndex 3 or less get a red label and the rest the title color; e.g.
        // index 2 is red, index 4 is not.
        leftDaysView.setTextColor(ContextCompat.getColor(context, screenshotGroup.groupIndex <= 3 ? R.color.th_text_red : R.color.text_title));
        leftDaysView.setText(group.title);

        // All selected, some selected, none selected
        if (selectedItemSet.size() >= screenshotGroup.items.size()) {
            selectCheckBox.setCheckState(1);
        } else if (!selectedItemSet.isEmpty()) {
            selectCheckBox.setCheckState(3);
        } else {
            selectCheckBox.setCheckState(2);
        }
    }

    @Override
    public final void bindChildViewHolder(BaseViewHolder viewHolder, int groupPosition, ExpandableGroup group, int childPosition) {
        RecycleItemViewHolder holder = (RecycleItemViewHolder) viewHolder;
        RecycleBinScreenshotGroup screenshotGroup = (RecycleBinScreenshotGroup) group;
        RecycleBinScreenshot screenshot = screenshotGroup.items.get(childPosition);
        RequestManager requestManager = Glide.with(holder.thumbnailView.getContext());
        ImageView thumbnailView = holder.thumbnailView;
        Context context = thumbnailView.getContext();
        String title = screenshot.title;
        Logger recycleBinLogger = RecycleBinDirs.log;
        // The thumbnail file is named by the screenshot's title inside the screenshots directory
        // that RecycleBinDirs provides for this context.
        requestManager.load(new File(RecycleBinDirs.getScreenshotsDir(context), title)).into(thumbnailView);

        // The check state is recomputed from the group's selection set on each bind, so a recycled
        // cell never keeps the previous item's state.
        holder.selectBox.setChecked(screenshotGroup.selectedItems.contains(screenshot));
    }

    @Override
    public final long getItemId(int position) {
        // Maps the flat adapter position to a group and, for child rows, a child position; the
        // group is read first because both branches need it.
        FlatItem flatItem = expandableList.getFlatItem(position);
        RecycleBinScreenshotGroup screenshotGroup = (RecycleBinScreenshotGroup) expandableList.groups.get(flatItem.groupPosition);
        // Type 2 is a group row
        if (flatItem.type == 2) {
            // Group rows hash the group index and child rows hash the title, each with its own
            // prefix so a group and a child never hash the same string.
            return ("group://" + screenshotGroup.groupIndex).hashCode();
        } else {
            RecycleBinScreenshot screenshot = screenshotGroup.items.get(flatItem.childPosition);
            return ("child://" + screenshot.title).hashCode();
        }
    }

    /**
     * Collects only the selected items of every group, not every item in the bin.
     */
    public final ArrayList<RecycleBinScreenshot> getAllRecycledScreenshots() {
        ArrayList<RecycleBinScreenshot> screenshots = new ArrayList<>();
        for (Object eg : expandableList.groups) {
            RecycleBinScreenshotGroup g = (RecycleBinScreenshotGroup) eg;
            screenshots.addAll(g.selectedItems);
        }
        // Ascending by dateAdded, then by screenshotId for equal dates; e.g. (date 5, id 9), (3,
        // 8), (3, 2) sort to (3, 2), (3, 8), (5, 9).
        screenshots.sort(Comparator.comparingLong(new RecycleBinDateFunction()).thenComparingLong(new RecycleBinIdFunction()));
        return screenshots;
    }

    public final void updateButtons() {
        if (listener != null) {
            ArrayList<RecycleBinScreenshot> list = getAllRecycledScreenshots();
            // Restore and delete are enabled together as soon as one item is selected and disabled
            // together when none is.
            listener.activity.restoreButton.setEnabled(!list.isEmpty());
            listener.activity.deleteButton.setEnabled(!list.isEmpty());
        }
    }

    public final class RecycleGroupViewHolder extends SelectableViewHolder {
        public final TextView leftDaysView;
        public final PartialCheckBox selectCheckBox;
        public final ImageView arrowView;
        public final View gapView;

        public RecycleGroupViewHolder(View itemView) {
            super(itemView);
            leftDaysView = itemView.findViewById(R.id.tv_left_days);
            selectCheckBox = itemView.findViewById(R.id.pcb_select);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            gapView = itemView.findViewById(R.id.v_gap);

            // Group check box clicks go to a shared listener class given this holder and action
            // code 3.
            selectCheckBox.setOnClickListener(new MultiActionClickListener2(this, 3));
            DateFormatter.postImageUpdate(selectCheckBox, DensityUtils.dpToPx(10.0F));
        }

        /**
         * Animates to 360 degrees, the angle bindGroupViewHolder uses for a collapsed group.
         */
        @Override
        public final void onSelected() {
            arrowView.animate().rotation(360.0F).start();
        }

        /**
         * Animates to 180 degrees, the angle bindGroupViewHolder uses for an expanded group.
         */
        @Override
        public final void onDeselected() {
            arrowView.animate().rotation(180.0F).start();
        }
    }

    public final class RecycleItemViewHolder extends BaseViewHolder {
        public final ImageView thumbnailView;
        public final ImageCheckBox selectBox;

        public RecycleItemViewHolder(View itemView) {
            super(itemView);

            thumbnailView = itemView.findViewById(R.id.iv_screenshot);
            selectBox = itemView.findViewById(R.id.cb_select);

            // The cell and its check box get separate listeners of different classes, both with
            // action code 3.
            itemView.setOnClickListener(new RecycleItemClickListener(this, 3));

            selectBox.setOnClickListener(new MultiActionClickListener3(this, 3));
            DateFormatter.postImageUpdate(selectBox, DensityUtils.dpToPx(10.0F));
        }
    }
}

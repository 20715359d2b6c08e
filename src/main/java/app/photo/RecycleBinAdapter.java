/*
 * Shows recycle-bin photos in an expandable list. Each RecycleBinPhotoGroup is a header row with a
 * tri-state checkbox and a rotating arrow, and its photos are child cells with their own checkbox.
 * Selection lives in each group's selectedSet. Child checkbox clicks go to RecycleBinClickHandler,
 * which toggles the set, redraws the child and its group row, and calls updateButtons. That
 * gathers the selected photos through collectAllPhotos and enables restore and delete only when
 * any are selected.
 */
package app.photo;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cleaner.ui.DialogClickListener;
import app.cleaner.ui.SelectClickListener;
import app.core3.RecycleBinDirs;
import app.servicestarter.DensityUtils;
import app.ui3.DateFormatter;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.PartialCheckBox;

import androidx.core.content.ContextCompat;

import app.ui.expandable.ExpandableAdapter2;

import expandable.ExpandableGroup;
import expandable.FlatItem;

import app.ui.holder.BaseViewHolder;
import app.ui.holder.SelectableViewHolder;

import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.alvavel.model.RecycleBinPhoto;
import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity.EmptyTag;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import recyclebin.RecycleBinPhotoGroup;

import views.ViewInflater;

public final class RecycleBinAdapter extends ExpandableAdapter2 {

    /**
     * Link to the hosting activity; while null, updateButtons does nothing.
     */
    public EmptyTag callback;
    public final ArrayList items;

    public RecycleBinAdapter() {
        // Starts with no groups; stable ids are enabled because getItemId derives ids from group
        // keys and file names, not from positions.
        super((List) null);
        items = new ArrayList();
        setHasStableIds(true);
    }

    /**
     * Walks the groups from last to first, expanding each; a null group list makes this a no-op.
     */
    @Override
    public final void expandAll() {
        List<? extends ExpandableGroup<RecycleBinPhoto>> groups = expandableList.groups;
        if (groups != null) {
            for (int index = groups.size() - 1; index >= 0; index--) {
                expandGroup(groups.get(index));
            }
        }
    }

    @Override
    public final long getItemId(int pos) {
        FlatItem item = expandableList.getUnflattenedPosition(pos);
        RecycleBinPhotoGroup group = (RecycleBinPhotoGroup) expandableList.groups.get(item.groupPos);
        return item.type == 2 ?
                ("group://" + group.group).hashCode() :
                ("child://" + group.items.get(item.childPos).fileName).hashCode();
    }

    /**
     * Loads the image from its file name inside the recycle-bin directory and checks the box when
     * the photo is in its group's selected set.
     */
    @Override
    public final void onBindChildViewHolder(BaseViewHolder holder, int flatPosition, ExpandableGroup group, int pos) {
        ChildViewHolder viewHolder = (ChildViewHolder) holder;
        RecycleBinPhotoGroup photoGroup = (RecycleBinPhotoGroup) group;
        RecycleBinPhoto photo = photoGroup.items.get(pos);

        Glide.with(viewHolder.photoView.getContext())
                .load(new File(
                                RecycleBinDirs.getAlvaVelDir(viewHolder.photoView.getContext()),
                                photo.fileName
                        )
                )
                .into(viewHolder.photoView);

        viewHolder.checkBox.setChecked(photoGroup.selectedSet.contains(photo));
    }

    @Override
    public final void onBindGroupViewHolder(SelectableViewHolder holder, int flatPosition, ExpandableGroup group) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        RecycleBinPhotoGroup photoGroup = (RecycleBinPhotoGroup) group;
        View view = viewHolder.gapView;
        TextView textView2 = viewHolder.daysText;
        PartialCheckBox checkBox = viewHolder.checkBox;
        int position = flatPosition;
        // The gap above a group shows for every group except the one at flat position zero, the
        // first row.
        view.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        // The arrow rests at 180 degrees when expanded and 360 when collapsed, the same two angles
        // the holder's animations run between.
        float f = 360.0F;
        if (isGroupExpanded(position)) {
            f = 180.0F;
        }
        viewHolder.arrowView.setRotation(f);
        // Groups whose key is 3 or below get red text, the rest the normal title colour; e.g. a
        // key of 2 is red and a key of 5 is not.
        textView2.setTextColor(ContextCompat.getColor(
                        textView2.getContext(),
                        photoGroup.group <= 3 ? R.color.th_text_red : R.color.text_title
                )
        );
        textView2.setText(group.title);
        HashSet set = photoGroup.selectedSet;

        // State 1 means all photos are selected, 3 means some and 2 means none. An empty group
        // shows state 1, because 0 >= 0 passes the first test.
        if (set.size() >= photoGroup.items.size()) {
            checkBox.setCheckState(1);
        } else {
            if (!set.isEmpty()) {
                checkBox.setCheckState(3);
            } else {
                checkBox.setCheckState(2);
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new ChildViewHolder(
                ViewInflater.inflate(
                        parent,
                        R.layout.grid_item_recycled_photo_child,
                        parent,
                        false
                )
        );
    }

    @Override
    public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupViewHolder(
                ViewInflater.inflate(
                        parent,
                        R.layout.list_item_recycled_photo_group,
                        parent,
                        false
                )
        );
    }

    /**
     * Gathers only the selected photos from every group into a new list, sorted by deletion time
     * and then photo id. For example, (time 5, id 9), (5, 2) and (3, 7) become (3, 7), (5, 2), (5,
     * 9).
     */
    public final ArrayList collectAllPhotos() {
        ArrayList result = new ArrayList();
        for (int j = 0; j < expandableList.groups.size(); j++) {
            ExpandableGroup currentGroup = (ExpandableGroup) expandableList.groups.get(j);
            RecycleBinPhotoGroup group = (RecycleBinPhotoGroup) currentGroup;
            result.addAll(group.selectedSet);
        }
        result.sort(
                Comparator.comparingLong(new PhotoTimeKey())
                        .thenComparingLong(new PhotoIdKey())
        );
        return result;
    }

    /**
     * Restore and delete are enabled together, and only when at least one photo is selected.
     */
    public final void updateButtons() {
        if (callback != null) {
            ArrayList result = collectAllPhotos();
            callback.activity.restoreButton.setEnabled(!result.isEmpty());
            callback.activity.deleteButton.setEnabled(!result.isEmpty());
        }
    }

    /**
     * Group checkbox clicks go to a DialogClickListener of type 3; onSelected and onDeselected
     * animate the arrow over 300 ms between 180 and 360 degrees.
     */
    public final class GroupViewHolder extends SelectableViewHolder {
        public final TextView daysText;
        public final PartialCheckBox checkBox;
        public final ImageView arrowView;
        public final View gapView;

        public GroupViewHolder(View view) {
            super(view);
            daysText = (TextView) itemView.findViewById(R.id.tv_left_days);
            checkBox = (PartialCheckBox) itemView.findViewById(R.id.pcb_select);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            gapView = itemView.findViewById(R.id.v_gap);
            PartialCheckBox partialCheckBox = checkBox;
            partialCheckBox.setOnClickListener(new DialogClickListener(this, 3));
            DateFormatter.postImageUpdate(partialCheckBox, DensityUtils.dpToPx(10.0F));
        }

        @Override
        public final void onSelected() {
            // Runs from 180 to 360 degrees, the reverse of onDeselected.
            ObjectAnimator rotateAnimation90 = ObjectAnimator.ofFloat(
                    arrowView,
                    View.ROTATION,
                    new float[]{180.0F, 360.0F}
            );
            rotateAnimation90.setDuration(300L);
            rotateAnimation90.start();
        }

        @Override
        public final void onDeselected() {
            ObjectAnimator rotateAnimation90 = ObjectAnimator.ofFloat(
                    arrowView,
                    View.ROTATION,
                    new float[]{360.0F, 180.0F}
            );
            rotateAnimation90.setDuration(300L);
            rotateAnimation90.start();
        }
    }

    public final class ChildViewHolder extends BaseViewHolder {
        // Outer adapter, read by the checkbox click handler
        public final RecycleBinAdapter adapter = RecycleBinAdapter.this;
        public final ImageView photoView;
        public final ImageCheckBox checkBox;

        /**
         * Whole-cell clicks go to a SelectClickListener of type 1, while checkbox clicks go to
         * RecycleBinClickHandler type 0.
         */
        public ChildViewHolder(View view) {
            super(view);
            photoView = (ImageView) itemView.findViewById(R.id.iv_recycled_photo);
            checkBox = (ImageCheckBox) itemView.findViewById(R.id.cb_select);

            itemView.setOnClickListener(new SelectClickListener(this, 1));
            checkBox.setOnClickListener(new RecycleBinClickHandler(this, 0));

            DateFormatter.postImageUpdate(checkBox, DensityUtils.dpToPx(10.0F));
        }
    }
}

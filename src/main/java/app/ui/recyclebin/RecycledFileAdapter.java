/*
 * Shows recycled files as an expandable list. Each group header has a label, a tri-state checkbox
 * and an arrow, and each child has a thumbnail and a checkbox. Selection lives only in the
 * selectedFiles set. Binding reads the set to draw the checkboxes, header clicks add or remove a
 * whole group, and child checkbox results arrive through onResult. After each change the affected
 * rows are notified and the listener's activity is asked to refresh its buttons. Clicking a child
 * outside its checkbox opens the file in a way chosen by its kind.
 */
package app.ui.recyclebin;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core3.RecycleBinDirs;
import app.result2.ResultCallback;
import app.ui.holder.CheckableViewHolder;
import app.ui.holder.SelectableViewHolder;
import app.melmerel.recycle.RecycledFileList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.PartialCheckBox;

import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.melmerel.model.RecycledFile;
import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;
import fancy.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import whatsapputil.RecycledFileOpener;

import app.ui.expandable.ExpandableAdapter;

import expandable.ExpandableGroup;
import expandable.FlatItem;
import expandable.RecycledFileGroupList;

public final class RecycledFileAdapter extends ExpandableAdapter implements ResultCallback<RecycledFile>
{
	public FileRecycleBinActivity.Listener listener;
	public final HashSet<RecycledFile> selectedFiles = new HashSet<>();
	/**
	 * selectedItems is the same set object as selectedFiles, not a copy, so a change made through
	 * either name shows in both.
	 */
	public final HashSet<RecycledFile> selectedItems = selectedFiles;

	public RecycledFileAdapter(List<? extends ExpandableGroup<RecycledFile>> list)
	{
		super(list);
		// Stable ids let RecyclerView keep track of rows across notifications; getItemId derives
		// them from group and child indexes.
		setHasStableIds(true);
	}

	/**
	 * Applies a header checkbox to every child of its group. It only acts when the flat item is of
	 * type 2, which getItemId also treats as a group; any other row is ignored. The children are
	 * added to or removed from the set, and the rows after the header are redrawn. For example, a
	 * header at flat position 4 with 3 children notifies positions 5 to 7.
	 */
	public static void setChildrenChecked(RecycledFileAdapter adapter, int flatPosition, boolean isSelected)
	{
		Set<RecycledFile> selectedFiles = adapter.selectedFiles;
		FlatItem item = adapter.groupList.getFlatItem(flatPosition);
		if(item.type == 2)
		{
			List<? extends ExpandableGroup<RecycledFile>> groups = adapter.groupList.groups;
			List<RecycledFile> children = groups.get(item.groupIndex).children;
			if(isSelected)
			{
				selectedFiles.addAll(children);
			}
			else
			{
				selectedFiles.removeAll(children);
			}
			int startPosition = flatPosition + 1;
			int size = children.size();
			adapter.notifyItemRangeChanged(startPosition, size);

			FileRecycleBinActivity.Listener listener = adapter.listener;
			if(listener != null)
			{
				listener.activity.updateButtons();
			}
		}
	}

	@Override
	public final void onResult(boolean isSelected, RecycledFileGroupList group, int index)
	{
		RecycledFile file = (RecycledFile) group.items.get(index);
		HashSet<RecycledFile> selectedFiles = this.selectedFiles;
		// The set is updated opposite to the flag: false adds the file and true removes it.
		if(!isSelected)
		{
			selectedFiles.add(file);
		}
		else
		{
			selectedFiles.remove(file);
		}
		// Only the group's flat position is notified, so its tri-state checkbox is recomputed
		// against the updated set in onBindGroupViewHolder.
		notifyItemChanged(groupList.getFlatPosition(group));
		FileRecycleBinActivity.Listener listener = this.listener;
		if(listener != null)
		{
			listener.activity.updateButtons();
		}
	}

	@Override
	public final void collapseAll()
	{
		List<? extends ExpandableGroup<RecycledFile>> groups = groupList.groups;
		// A null group list makes this a no-op; otherwise every group is collapsed, starting from
		// the last one.
		if(groups != null)
		{
			for(int i = groups.size() - 1; i >= 0; --i)
			{
				ExpandableGroup<RecycledFile> group = groups.get(i);
				collapseGroup(group);
			}
		}
	}

	@Override
	public final long getItemId(int position)
	{
		FlatItem item = groupList.getFlatItem(position);
		if(item.type == 2)
		{
			return ("group://" + item.groupIndex).hashCode();
		}
		return ("child://" + item.groupIndex + "/" + item.childIndex).hashCode();
	}

	@Override
	public final void onBindGroupViewHolder(SelectableViewHolder holder, int flatPosition, ExpandableGroup group)
	{
		RecycledFileAdapter.GroupViewHolder viewHolder = (RecycledFileAdapter.GroupViewHolder) holder;
		View gapView = viewHolder.gapView;
		ImageView arrowView = viewHolder.arrowView;
		PartialCheckBox checkBox = viewHolder.checkBox;
		TextView leftDaysView = viewHolder.leftDaysView;
		// The gap view is hidden only above the header at flat position 0.
		gapView.setVisibility(flatPosition == 0 ? View.GONE : View.VISIBLE);
		// 180 and 360 degrees are the end points of the holder's onDeselected and onSelected
		// animations, so a rebind matches what the animation left.
		if(isGroupExpanded(group))
		{
			arrowView.setRotation(180.0F);
		}
		else
		{
			arrowView.setRotation(360.0F);
		}

		Context context = viewHolder.itemView.getContext();
		int category = ((RecycledFileList) group).category;
		// The category is the number formatted into the left_day text. A value of 3 or less shows
		// in red; for example, 2 gives red text and 5 gives the title color.
		if(category <= 3)
		{
			leftDaysView.setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
		}
		else
		{
			leftDaysView.setTextColor(ContextCompat.getColor(context, R.color.text_title));
		}
		leftDaysView.setText(context.getString(R.string.left_day, category));

		// The scan stops as soon as both a selected and an unselected file have been seen, because
		// the state is then partial whatever follows. An empty group keeps isAllChildrenSelected
		// true and shows as fully checked.
		boolean isAllChildrenSelected = true;
		boolean hasSelectedChild = false;
		for(RecycledFile file : ((ExpandableGroup<RecycledFile>) group).items)
		{
			if(!selectedFiles.contains(file))
			{
				isAllChildrenSelected = false;
			}
			else
			{
				hasSelectedChild = true;
			}
			if(!isAllChildrenSelected && hasSelectedChild)
			{
				break;
			}
		}
		// State 1 means all children are selected, 3 means some, and 2 means none;
		// GroupViewHolder.onClick relies on the same meanings.
		if(isAllChildrenSelected)
		{
			checkBox.setCheckState(1);
		}
		else if(hasSelectedChild)
		{
			checkBox.setCheckState(3);
		}
		else
		{
			checkBox.setCheckState(2);
		}
	}

	@Override
	public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent)
	{
		View view = ViewInflater.inflate(parent, R.layout.list_item_recycled_photo_group, parent, false);
		return new RecycledFileAdapter.GroupViewHolder(view);
	}

	@Override
	public final void onBindChildViewHolder(CheckableViewHolder holder, RecycledFileGroupList group, int index)
	{
		ChildViewHolder childViewHolder = (ChildViewHolder) holder;
		RecycledFile recycledFile = (RecycledFile) group.items.get(index);
		View itemView = childViewHolder.itemView;
		ImageView playIcon = childViewHolder.playIcon;
		ImageView photoView = childViewHolder.photoView;
		Context context = itemView.getContext();

		// Kinds 1 and 2 load the stored file for the uuid as the thumbnail, and kinds 3, 4 and 5
		// load fixed icons. Any other kind starts no load into photoView.
		switch(recycledFile.kind)
		{
			case 2:
			case 1:
			{
				RequestBuilder<Drawable> request = Glide.with(childViewHolder.itemView.getContext()).load(RecycleBinDirs.getWhatsappFile(context, recycledFile.uuid));
				request.into(photoView);
				break;
			}
			case 3:
			{
				RequestBuilder<Drawable> request = Glide.with(childViewHolder.itemView.getContext()).load(R.drawable.ic_vector_icon_voice);
				request.into(photoView);
				break;
			}
			case 4:
			{
				RequestBuilder<Drawable> request = Glide.with(childViewHolder.itemView.getContext()).load(R.drawable.ic_vector_doc_audio);
				request.into(photoView);
				break;
			}
			case 5:
			{
				RequestBuilder<Drawable> request = Glide.with(childViewHolder.itemView.getContext()).load(R.drawable.ic_vector_doc_default);
				request.into(photoView);
				break;
			}
		}
		// Only kind 1 shows the play icon; it is also the kind that a click opens with openVideo.
		if(recycledFile.kind == 1)
		{
			playIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			playIcon.setVisibility(View.GONE);
		}
		// The child checkbox is always drawn from the set, never from view state, so recycled
		// holders show the right selection.
		boolean isSelected = selectedFiles.contains(recycledFile);
		childViewHolder.checkBox.setChecked(isSelected);
	}

	@Override
	public final CheckableViewHolder onCreateChildViewHolder(ViewGroup parent)
	{
		View view = ViewInflater.inflate(parent, R.layout.grid_item_recycled_file_child, parent, false);
		return new RecycledFileAdapter.ChildViewHolder(view);
	}

	public final class GroupViewHolder extends SelectableViewHolder
	{
		public final TextView leftDaysView;
		public final PartialCheckBox checkBox;
		public final ImageView arrowView;
		public final View gapView;

		public GroupViewHolder(View view)
		{
			super(view);
			leftDaysView = view.findViewById(R.id.tv_left_days);
			checkBox = view.findViewById(R.id.pcb_select);
			arrowView = view.findViewById(R.id.iv_arrow);
			gapView = view.findViewById(R.id.v_gap);
			checkBox.setOnClickListener(this);
		}

		@Override
		public final void onSelected()
		{
			ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, new float[] {180.0F, 360.0F});
			animator.setDuration(300L);
			animator.start();
		}

		@Override
		public final void onDeselected()
		{
			ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, new float[] {360.0F, 180.0F});
			animator.setDuration(300L);
			animator.start();
		}

		@Override
		public final void onClick(View v)
		{
			PartialCheckBox checkBox = this.checkBox;
			if(v == checkBox)
			{
				int state = checkBox.getCheckState();
				RecycledFileAdapter adapter = RecycledFileAdapter.this;
				// States 2 and 3 (none or some) become all selected, and state 1 becomes none. The
				// box is updated first, and then setChildrenChecked gets the header's own flat
				// position, which it expects.
				if(state != 3 && state != 2)
				{
					checkBox.setCheckState(2);
					RecycledFileAdapter.setChildrenChecked(adapter, getBindingAdapterPosition(), false);
				}
				else
				{
					checkBox.setCheckState(1);
					RecycledFileAdapter.setChildrenChecked(adapter, getBindingAdapterPosition(), true);
				}
				return;
			}
			// Clicks on the header outside its checkbox fall through to SelectableViewHolder's
			// handling.
			super.onClick(v);
		}
	}

	public final class ChildViewHolder extends CheckableViewHolder
	{
		public final ImageView photoView;
		public final ImageView playIcon;
		public final ImageCheckBox checkBox;

		public ChildViewHolder(View view)
		{
			super(view);
			photoView = view.findViewById(R.id.iv_recycled_photo);
			playIcon = view.findViewById(R.id.iv_play);
			checkBox = view.findViewById(R.id.cb_select);
			checkBox.setOnClickListener(this);
			view.setOnClickListener(this);
		}

		@Override
		public final Checkable findCheckable()
		{
			return checkBox;
		}

		@Override
		public final void onClick(View v)
		{
			// Checkbox clicks go to CheckableViewHolder's handling instead of opening the file.
			if(checkBox == v)
			{
				super.onClick(v);
				return;
			}
			RecycledFileAdapter adapter = RecycledFileAdapter.this;
			// Opening a file needs the listener's activity, so without a listener the click does
			// nothing.
			if(adapter.listener != null)
			{
				int position = getBindingAdapterPosition();
				FlatItem item = adapter.groupList.getFlatItem(position);
				FileRecycleBinActivity.Listener listener = adapter.listener;
				if(listener != null)
				{
					List<? extends ExpandableGroup<RecycledFile>> groups = adapter.groupList.groups;
					ExpandableGroup<RecycledFile> group = groups.get(item.groupIndex);
					RecycledFile file = group.items.get(item.childIndex);
					FileRecycleBinActivity activity = listener.activity;
					int type = file.kind;
					String uuid = file.uuid;
					// Kind 2 starts the preview activity with the uuid. Kinds 1, 5 and 4 open the
					// stored file through RecycledFileOpener as video, document and audio
					// respectively. Kind 3 and any other kind do nothing on click.
					if(type == 2)
					{
						Intent intent = new Intent(activity, RecycledFilePreviewActivity.class);
						intent.putExtra("recycled_photo_uuid", uuid);
						activity.startActivity(intent);
					}
					else if(type == 1)
					{
						RecycledFileOpener.openVideo(activity, RecycleBinDirs.getWhatsappFile(activity, uuid));
					}
					else if(type == 5)
					{
						RecycledFileOpener.openDocument(activity, RecycleBinDirs.getWhatsappFile(activity, uuid));
					}
					else if(type == 4)
					{
						RecycledFileOpener.openAudio(activity, RecycleBinDirs.getWhatsappFile(activity, uuid));
					}
				}
			}
		}
	}
}

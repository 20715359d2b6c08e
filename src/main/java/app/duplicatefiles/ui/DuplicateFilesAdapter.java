/*
 * Shows groups of duplicate files as a sectioned list in which each group has a header row
 * followed by one row per file, and tracks which files the user has marked. Each group keeps its
 * own set of selected files, and the adapter mirrors them in a running count and total byte size.
 * Those totals are rebuilt by selectAll and updateSelectionTotals and are adjusted one file at a
 * time when a checkbox is tapped. Every change ends in updateDeleteButton, which reflects the
 * totals on the host activity's delete button. Tapping a row elsewhere opens a dialog for that
 * file.
 */
package app.duplicatefiles.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.servicestarter.ByteFormatter;
import app.ui.scroll.DisplayUtils;
import elvifen.FileGroup;
import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import fancybattery.clean.security.phonemaster.R;
import filetype.FileTypeUtils;
import views.ViewInflater;
import ui.sectionadapter.SectionedAdapter;

import java.util.HashSet;
import java.util.List;

public final class DuplicateFilesAdapter extends SectionedAdapter implements ThinkRecyclerView.EmptyChecker {

    /**
     * May be null; the selection logic still runs then, but updateDeleteButton and the open-file
     * dialog are skipped.
     */
    public DuplicateFilesMainActivity.ActivityHolder activity;
    /**
     * Number of files selected across all groups, kept in step with the groups' selected sets by
     * updateSelectionTotals and by the checkbox toggle in ChildViewHolder.
     */
    public int selectedCount;
    /**
     * Sum of the sizes of all selected files, in bytes, maintained together with selectedCount.
     */
    public long selectedSize;

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.view_duplicate_files_child, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder baseHolder, int groupPosition, int childPosition) {
	ChildViewHolder holder = (ChildViewHolder)baseHolder;
	// Reads the checkbox state from the group's own selected set, so a recycled row always shows
	// the current selection of the file it is bound to.
	FileGroup g = (FileGroup) getSection(groupPosition);
	FileInfo file = g.files.get(childPosition);

	ImageCheckBox checkBox = holder.checkBox;
	ImageView playView = holder.playView;
	ImageView iconView = holder.iconView;
	checkBox.setChecked(g.selected.contains(file));
	String mimeType = file.mimeType;
	int cat = FileTypeUtils.getFileType(mimeType);
	String filePath = file.path;
	if (cat == 9) {
	    // image: thumbnail without play badge
	    com.bumptech.glide.Glide.with(iconView.getContext()).load(filePath).centerCrop().placeholder(R.drawable.ic_vector_doc_image).into(iconView);
	    playView.setVisibility(View.GONE);
	} else if (cat == 12) {
	    // video: thumbnail with play badge
	    com.bumptech.glide.Glide.with(iconView.getContext()).load(filePath).centerCrop().placeholder(R.drawable.ic_vector_doc_video).into(iconView);
	    playView.setVisibility(View.VISIBLE);
	} else {
	    iconView.setImageDrawable(FileTypeUtils.getFileTypeIcon(iconView.getContext(), file.mimeType));
	    playView.setVisibility(View.GONE);
	}
	// The size label uses the same ByteFormatter call as the delete button label.
	holder.nameView.setText(file.getDisplayName());
	holder.sizeView.setText(ByteFormatter.formatSize(1, file.size));
	TextView dateView = holder.dateView;
	dateView.setText(DisplayUtils.formatDateLabel(dateView.getContext(), file.lastModified));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.view_duplicate_files_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
	HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
    }

    @Override
    public final long getItemId(int itemPos) {
	List<FileGroup> sections = this.sections;
	int id;
	// For a row that is not of type 1, findPosition gives a negative child for a group header and
	// a child index for a file row.
	if (SectionHelper.getItemType(itemPos, sections) == 1) {
	    // all items of type 1 share one fixed id
	    id = -2137403731;
	} else {
	    Position p = SectionHelper.findPosition(itemPos, sections);
	    FileGroup g = (FileGroup) getSection(p.group);
	    int child = p.child;
	    // A header's id is the hash of its group size as text, and a file row's id is the hash of
	    // its path. For example, two groups with the same size value get the same header id.
	    id = child < 0 ? String.valueOf(g.size).hashCode() : g.files.get(child).path.hashCode();
	}
	return id;
    }

    @Override
    public final boolean isEmpty() {
        // Reports empty only when the adapter has no rows at all, headers included.
        return itemCount == 0;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final void selectAll() {
	// Rebuilds each group's selection from scratch, so calling it again gives the same result and
	// nothing piles up. For example, a group of 3 files ends with files 1 and 2 selected, and a
	// group of 1 file ends with none.
	int secCount = sections.size();
	for (int i = 0; i < secCount; ++i) {
	    FileGroup g = (FileGroup) getSection(i);
	    HashSet<FileInfo> files = g.selected;
	    files.clear();
	    List<FileInfo> list = g.files;
	    // the first file of each group stays unselected
	    for (int j = 1, len = list.size(); j < len; ++j) {
		files.add(list.get(j));
	    }
	}
	// The totals must be recomputed before the rebind so that the delete button matches the new
	// selection.
	updateSelectionTotals();
	notifyDataSetChanged();
    }

    public final void updateSelectionTotals() {
	// Recounts from the groups rather than adjusting the totals. For example, selected sizes {10,
	// 20} in one group and {5} in another give a count of 3 and a size of 35.
	selectedCount = 0;
	selectedSize = 0;
	int secCount = sections.size();
	for (int i = 0; i < secCount; ++i) {
	    FileGroup g = (FileGroup) getSection(i);
	    HashSet<FileInfo> files = g.selected;
	    for (FileInfo f : files) {
		selectedSize += f.size;
	    }
	    selectedCount += files.size();
	}
	updateDeleteButton();
    }

    public final void updateDeleteButton() {
	// With files selected, the button is enabled and its label includes the total size; with none
	// it is disabled and shows the plain delete text.
	if (activity != null) {
	    int count = selectedCount;
	    long size = selectedSize;
	    DuplicateFilesMainActivity mainActivity = activity.mainActivity;
	    if (count > 0) {
		mainActivity.deleteButton.setEnabled(true);
		mainActivity.deleteButton.setText(mainActivity.getString(R.string.text_btn_delete_size, ByteFormatter.formatSize(1, size)));
		return;
	    }
	    mainActivity.deleteButton.setEnabled(false);
	    mainActivity.deleteButton.setText(R.string.delete);
	}
    }

    public final class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public final ImageView iconView;
	public final ImageView playView;
        public final TextView nameView;
        public final TextView dateView;
        public final TextView sizeView;
        public final ImageCheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);

	    iconView = itemView.findViewById(R.id.iv_icon);
	    playView = itemView.findViewById(R.id.iv_play);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            sizeView = itemView.findViewById(R.id.tv_size);

	    checkBox = itemView.findViewById(R.id.v_check_box);
	    // The checkbox and the whole row share this listener, and onClick tells the two apart by
	    // the view it receives.
	    checkBox.setOnClickListener(this);
	    itemView.setOnClickListener(this);
        }

	@Override
	public final void onClick(View view) {
	    DuplicateFilesAdapter adapter = DuplicateFilesAdapter.this;
	    List<FileGroup> sections = adapter.sections;
	    // A checkbox tap toggles the file and adjusts the totals by that file alone, instead of
	    // recounting every group.
	    if (view == checkBox) {
		Position p = SectionHelper.findPosition(getBindingAdapterPosition(), sections);
		FileGroup g = (FileGroup) adapter.getSection(p.group);
		if (g != null) {
		    HashSet<FileInfo> selected = g.selected;
		    List<FileInfo> files = g.files;
		    // A negative child marks a header position, so only real file rows are acted on.
		    if (p.child >= 0 && p.child < files.size()) {
			FileInfo f = files.get(p.child);
			if (selected.contains(f)) {
			    selected.remove(f);
			    --adapter.selectedCount;
			    adapter.selectedSize -= f.size;
			} else {
			    selected.add(f);
			    ++adapter.selectedCount;
			    adapter.selectedSize += f.size;
			}
			// Rebinds every row, then refreshes the delete button from the adjusted totals.
			adapter.notifyDataSetChanged();
			adapter.updateDeleteButton();
		    }
		}
	    } else {
		Position p = SectionHelper.findPosition(getBindingAdapterPosition(), sections);
		FileGroup g = (FileGroup) adapter.getSection(p.group);
		if (g != null) {
		    List<FileInfo> files = g.files;
		    if (p.child >= 0 && p.child < files.size()) {
			FileInfo f = files.get(p.child);
			// The file is passed to the dialog in a Bundle under the key key_file_info.
			if (adapter.activity != null) {
			    DuplicateFilesMainActivity.OpenFileDialogFragment vf =
				new DuplicateFilesMainActivity.OpenFileDialogFragment();
			    Bundle args = new Bundle();
			    args.putParcelable("key_file_info", f);
			    vf.setArguments(args);
			    vf.show(adapter.activity.mainActivity, "ViewFileDialogFragment");
			}
		    }
		}
	    }
	}
    }
}

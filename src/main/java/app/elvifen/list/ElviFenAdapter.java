/*
 * Feeds the big-file list. It keeps the full scanned list in files, a filtered list in
 * visibleFiles that every row lookup uses, and the set of selected FileInfo objects. setFilterType
 * rebuilds visibleFiles from files by file-type code, clears the selection and redraws. Binding
 * reads the selection to set each row's check box. Each row's holder opens a file info dialog on a
 * click and sends check box presses to CheckBoxTouchListener, which reads listener2, visibleFiles
 * and selectedFiles from this adapter. Both list fields must be assigned before setFilterType or
 * binding is called.
 */
package app.elvifen.list;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

import fancybattery.clean.security.phonemaster.R;

import filetype.FileTypeUtils;

import app.servicestarter.ByteFormatter;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.selection.SelectableAdapter;

import views.ViewInflater;

/**
 * Adapter for the big files list.
 */
public final class ElviFenAdapter extends SelectableAdapter<RecyclerView.ViewHolder>
        implements ThinkRecyclerView.EmptyChecker {

    public final ScanElviFenActivity activity;
    /**
     * Supplies the activity that dialogs are shown in; while it is null, row clicks and check box
     * presses do nothing.
     */
    public ScanElviFenActivity.AdapterListener listener2;

    /**
     * A HashSet, so membership checks depend on FileInfo's equals and hashCode.
     */
    public final HashSet<FileInfo> selectedFiles;
    public List<FileInfo> files;
    /**
     * Rows currently shown. setFilterType refills it from files, and every position in this class
     * indexes into it.
     */
    public ArrayList visibleFiles;
    /**
     * 0 means no filtering: setFilterType copies every file for it.
     */
    public int filterType = 0;

    public ElviFenAdapter(ScanElviFenActivity activity) {
        super();

        this.activity = activity;
        this.selectedFiles = new HashSet();
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged; the ids come
        // from getItemId.
        setHasStableIds(true);
    }

    @Override
    public final boolean isSelectable(int position) {
        // Toggles the file at position in the selection: a present file is removed and an absent
        // one is added. It returns true after toggling, and false with nothing changed when there
        // are no visible rows.
        if (this.visibleFiles != null && !this.visibleFiles.isEmpty()) {
            FileInfo fileInfo = (FileInfo) this.visibleFiles.get(position);
            HashSet selectedFiles = this.selectedFiles;
            if (selectedFiles.contains(fileInfo)) {
                selectedFiles.remove(fileInfo);
            } else {
                selectedFiles.add(fileInfo);
            }

            return true;
        }
        return false;
    }

    public final void setFilterType(int type) {
        this.filterType = type;
        // The same list object is emptied and refilled, so it must already exist.
        this.visibleFiles.clear();
        // Each case keeps the files whose FileTypeUtils code matches. For example, with type 1,
        // three files with codes 9, 12 and 9 leave the first and third visible.
        switch (type) {
            case 0:
                this.visibleFiles.addAll(this.files);
                break;
            case 1:
                for (FileInfo file : this.files) {
                    if (FileTypeUtils.getFileType(file.mimeType) == 9) {
                        this.visibleFiles.add(file);
                    }
                }
                break;
            case 2:
                for (FileInfo file : this.files) {
                    if (FileTypeUtils.getFileType(file.mimeType) == 12) {
                        this.visibleFiles.add(file);
                    }
                }
                break;
            case 3:
                for (FileInfo file : this.files) {
                    if (FileTypeUtils.getFileType(file.mimeType) == 2) {
                        this.visibleFiles.add(file);
                    }
                }
                break;
            case 4:
                for (FileInfo file : this.files) {
                    int d = FileTypeUtils.getFileType(file.mimeType);
                    // This case accepts five codes and case 7 accepts six.
                    if (d == 13 || d == 14 || d == 15 || d == 10 || d == 11) {
                        this.visibleFiles.add(file);
                    }
                }
                break;
            case 5:
                for (FileInfo file : this.files) {
                    if (FileTypeUtils.getFileType(file.mimeType) == 5) {
                        this.visibleFiles.add(file);
                    }
                }
                break;
            case 6:
                for (FileInfo file : this.files) {
                    if (FileTypeUtils.getFileType(file.mimeType) == 1) {
                        this.visibleFiles.add(file);
                    }
                }
                break;
            case 7:
                for (FileInfo file : this.files) {
                    int d = FileTypeUtils.getFileType(file.mimeType);
                    if (d == 16 || d == 3 || d == 6 || d == 7 || d == 8 || d == 4) {
                        this.visibleFiles.add(file);
                    }
                }
                break;
            // An unknown type leaves visibleFiles empty, so the list shows no rows.
            default:
                break;
        }
        // Clearing the selection ensures no file hidden by the new filter stays selected.
        this.selectedFiles.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null visibleFiles counts as zero rows, which isEmpty also relies on.
        return this.visibleFiles == null ? 0 : this.visibleFiles.size();
    }

    @Override
    public final long getItemId(int position) {
        // The stable id is the hash of the path string, so a file keeps the same id after
        // refiltering.
        return ((FileInfo) this.visibleFiles.get(position)).path.hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_big_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileInfo fileInfo = (FileInfo) this.visibleFiles.get(position);
        String filePath = fileInfo.path;
        FileViewHolder fileViewHolder = (FileViewHolder) holder;

        // The type code picks the thumbnail. Codes 9 and 12 load the file path through Glide with
        // a placeholder, and code 12 also shows the play overlay. Any other code gets a static
        // type icon.
        int dType = FileTypeUtils.getFileType(fileInfo.mimeType);
        if (dType == 9) {
            (Glide.with(this.activity))
                    .load(filePath)
                    .centerCrop()
                    .placeholder(R.drawable.ic_vector_doc_image)
                    .into(fileViewHolder.thumbnail);
            // The play icon is hidden explicitly because a recycled holder may still show it from
            // an earlier code-12 row.
            fileViewHolder.playIcon.setVisibility(View.GONE);
        } else if (dType == 12) {
            (Glide.with(this.activity))
                    .load(filePath)
                    .centerCrop()
                    .placeholder(R.drawable.ic_vector_doc_video)
                    .into(fileViewHolder.thumbnail);
            fileViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            Drawable drawable = FileTypeUtils.getFileTypeIcon(this.activity, fileInfo.mimeType);
            fileViewHolder.thumbnail.setImageDrawable(drawable);
            fileViewHolder.playIcon.setVisibility(View.GONE);
        }
        fileViewHolder.nameText.setText(fileInfo.getDisplayName());
        // Shows the parent folder: for /storage/emulated/0/Movies/a.mp4 the text is
        // /storage/emulated/0/Movies.
        fileViewHolder.pathText.setText(filePath.substring(0, filePath.lastIndexOf("/")));
        fileViewHolder.sizeText.setText(ByteFormatter.formatBytes(1, fileInfo.size));
        // The check box mirrors selection membership, so a selection change appears only when the
        // row is rebound.
        fileViewHolder.checkBox.setChecked(this.selectedFiles.contains(fileInfo));
    }

    @Override
    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * ViewHolder for a file entry.
     */
    public final class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Outer adapter, used by the check box touch listener.
        final ElviFenAdapter adapter = ElviFenAdapter.this;

        public final ImageView thumbnail;
        public final TextView nameText;
        public final TextView pathText;
        public final TextView sizeText;
        public final ImageView playIcon;
        public final CheckBox checkBox;

        @SuppressLint("ClickableViewAccessibility")
        public FileViewHolder(View view) {
            super(view);

            this.thumbnail = view.findViewById(R.id.iv_icon);
            this.playIcon = view.findViewById(R.id.iv_play);
            this.nameText = view.findViewById(R.id.tv_name);
            this.pathText = view.findViewById(R.id.tv_path);
            this.sizeText = view.findViewById(R.id.tv_size);
            this.checkBox = view.findViewById(R.id.cb_select);

            // A click anywhere on the row goes to onClick below.
            view.setOnClickListener(this);
            // Check box presses are taken over by CheckBoxTouchListener.
            this.checkBox.setOnTouchListener(new CheckBoxTouchListener(this));
        }

        /**
         * Open file info page.
         */
        @Override
        public final void onClick(View v) {
            // Uses the same guard as the check box listener: an unbound holder or a missing
            // listener makes the click do nothing.
            int position = getBindingAdapterPosition();
            ElviFenAdapter adapter = ElviFenAdapter.this;
            ScanElviFenActivity.AdapterListener listener = adapter.listener2;
            if (listener != null && position >= 0 && position < adapter.getItemCount()) {
                FileInfo fileInfo = (FileInfo) adapter.visibleFiles.get(position);
                if (position >= 0 && position < adapter.getItemCount()) {
                    // Opens the info dialog with only the file as its argument, under the same
                    // fragment tag the toggle dialog uses.
                    ScanElviFenActivity.FileInfoDialog dialog = new ScanElviFenActivity.FileInfoDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("key_file_info", fileInfo);
                    dialog.setArguments(args);
                    dialog.showInActivity(listener.activity, "CheckFileDialogFragment");
                }
            }
        }
    }
}

/*
 * Feeds a RecyclerView of photo albums in which row 0 is a synthetic recent entry and each later
 * row shows the folder at position minus one. The constructor copies the folder list and adds up
 * every folder's count into totalCount for the recent row. Clicks on the recent row go through
 * ActionClickListener type 0, and clicks on folder rows go through AlbumClickListener. Both
 * listeners reach the album sheet through dialogHolder, which must be assigned after construction
 * for clicks to have any effect.
 */
package app.cleaner.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

import app.actions.AlbumSheetRef;
import app.gallery.ImageEntry;
import app.gallery.ImageModel;
import views.ViewInflater;

public final class AlbumAdapter extends RecyclerView.Adapter {
    /**
     * Folder entries in display order; index i is shown at adapter position i + 1.
     */
    public final ArrayList albums = new ArrayList<>();
    /**
     * Sum of the position field over all folders; folders holding 12 and 30 give 42 for the recent
     * row.
     */
    public int totalCount = 0;
    /**
     * Supplies the cover image path for the recent row.
     */
    public final ImageModel recentItem;
    public AlbumSheetRef dialogHolder;

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView countText;
        public final ImageView cover;
        public final TextView nameText;

        public AlbumViewHolder(View v) {
            super(v);
            this.cover = v.findViewById(R.id.iv_album);
            this.nameText = v.findViewById(R.id.tv_name_album);
            this.countText = v.findViewById(R.id.tv_count_item_album);
        }
    }

    public AlbumAdapter(List<ImageEntry> folders, ImageModel recentItem) {
        ArrayList arrayList = this.albums;
        arrayList.addAll(folders);
        this.recentItem = recentItem;
        for (ImageEntry folder : folders) {
            // ImageEntry.position serves as the folder's item count here, which the bind method
            // also shows as the count text.
            this.totalCount += folder.position;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = ViewInflater.inflate(
                parent, R.layout.list_item_photo_compress_album, parent, /* attachToRoot= */false);
        return new AlbumViewHolder(layout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        // Position 0 is reserved for the recent row, so it reads totalCount and recentItem instead
        // of a folder.
        if (position == 0) {
            ImageView cover = viewHolder.cover;
            viewHolder.nameText.setText(viewHolder.nameText.getResources().getText(R.string.recently));
            viewHolder.countText.setText("" + this.totalCount);
            Glide.with(cover.getContext()).load(this.recentItem.path).into(cover);
            viewHolder.itemView.setOnClickListener(new ActionClickListener(this, 0));
            return;
        }

        // Shifts past the recent row, so position 3 reads albums index 2.
        ImageEntry album = (ImageEntry) this.albums.get(position - 1);
        ImageView cover = viewHolder.cover;
        // The folder name shown is the entry's path field.
        viewHolder.nameText.setText(album.path);
        viewHolder.countText.setText("" + album.position);
        Glide.with(cover.getContext()).load(album.model.path).into(cover);
        viewHolder.itemView.setOnClickListener(new AlbumClickListener(this, album));
    }

    @Override
    public final int getItemCount() {
        // One extra row for the recent entry, so an empty folder list still shows a single row.
        return this.albums.size() + 1;
    }
}

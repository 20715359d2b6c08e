package app.cleaner.ui;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.df_2;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;

import views.ViewInflater;

import app.gallery.ImageModel;

/**
 * Thumbnail strip of the photo compress preview: one square per chosen photo; tapping one scrolls
 * the preview pager to it.
 */
public final class ListHolder extends RecyclerView.Adapter<ListHolder.ThumbViewHolder> {
    /**
     * This is a raw list. Every entry must be an ImageModel, or binding throws ClassCastException.
     */
    public final ArrayList items = new ArrayList();
    public df_2 listener;

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.grid_item_photo_compress_thumb, parent, false);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, int position) {
        ImageModel photo = (ImageModel) items.get(position);
        holder.imageView.setImageURI(Uri.fromFile(new File(photo.path)));
        // A new listener per bind captures this position. After items change, a tap uses the new
        // index only once the row is bound again.
        holder.itemView.setOnClickListener(new ScrollToClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            // The layout must contain iv_image, or imageView is null and binding fails.
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}

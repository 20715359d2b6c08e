/*
 * Pages photos by delegating the item count and binding to the owning fragment's data provider,
 * which is read on every call, and creates a PhotoViewHolder for each page from the
 * page_photo_view layout.
 */
package photoview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

public final class PhotoPagerAdapter extends RecyclerView.Adapter {
    public final PhotoViewFragment owner;

    public PhotoPagerAdapter(PhotoViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return this.owner.dataProvider.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewFragment.PhotoViewHolder photoHolder = (PhotoViewFragment.PhotoViewHolder) holder;
        PhotoViewFragment.PhotoDataProvider dataProvider = this.owner.dataProvider;
        dataProvider.bindPhoto(photoHolder.photoView, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.page_photo_view, parent, false);
        // PhotoViewHolder is an inner class, so it has to be created through the fragment instance
        // it belongs to.
        return this.owner.new PhotoViewHolder(itemView);
    }
}

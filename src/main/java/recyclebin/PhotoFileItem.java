/*
 * One photo file with the data used to list it, compare it and pick the best shot: modification
 * time, size, dimensions, a sharpness score, a match distance, a hash and an optional bitmap. It
 * implements the photo-view item interface directly from these fields and orders by modifiedTime.
 */
package recyclebin;

import android.graphics.Bitmap;

import java.io.File;

import photoview.PhotoViewFragment;

public final class PhotoFileItem
        implements PhotoViewFragment.PhotoItem, Comparable {

    public final File file;
    /**
     * This stored value is what getDateModified returns and what compareTo uses. It stays 0 until
     * set and is separate from file.lastModified, which PhotoFolder.pickBestPhoto reads instead.
     */
    public long modifiedTime = 0;
    /**
     * -1 means no sharpness score has been assigned yet. pickBestPhoto treats that as not ready.
     */
    public int sharpness = -1;
    public int matchDistance;
    public byte[] hash;
    public Bitmap bitmap;
    public long size;
    public int width = 0;
    public int height = 0;

    public PhotoFileItem(File file) {
        this.file = file;
    }

    @Override
    public String getTitle() {
        return file.getName();
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public long getDateModified() {
        return modifiedTime;
    }

    @Override
    public int compareTo(Object o) {
        PhotoFileItem other = (PhotoFileItem) o;
        // Orders items by ascending modifiedTime. For example, 100 against 200 gives -1, and equal
        // times give 0.
        return ((modifiedTime - other.modifiedTime) > 0 ? 1 :
                (modifiedTime == other.modifiedTime ? 0 : -1));
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getPath() {
        return file.getAbsolutePath();
    }
}

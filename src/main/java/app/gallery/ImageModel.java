/*
 * Describes one stored image (id, path, size, dimensions, dates, MIME type) and exposes it to
 * PhotoViewFragment as a PhotoItem. Two models are equal when their mediaId matches, whatever
 * their path or other fields, so hash-based sets and lookups treat separately loaded copies of one
 * image as the same item. Only the compressed path and size can change after construction.
 */
package app.gallery;

import photoview.PhotoViewFragment;

public final class ImageModel implements PhotoViewFragment.PhotoItem {
    public final long mediaId;
    public final String path;
    public final String title;
    public final String mimeType;
    public final long size;
    public final int width;
    public final int height;
    /**
     * These are the only non-final fields; they hold null and 0 until set after compression.
     */
    public String compressedPath;
    public long compressedSize;

    public final long mDateAdded;
    public final long mDateTaken;

    public ImageModel(int width, int height, long mediaId, long size, long dateAdded, long dateTaken, String path, String title, String mimeType) {
        this.mediaId = mediaId;
        this.path = path;
        this.size = size;
        this.mDateAdded = dateAdded;
        this.mDateTaken = dateTaken;
        this.title = title;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
    }

    @Override
    public long getSize() {
        return size;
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
        return path;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getDateModified() {
        // Date taken wins; 0 means it is unknown, so date added is used instead: taken 0 and added
        // 1700 gives 1700.
        return mDateTaken != 0 ? mDateTaken : mDateAdded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageModel other = (ImageModel) o;

        return mediaId == other.mediaId;
    }

    @Override
    public int hashCode() {
        // Hashes the same mediaId that equals compares, keeping hash-based collections consistent
        // with equality.
        return Long.valueOf(mediaId).hashCode();
    }

    @Override
    public String toString() {
        return "ImageModel{" + "id='" + mediaId + '\'' + ", path='" + path + '\'' + ", size=" + size + ", mDateAdded=" + mDateAdded + ", mDateTaken=" + mDateTaken + ", title='" + title + '\'' + ", width=" + width + ", height=" + height + ", mimeType='" + mimeType + '\'' + ", compressedPath='" + compressedPath + '\'' + ", mCompressedSize=" + compressedSize + '}';
    }
}

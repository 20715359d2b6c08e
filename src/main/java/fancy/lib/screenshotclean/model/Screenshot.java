package fancy.lib.screenshotclean.model;

import photoview.PhotoViewFragment;

/**
 * A screenshot in the MediaStore: its id, file, size, when it was added (ms) and its size in
 * pixels. Equal by id.
 */
public final class Screenshot implements PhotoViewFragment.PhotoItem {
    /**
     * Only id takes part in equals and hashCode: two records with the same id but different paths
     * are equal.
     */
    public final long id;
    public final String path;
    public final String title;
    public final long size;
    public final long date;
    public final int width;
    public final int height;

    public Screenshot(long id, String path, String title, long size, long date, int width, int height) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.size = size;
        this.date = date;
        this.width = width;
        this.height = height;
    }

    /**
     * getDate and getDateModified both return the time the item was added.
     */
    public long getDate() {
        return date;
    }

    @Override
    public long getSize() {
        return size;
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
        return date;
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
    public boolean equals(Object o) {
        return o instanceof Screenshot && ((Screenshot) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so HashMap and HashSet agree with equals.
        return Long.hashCode(id);
    }
}

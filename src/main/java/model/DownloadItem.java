package model;

import java.io.File;

/**
 * One download of the browser as the system download manager reports it: its id, file, source
 * url, mime type, whether the file is still there, last change time, DownloadManager status and
 * sizes. Two items are the same download when their ids match.
 */
public final class DownloadItem {
    public final long id;
    public final File file;
    public final String url;
    public final String mimeType;
    public final boolean available;
    public final long date;
    public final int status;
    public final long totalSize;
    public final long downloadedSize;
    public final boolean isImage;
    public final String filePath;

    public DownloadItem(long id, File file, String url, String mimeType, boolean available, long date, int status, long totalSize, long downloadedSize) {
        this.id = id;
        this.file = file;
        this.url = url;
        this.mimeType = mimeType;
        this.available = available;
        this.date = date;
        this.status = status;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        // A null mime type is not an image. The prefix check is case-sensitive, so "IMAGE/png"
        // does not count.
        this.isImage = mimeType != null && mimeType.startsWith("image/");
        // file must not be null; the constructor throws NullPointerException otherwise.
        this.filePath = file.getAbsolutePath();
    }

    @Override
    public final boolean equals(Object o) {
        // Only id decides equality, so the same download with a changed status or size is still
        // equal; hashCode uses id to match.
        return o instanceof DownloadItem && ((DownloadItem) o).id == id;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(id);
    }
}

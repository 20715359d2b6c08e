/*
 * Holds one screenshot record kept in the recycle bin: its id, file path, title, date added, pixel
 * size, byte size and the time it was moved to the bin. The photo viewer reads it as a PhotoItem,
 * and it is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order, because a Parcel is read back in the order it was
 * written. Equality and hashing use only screenshotId, so two records with the same id count as
 * one in hash sets.
 */
package fancy.lib.screenshotclean.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.servicestarter.FileSizeUtils;

import photoview.PhotoViewFragment;

public class RecycleBinScreenshot implements PhotoViewFragment.PhotoItem, Parcelable {

    public final long screenshotId;

    public final String path;

    public final String title;

    public final long dateAdded;

    public final int width;
    public final int height;
    public final long size;

    /**
     * Moment the screenshot entered the bin; getDateModified reports this value instead of
     * dateAdded.
     */
    public final long deletedTime;

    /**
     * Arguments come in a different order from the fields (width first, height fourth), so callers
     * must follow this signature, not the field list.
     */
    public RecycleBinScreenshot(int width, String path, String title, int height, long screenshotId, long dateAdded, long size, long deletedTime) {
        this.screenshotId = screenshotId;
        this.path = path;
        this.title = title;
        this.dateAdded = dateAdded;
        this.width = width;
        this.height = height;
        this.size = size;
        this.deletedTime = deletedTime;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    /**
     * Builds the title from the file name in path; the stored title field is not used here.
     */
    @Override
    public final String getTitle() {
        return FileSizeUtils.getFileName(this.path);
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final long getDateModified() {
        return this.deletedTime;
    }

    @Override
    public final String getPath() {
        return this.path;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecycleBinScreenshot that = (RecycleBinScreenshot) o;

        return screenshotId == that.screenshotId;
    }

    /**
     * Hashes the id alone, which keeps it consistent with equals.
     */
    @Override
    public final int hashCode() {
        return Long.valueOf(screenshotId).hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.screenshotId);
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeLong(this.deletedTime);
    }

    public RecycleBinScreenshot(Parcel in) {
        this.screenshotId = in.readLong();
        this.path = in.readString();
        this.title = in.readString();
        this.dateAdded = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.deletedTime = in.readLong();
    }

    /**
     * Android rebuilds instances from a Parcel through this field.
     */
    public static final Parcelable.Creator<RecycleBinScreenshot> CREATOR = new Parcelable.Creator<RecycleBinScreenshot>() {
        @Override
        public final RecycleBinScreenshot createFromParcel(Parcel source) {
            return new RecycleBinScreenshot(source);
        }

        @Override
        public final RecycleBinScreenshot[] newArray(int size) {
            return new RecycleBinScreenshot[size];
        }
    };
}

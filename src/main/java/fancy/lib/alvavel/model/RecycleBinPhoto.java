/*
 * Immutable record of a photo held in the recycle bin. It implements PhotoViewFragment.PhotoItem
 * so the photo viewer can read it, and Parcelable so it can be passed between components. Identity
 * rests on photoId alone: equals and hashCode ignore path, size and times, so two records with the
 * same id count as one in sets and maps. writeToParcel and the Parcel constructor must list the
 * fields in the same order, because the parcel carries values only and no field names.
 */
package fancy.lib.alvavel.model;

import android.os.Parcel;
import android.os.Parcelable;

import photoview.PhotoViewFragment;

import app.servicestarter.FileSizeUtils;

public class RecycleBinPhoto implements PhotoViewFragment.PhotoItem, Parcelable {
    public final long photoId;
    public final String path;
    public final String fileName;
    public final long deletedTime;
    public final int width;
    public final int height;
    public final long size;
    public final long dateModified;

    public static final Parcelable.Creator<RecycleBinPhoto> CREATOR =
            new Parcelable.Creator<RecycleBinPhoto>() {

                @Override
                public RecycleBinPhoto createFromParcel(Parcel source) {
                    return new RecycleBinPhoto(source);
                }

                @Override
                public RecycleBinPhoto[] newArray(int size) {
                    return new RecycleBinPhoto[size];
                }
            };

    /**
     * Parameter order differs from field order: width comes first and height fourth. Callers must
     * pass arguments in this signature's order, not the order the fields are declared.
     */
    public RecycleBinPhoto(int width, String path, String fileName, int height,
                           long photoId, long deletedTime, long size, long dateModified) {
        this.photoId = photoId;
        this.path = path;
        this.fileName = fileName;
        this.deletedTime = deletedTime;
        this.height = height;
        this.width = width;
        this.size = size;
        this.dateModified = dateModified;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecycleBinPhoto that = (RecycleBinPhoto) o;
        return photoId == that.photoId;
    }

    @Override
    public final int hashCode() {
        // Boxing reuses Long.hashCode, which folds the high and low 32 bits of the id together.
        // This stays consistent with equals, which compares only photoId.
        return ((Long) photoId).hashCode();
    }

    @Override
    public final String getTitle() {
        // The title is derived from path through FileSizeUtils; the stored fileName field is not
        // consulted here.
        return FileSizeUtils.getFileName(this.path);
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final String getPath() {
        return this.path;
    }

    @Override
    public final long getDateModified() {
        return this.dateModified;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order is long, two strings, long, two ints, two longs. The Parcel constructor
        // reads back in exactly this order, so any new field must be added to both methods at the
        // same position.
        dest.writeLong(this.photoId);
        dest.writeString(this.path);
        dest.writeString(this.fileName);
        dest.writeLong(this.deletedTime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeLong(this.dateModified);
    }

    /**
     * Used by CREATOR.createFromParcel. Each read must mirror writeToParcel step for step, or
     * later fields will pick up the wrong bytes.
     */
    public RecycleBinPhoto(Parcel in) {
        this.photoId = in.readLong();
        this.path = in.readString();
        this.fileName = in.readString();
        this.deletedTime = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.dateModified = in.readLong();
    }
}

/*
 * Immutable bookmark record that Android can pass between components by writing its five fields
 * into a Parcel and rebuilding them through CREATOR. Equality and hashing look only at rowId.
 */
package fancy.lib.oblebex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookmarkInfo implements Parcelable {

    /**
     * Identity key: two instances with the same rowId are equal even when title, url or timestamps
     * differ, so a hash set keeps only one of them.
     */
    public final long rowId;
    public final String title;
    public final String url;
    public final long creationTime;
    public final long lastVisitTime;

    public BookmarkInfo(long rowId, long creationTime, long lastVisitTime, String title, String url) {
        this.rowId = rowId;
        this.title = title;
        this.url = url;
        this.creationTime = creationTime;
        this.lastVisitTime = lastVisitTime;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written to the Parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BookmarkInfo that = (BookmarkInfo) o;
        return rowId == that.rowId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(rowId);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order (long, string, string, long, long) must match the read order in the
        // Parcel constructor; changing either side alone shifts every later field.
        dest.writeLong(this.rowId);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeLong(this.creationTime);
        dest.writeLong(this.lastVisitTime);
    }

    /**
     * Rebuilds an instance from data written by writeToParcel; a null title or url that was
     * written comes back as null.
     */
    public BookmarkInfo(Parcel in) {
        this.rowId = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.creationTime = in.readLong();
        this.lastVisitTime = in.readLong();
    }

    public static final Parcelable.Creator<BookmarkInfo> CREATOR = new Parcelable.Creator<BookmarkInfo>() {
        @Override
        public BookmarkInfo createFromParcel(Parcel source) {
            return new BookmarkInfo(source);
        }

        @Override
        public BookmarkInfo[] newArray(int size) {
            return new BookmarkInfo[size];
        }
    };
}

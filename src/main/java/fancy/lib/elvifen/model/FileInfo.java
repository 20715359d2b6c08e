/*
 * Parcelable record of a scanned file, with path, name, size, modification time, MIME type and an
 * integer type, ordered largest first. Instances move between components through writeToParcel and
 * CREATOR, which must handle the fields in the same order. getDisplayName falls back to the path's
 * last segment when no name is set.
 */
package fancy.lib.elvifen.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FileInfo implements Comparable, Parcelable {

    /**
     * Stays 0 unless set directly or restored from a parcel; neither constructor assigns it.
     */
    public int type = 0;
    public String path;
    public String name;
    public long size;
    public long lastModified;
    public String mimeType;

    public FileInfo() {
    }

    public FileInfo(long size, String path, String name, long lastModified,
                    String mimeType) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
        this.mimeType = mimeType;
    }

    public final String getDisplayName() {
        String name = this.name;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        // With no slash lastIndexOf gives -1, so the whole path is returned; "/sdcard/a.mp4"
        // yields "a.mp4".
        int index = path.lastIndexOf("/");
        return path.substring(index + 1);
    }

    @Override
    public final int compareTo(Object another) {
        FileInfo otherFileInfo = (FileInfo) another;

        long diff = size - otherFileInfo.size;
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        }

        diff = lastModified - otherFileInfo.lastModified;
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        }

        return 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel layout; createFromParcel reads path, size, name,
        // lastModified, mimeType and type in this order, and changing one side alone misreads
        // every later field.
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeLong(lastModified);
        dest.writeString(mimeType);
        dest.writeInt(type);
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            FileInfo info = new FileInfo();
            info.path = source.readString();
            info.size = source.readLong();
            info.name = source.readString();
            info.lastModified = source.readLong();
            info.mimeType = source.readString();
            info.type = source.readInt();
            return info;
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}

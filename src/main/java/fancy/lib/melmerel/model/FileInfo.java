/*
 * Holds one file's type, name, path, size and modification time, sorts newest first, and passes
 * between Android components as a Parcel. The Parcel constructor and writeToParcel must keep the
 * same field order. The File reference itself is not parcelled.
 */
package fancy.lib.melmerel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileInfo implements Comparable, Parcelable {

    public File file;
    public final int type;
    public final String fileName;
    public final String filePath;
    public final long size;
    public final long modifiedTime;

    public FileInfo(File file, final int type, final String fileName, final String filePath, final long size, final long modifiedTime) {
        this.file = file;
        this.type = type;
        this.fileName = fileName;
        this.filePath = filePath;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }

    @Override
    public final int compareTo(Object o) {
        // Throws ClassCastException when o is not a FileInfo.
        FileInfo other = (FileInfo) o;

        // A positive difference means this file is newer, so it sorts first. Equal times fall back
        // to name order, so two files from the same moment named b.mp4 and a.mp4 put a.mp4 first.
        long comparable = this.modifiedTime - other.modifiedTime;
        if (comparable > 0) {
            return -1;
        } else if (comparable == 0) {
            return this.fileName.compareTo(other.fileName);
        }

        return 1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Reads in the exact order writeToParcel writes: name, size, path, time, type. The file field
     * stays null because it is never written.
     */
    public FileInfo(Parcel in) {
        fileName = in.readString();
        size = in.readLong();
        filePath = in.readString();
        modifiedTime = in.readLong();
        type = in.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeLong(size);
        dest.writeString(filePath);
        dest.writeLong(modifiedTime);
        dest.writeInt(type);
    }

    public static final Creator<FileInfo> CREATOR = new Creator() {

        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}

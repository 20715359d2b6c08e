/*
 * Records one recycled item: its id, the path it came from, a uuid, when it was deleted and an
 * integer kind. CREATOR and writeToParcel share the field order id, sourcePath, uuid, deletedTime,
 * kind. A change to one must be mirrored in the other, or fields will be read into the wrong
 * slots.
 */
package fancy.lib.melmerel.model;

import android.os.Parcel;
import android.os.Parcelable;


public class RecycledFile implements Parcelable {

    public long id;
    public String sourcePath;
    public String uuid;
    public long deletedTime;
    public int kind;

    /**
     * Left empty so CREATOR can build an instance and then fill its public fields from the Parcel.
     */
    public RecycledFile() {

    }

    public RecycledFile(final long id, final String sourcePath, final String uuid, final long deletedTime, final int kind) {
        this.id = id;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
        this.kind = kind;
    }

    public static final Creator<RecycledFile> CREATOR = new Creator() {
        @Override
        public RecycledFile createFromParcel(Parcel source) {
            RecycledFile file = new RecycledFile();
            file.id = source.readLong();
            file.sourcePath = source.readString();
            file.uuid = source.readString();
            file.deletedTime = source.readLong();
            file.kind = source.readInt();
            return file;
        }

        @Override
        public RecycledFile[] newArray(int size) {
            return new RecycledFile[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // An id of zero or less is left out, so such a record prints starting at sourcePath. kind
        // is never printed.
        if (id > 0) {
            sb.append("id: ").append(id).append(", ");
        }
        sb.append("sourcePath: ").append(sourcePath).append(", ").append("uuid: ").append(uuid).append(", ").append("deletedTime: ").append(deletedTime);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(sourcePath);
        dest.writeString(uuid);
        dest.writeLong(deletedTime);
        dest.writeInt(kind);
    }
}

/*
 * Represents one saved clipboard entry (id, timestamp and text) that can be passed between screens
 * as a Parcelable. writeToParcel and CREATOR must use the same field order, id then timestamp then
 * text, or values land in the wrong fields.
 */
package fancy.lib.clipboardmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipContent implements Parcelable {
    public long id;
    public long timestamp;
    public String text;

    public ClipContent() {

    }

    public ClipContent(long timestamp, String text) {
        // Uses 0 as the id when none is given.
        this(0, timestamp, text);
    }

    public ClipContent(long id, long timestamp, String text) {
        this.id = id;
        this.timestamp = timestamp;
        this.text = text;
    }

    @Override
    public String toString() {
        return "Timestamp: " + this.timestamp + ", text: " + this.text;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.timestamp);
        dest.writeString(this.text);
    }

    public static final Creator<ClipContent> CREATOR = new Creator<ClipContent>() {
        public ClipContent createFromParcel(Parcel source) {
            ClipContent content = new ClipContent();
            content.id = 0;
            // Reads the fields back in exactly the order writeToParcel wrote them: two longs, then
            // a string that may be null.
            content.id = source.readLong();
            content.timestamp = source.readLong();
            content.text = source.readString();
            return content;
        }

        public ClipContent[] newArray(int size) {
            return new ClipContent[size];
        }
    };
}

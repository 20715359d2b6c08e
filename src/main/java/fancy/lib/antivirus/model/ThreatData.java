/*
 * Holds an app's package name, label, category and level, and flattens them into an Android Parcel
 * in a fixed order that the creator reads back in the same order. Subclasses extend writeToParcel
 * by appending their own fields after these four, so the four base fields always lead the parcel.
 */
package fancy.lib.antivirus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreatData implements Parcelable {

    public String packageName;
    public String label;
    public int category;
    public int level;

    public ThreatData(String packageName, String label, int category, int level) {
        this.packageName = packageName;
        this.label = label;
        this.category = category;
        this.level = level;
    }

    /**
     * Leaves every field at its default; the creator fills them in directly after construction.
     */
    public ThreatData() {
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i10) {
        parcel.writeString(packageName);
        parcel.writeString(label);
        parcel.writeInt(category);
        parcel.writeInt(level);
    }

    public static final Creator<ThreatData> CREATOR = new Creator() {

        // Builds a plain ThreatData; the virus subclasses, which write a signature after these
        // fields, read it back through their own creators.
        @Override
        public final ThreatData createFromParcel(Parcel parcel) {
            ThreatData threatData = new ThreatData();
            threatData.packageName = parcel.readString();
            threatData.label = parcel.readString();
            threatData.category = parcel.readInt();
            threatData.level = parcel.readInt();
            return threatData;
        }

        @Override
        public final ThreatData[] newArray(int i10) {
            return new ThreatData[i10];
        }
    };
}

/*
 * Holds the outcome of scanning one package and carries it across process boundaries as a
 * Parcelable. Every field except summary is final and is set by one of two constructors: one takes
 * explicit values, and the other reads from a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package fancy.lib.common.avengine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanResult implements Parcelable {
    public final boolean safe;
    public final String packageName;
    public final String md5;
    public final int score;
    public final int scanState;
    public final String virusName;
    public final String detail;
    /**
     * The only mutable field; no constructor sets it except the Parcel one.
     */
    public String summary;

    /**
     * Always produces a result with safe set to true and detail set to null.
     */
    public static ScanResult create(int score, String packageName, String md5, String virusName) {
        return new ScanResult(true, packageName, md5, virusName, null, score);
    }

    public ScanResult(boolean safe, String packageName, String md5, String virusName, String detail, int score) {
        this.safe = safe;
        this.packageName = packageName;
        this.md5 = md5;
        this.score = score;
        this.virusName = virusName;
        this.detail = detail;
        // Every result built this way has scanState 2.
        this.scanState = 2;
    }

    @Override
    public final String toString() {
        // Leaves out safe and detail.
        return "ScanResult{mPackageName='" + this.packageName + "', mMd5='" + this.md5 + "', mScore=" + this.score + ", mScanState=" + this.scanState + ", mVirusName='" + this.virusName + "', mSummary='" + this.summary + "'}";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as an int, 1 for true and 0 for false.
        dest.writeInt(this.safe ? 1 : 0);
        dest.writeString(this.packageName);
        dest.writeString(this.md5);
        dest.writeInt(this.score);
        dest.writeInt(this.scanState);
        dest.writeString(this.virusName);
        dest.writeString(this.detail);
        dest.writeString(this.summary);
    }

    public ScanResult(Parcel in) {
        boolean z = true;
        // Only exactly 1 reads back as true; any other int, such as 2, gives false.
        if (in.readInt() != 1) {
            z = false;
        }
        this.safe = z;
        this.packageName = in.readString();
        this.md5 = in.readString();
        this.score = in.readInt();
        this.scanState = in.readInt();
        this.virusName = in.readString();
        this.detail = in.readString();
        this.summary = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild instances and arrays.
     */
    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        public ScanResult createFromParcel(Parcel dest) {
            return new ScanResult(dest);
        }

        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}

/*
 * Parcelable holder for the details of an available app version, so it can travel in an Intent
 * extra. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order
 * with the same types. Reordering, adding or removing a field on only one side shifts every later
 * read.
 */
package com.welvelix.common.appupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatestVersionInfo implements Parcelable {
    public boolean available;
    public long versionCode;
    public String versionName;
    public String[] releaseNotes;
    public long fileSize;
    public String downloadUrl;
    public String apkUrl;
    public boolean forceUpdate;
    public String packageName;
    public String checksum;
    public long publishTime;
    public boolean showChangelog;
    public int flags;
    public boolean wifiOnly;
    public boolean autoInstall;

    public LatestVersionInfo() {
        // Assigning 0 matches the field's default value, so a new instance starts with no file
        // size.
        fileSize = 0L;
    }

    // Leaves every field at its default value
    public LatestVersionInfo(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (available ? 0x1 : 0x0));
        dest.writeLong(versionCode);
        dest.writeString(versionName);
        // A null array is written as a length marker, which createStringArray turns back into
        // null, so null release notes survive the round trip.
        dest.writeStringArray(releaseNotes);
        dest.writeLong(fileSize);
        dest.writeString(downloadUrl);
        dest.writeString(apkUrl);
        dest.writeByte((byte) (forceUpdate ? 0x1 : 0x0));
        dest.writeString(packageName);
        dest.writeString(checksum);
        dest.writeLong(publishTime);
        dest.writeByte((byte) (showChangelog ? 0x1 : 0x0));
        dest.writeByte((byte) (wifiOnly ? 0x1 : 0x0));
        dest.writeByte((byte) (autoInstall ? 0x1 : 0x0));
    }

    public static final Parcelable.Creator<LatestVersionInfo> CREATOR = new Parcelable.Creator<LatestVersionInfo>() {
        @Override
        public final LatestVersionInfo createFromParcel(Parcel source) {
            // Uses the no-op constructor, and every field read below then overwrites its default.
            LatestVersionInfo latestVersionInfo = new LatestVersionInfo(0);
            latestVersionInfo.fileSize = 0L;
            // The read order is byte, long, string, string array, long, string, string, byte,
            // string, string, long, then three bytes, which mirrors writeToParcel exactly.
            latestVersionInfo.available = (source.readByte() != 0x0);
            latestVersionInfo.versionCode = source.readLong();
            latestVersionInfo.versionName = source.readString();
            latestVersionInfo.releaseNotes = source.createStringArray();
            latestVersionInfo.fileSize = source.readLong();
            latestVersionInfo.downloadUrl = source.readString();
            latestVersionInfo.apkUrl = source.readString();
            latestVersionInfo.forceUpdate = (source.readByte() != 0x0);
            latestVersionInfo.packageName = source.readString();
            latestVersionInfo.checksum = source.readString();
            latestVersionInfo.publishTime = source.readLong();
            latestVersionInfo.showChangelog = (source.readByte() != 0x0);
            latestVersionInfo.wifiOnly = (source.readByte() != 0x0);
            latestVersionInfo.autoInstall = (source.readByte() != 0x0);
            return latestVersionInfo;
        }

        @Override
        public final LatestVersionInfo[] newArray(int size) {
            // Android uses this to allocate typed arrays when unparcelling lists or arrays of this
            // class.
            return new LatestVersionInfo[size];
        }
    };
}

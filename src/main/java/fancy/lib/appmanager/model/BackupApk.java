/*
 * Holds the display data for one backed-up APK and carries it between components through a Parcel,
 * while also acting as a key that identifies the APK by its path. The sort key is worked out once
 * in the constructor from the upper-cased app name and then stays fixed. hashCode and updateDigest
 * both use only apkPath, so two objects with the same path hash and digest the same. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package fancy.lib.appmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.servicestarter.SortKeyUtils;

import java.security.MessageDigest;
import java.util.Locale;

import cache.CacheKey;

import key.PathKey;

public class BackupApk implements PathKey, Parcelable {

    /**
     * Required by Parcelable; each instance is rebuilt through the Parcel constructor below.
     */
    public static final Parcelable.Creator<BackupApk> CREATOR = new Parcelable.Creator<BackupApk>() {
        @Override
        public final BackupApk createFromParcel(Parcel parcel) {
            return new BackupApk(parcel);
        }

        @Override
        public final BackupApk[] newArray(int i) {
            return new BackupApk[i];
        }
    };

    public final String appName;
    public final String apkPath;
    /**
     * These four fields are not final, so callers fill them in after construction.
     */
    public long backupTime;
    public String versionName;
    public String apkSize;
    public int sourceType;
    public final String sortKey;

    /**
     * appName must be non-null because toUpperCase is called on it. For example, if getSortKey
     * returns "7ZIP", the key becomes "#7ZIP"; if it returns null, the key falls back to appName
     * as given, not upper-cased.
     */
    public BackupApk(String appName, String apkPath) {
        this.appName = appName;
        this.apkPath = apkPath;
        String str = "#";
        String processName = SortKeyUtils.getSortKey(appName.toUpperCase(Locale.getDefault()));
        // Keys that don't start with a letter are grouped under "#"
        if (processName != null && !processName.isEmpty() && !Character.isLetter(processName.charAt(0))) {
            processName = str.concat(processName);
        }
        this.sortKey = processName == null ? appName : processName;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. sortKey is read back as written
     * rather than computed again.
     */
    public BackupApk(Parcel parcel) {
        this.appName = parcel.readString();
        this.apkPath = parcel.readString();
        this.backupTime = parcel.readLong();
        this.versionName = parcel.readString();
        this.apkSize = parcel.readString();
        this.sourceType = parcel.readInt();
        this.sortKey = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String getPath() {
        return this.apkPath;
    }

    @Override
    public final int hashCode() {
        // A null apkPath, which a Parcel can supply, makes this throw.
        return this.apkPath.hashCode();
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // A null path adds nothing to the digest, so every null-path instance gives the same
        // result.
        if (this.apkPath != null) {
            messageDigest.update(this.apkPath.getBytes(CacheKey.CHARSET));
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.appName);
        parcel.writeString(this.apkPath);
        parcel.writeLong(this.backupTime);
        parcel.writeString(this.versionName);
        parcel.writeString(this.apkSize);
        parcel.writeInt(this.sourceType);
        parcel.writeString(this.sortKey);
    }
}

package fancy.lib.permissionmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import apppackage.AppPermission;

/**
 * Parcels name and package only; the app permission is not written, so it does not survive a
 * parcel round trip.
 */
public class AppPermissionViewModel implements Parcelable {
    public final String appName;
    public final String packageName;
    public final AppPermission appInfo;

    public AppPermissionViewModel(String appName, String packageName, AppPermission appInfo) {
        this.appName = appName;
        this.packageName = packageName;
        this.appInfo = appInfo;
    }

    public boolean isGranted() {
        // With no permission info the entry counts as not granted.
        return appInfo != null && appInfo.granted;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
    }

    public AppPermissionViewModel(Parcel in) {
        this.appName = in.readString();
        this.packageName = in.readString();
        // The permission is read back here although writeToParcel never writes it, so reading must
        // stay in step with whatever is written.
        this.appInfo = (AppPermission) in.readParcelable(AppPermission.class.getClassLoader());
    }

    public static final Creator<AppPermissionViewModel> CREATOR = new Creator<AppPermissionViewModel>() {
        @Override
        public AppPermissionViewModel createFromParcel(Parcel source) {
            return new AppPermissionViewModel(source);
        }

        @Override
        public AppPermissionViewModel[] newArray(int size) {
            return new AppPermissionViewModel[size];
        }
    };

    @Override
    public final int hashCode() {
        // Entries with the same permission code name share a hash; those without permission info
        // all share one fixed value.
        return appInfo != null ? appInfo.codeName.hashCode() : 67081517;
    }
}

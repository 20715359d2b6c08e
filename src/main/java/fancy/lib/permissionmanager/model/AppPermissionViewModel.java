/*
 * Holds one row of the permission screens: a title, a description and the underlying
 * AppPermission, whose granted flag decides both isGranted and isSensitive. The model is
 * Parcelable, but only the two strings cross the parcel. A rebuilt instance therefore reports not
 * granted and uses the fallback hash.
 */
package fancy.lib.permissionmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import apppackage.AppPermission;

public class AppPermissionViewModel implements Parcelable {
    public final String title;
    public final String description;
    public final AppPermission permission;

    public AppPermissionViewModel(String title, String description, AppPermission permission) {
        this.title = title;
        this.description = description;
        this.permission = permission;
    }

    public boolean isGranted() {
        // A null permission counts as not granted rather than failing.
        return permission != null && permission.granted;
    }

    /** A granted permission is listed in the sensitive group (and styled so). */
    public boolean isSensitive() {
        return isGranted();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other swaps title and description.
     */
    public AppPermissionViewModel(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        // writeToParcel never writes the permission, so none is read back.
        this.permission = null;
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
        // Hashes by permission code, so two models for the same code hash alike. Every model
        // without a permission shares the one constant, including parceled copies and empty rows.
        return permission != null ? permission.permissionCode.hashCode() : 67081517;
    }
}

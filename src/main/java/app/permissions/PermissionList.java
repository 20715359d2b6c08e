/*
 * List of eleven IndexedPackageItem entries, one per permission title string, built in the
 * constructor with indexes 0 to 10 in the order they are added, so each entry's index equals its
 * list position. The titles are read from the given context's string resources when the list is
 * built.
 */
package app.permissions;

import android.content.Context;

import apppackage.IndexedPackageItem;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

public final class PermissionList extends ArrayList<IndexedPackageItem> {

    public final Context context;

    public PermissionList(Context context) {
        super();
        this.context = context;
        // Indexes must stay in step with the add order, because PermissionIndexFunction reads this
        // same index field.
        add(new IndexedPackageItem(0, context.getString(R.string.title_permission_activity)));
        add(new IndexedPackageItem(1, context.getString(R.string.title_permission_body_sensors)));
        add(new IndexedPackageItem(2, context.getString(R.string.title_permission_calendar)));
        add(new IndexedPackageItem(3, context.getString(R.string.title_permission_camera)));
        add(new IndexedPackageItem(4, context.getString(R.string.title_permission_contacts)));
        add(new IndexedPackageItem(5, context.getString(R.string.title_permission_locate)));
        add(new IndexedPackageItem(6, context.getString(R.string.title_permission_phone_call)));
        add(new IndexedPackageItem(7, context.getString(R.string.title_permission_query_apps)));
        add(new IndexedPackageItem(8, context.getString(R.string.title_permission_reboot)));
        add(new IndexedPackageItem(9, context.getString(R.string.title_permission_record_audio)));
        add(new IndexedPackageItem(10, context.getString(R.string.title_permission_sms)));
    }
}

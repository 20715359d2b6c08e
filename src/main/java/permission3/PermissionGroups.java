/*
 * Builds, once at class load, a fixed table of sensitive Android permissions grouped by kind. Each
 * group is a PackageSnapshot that pairs a bit index with its set of permission names.
 * PermissionManager.getPermissionGroup searches this table to turn a requested permission into the
 * bit that scanApps sets in an app's mask.
 */
package permission3;

import apppackage.PackageSnapshot;

import java.util.HashSet;

public final class PermissionGroups
{
    /**
     * Eleven groups numbered 0 to 10 are added, and each permission name appears in exactly one
     * group, so iterating this unordered HashSet still gives one answer per name. The numbers are
     * bit positions, so all of them fit in an int mask; renumbering a group changes the meaning of
     * every mask built from it.
     */
    public static final HashSet<PackageSnapshot> permissionGroups=new HashSet<>();
    static {
        // Location covers coarse, fine, background and media location. Because these share one
        // group, an app requesting several of them sets a single bit.
        HashSet<String> locationPermissions=new HashSet<String>(){};
        locationPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
        locationPermissions.add("android.permission.ACCESS_FINE_LOCATION");
        locationPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        locationPermissions.add("android.permission.ACCESS_MEDIA_LOCATION");
        HashSet<String> cameraPermissions=new HashSet<String>(){};
        cameraPermissions.add("android.permission.CAMERA");
        HashSet<String> microphonePermissions=new HashSet<String>(){};
        microphonePermissions.add("android.permission.RECORD_AUDIO");
        HashSet<String> bootPermissions=new HashSet<String>(){};
        bootPermissions.add("android.permission.RECEIVE_BOOT_COMPLETED");
        HashSet<String> contactsPermissions=new HashSet<String>(){};
        contactsPermissions.add("android.permission.READ_CONTACTS");
        contactsPermissions.add("android.permission.WRITE_CONTACTS");
        contactsPermissions.add("android.permission.GET_ACCOUNTS");
        HashSet<String> phonePermissions=new HashSet<String>(){};
        phonePermissions.add("android.permission.READ_PHONE_STATE");
        phonePermissions.add("android.permission.READ_PHONE_NUMBERS");
        phonePermissions.add("android.permission.CALL_PHONE");
        phonePermissions.add("android.permission.READ_CALL_LOG");
        phonePermissions.add("android.permission.WRITE_CALL_LOG");
        phonePermissions.add("android.permission.ANSWER_PHONE_CALLS");
        HashSet<String> sensorPermissions=new HashSet<String>(){};
        sensorPermissions.add("android.permission.BODY_SENSORS");
        HashSet<String> activityPermissions=new HashSet<String>(){};
        activityPermissions.add("android.permission.ACTIVITY_RECOGNITION");
        HashSet<String> smsPermissions=new HashSet<String>(){};
        smsPermissions.add("android.permission.SEND_SMS");
        smsPermissions.add("android.permission.RECEIVE_SMS");
        smsPermissions.add("android.permission.READ_SMS");
        HashSet<String> calendarPermissions=new HashSet<String>(){};
        calendarPermissions.add("android.permission.READ_CALENDAR");
        calendarPermissions.add("android.permission.WRITE_CALENDAR");
        HashSet<String> packagePermissions=new HashSet<String>(){};
        packagePermissions.add("android.permission.QUERY_ALL_PACKAGES");
        // The numbering here does not follow the declaration order above. Activity recognition is
        // bit 0 and SMS is bit 10, so camera at index 3 sets 1 << 3 = 8.
        permissionGroups.add(new PackageSnapshot(0, activityPermissions));
        permissionGroups.add(new PackageSnapshot(1, sensorPermissions));
        permissionGroups.add(new PackageSnapshot(2, calendarPermissions));
        permissionGroups.add(new PackageSnapshot(3, cameraPermissions));
        permissionGroups.add(new PackageSnapshot(4, contactsPermissions));
        permissionGroups.add(new PackageSnapshot(5, locationPermissions));
        permissionGroups.add(new PackageSnapshot(6, phonePermissions));
        // QUERY_ALL_PACKAGES is its own group at bit 7, separate from every runtime permission
        // group.
        permissionGroups.add(new PackageSnapshot(7, packagePermissions));
        permissionGroups.add(new PackageSnapshot(8, bootPermissions));
        permissionGroups.add(new PackageSnapshot(9, microphonePermissions));
        permissionGroups.add(new PackageSnapshot(10, smsPermissions));
    }
}

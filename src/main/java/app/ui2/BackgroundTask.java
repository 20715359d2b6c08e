/*
 * Runnable with two jobs picked by the constructor used: showing a queued dialog fragment through
 * its DialogHostDelegate, or building one app's permission list for an AppPermissionsPresenter.
 * The permission job reads the package's requested permissions, looks up a title and a comment
 * string for each, sorts the kept ones into two ExpandableGroups and posts them with a count to
 * the presenter's main handler.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import app.ads2.AdmobLogger;
import apppackage.AppPermission;
import app.core2.Logger;
import app.permissions.PermissionUpdateTask;

import fancy.lib.permissionmanager.model.AppPermissionViewModel;
import fancy.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import fancy.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import expandable.ExpandableGroup;
import permission3.PermissionComparator;
import permission3.PermissionManager;

public final class BackgroundTask implements Runnable {

  /**
   * 0 selects the dialog show and 1 the permission list; run treats any value other than 1 as the
   * dialog case.
   */
  public final int kind;
  public final Object target;
  public final String name;
  public final Object argument;

  public BackgroundTask(AppPermissionsPresenter presenter, String packageName, Context context) {
    this.kind = 1;
    this.target = presenter;
    this.name = packageName;
    this.argument = context;
  }

  /**
   * Used by DialogHostDelegate when the fragment manager's state is already saved; run later shows
   * the dialog under the given tag.
   */
  public BackgroundTask(DialogHostDelegate host, DialogFragment dialogFragment, String tag) {
    this.kind = 0;
    this.target = host;
    this.argument = dialogFragment;
    this.name = tag;
  }

  @Override
  public void run() {
    switch (this.kind) {
      default:
        final DialogHostDelegate dialogHostDelegate = (DialogHostDelegate) this.target;
        final DialogFragment dialogFragment = (DialogFragment) this.argument;
        final FragmentManager fragmentManager = dialogHostDelegate.fragmentManager;
        // Shows and then flushes pending transactions at once, so hasDialogOrPending can find the
        // fragment by tag right after this runs.
        dialogFragment.show(fragmentManager, this.name);
        dialogHostDelegate.executePendingTransactionsSafely();
        return;
      case 1:
        final AppPermissionsPresenter presenter = (AppPermissionsPresenter) this.target;
        final Context context = (Context) this.argument;
        // The package lookup uses the manager's own context; the context passed in is used only
        // for string resources.
        final PermissionManager permissionManager = presenter.permissionManager;

        final String packageName = this.name;
        final Logger logger = PermissionManager.logger;
        ArrayList appPermissions = new ArrayList();
        final Context managerContext = permissionManager.context;
        PackageManager packageManager;
        // With no manager context, or a missing package below, the list becomes null and both
        // groups end up with only their empty placeholder.
        if (managerContext != null) {
          packageManager = managerContext.getPackageManager();
        } else {
          packageManager = null;
        }
        if (packageManager != null) {
          try {
            // GET_PERMISSIONS fills requestedPermissions and requestedPermissionsFlags, whose
            // entries share the same index.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            AdmobLogger.logConcat("Permissions of app, pkg: ", packageName, logger);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
              List<String> requested = Arrays.asList(requestedPermissions);
              int count = requested.size();
              for (int i = 0; i < count; i++) {
                String permissionName = requested.get(i);
                // Granted comes from the flag bit at the same index; known means PermissionManager
                // maps the name to a group other than -1.
                boolean granted = (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                boolean known = PermissionManager.getPermissionGroup(permissionName) != -1;
                AppPermission appPermission = new AppPermission(permissionName, granted, known);
                logger.log(i + ": " + appPermission);
                appPermissions.add(appPermission);
              }
              // Sorting sits inside the null check, so a package that requests nothing leaves an
              // empty but non-null list.
              appPermissions.sort(Comparator.comparing(new PermissionComparator()));
            }
          } catch (PackageManager.NameNotFoundException e) {
            logger.logError(null, e);
            appPermissions = null;
          }
        } else {
          appPermissions = null;
        }

        String normalGroupName = "normal_permission";
        String sensitiveGroupName = "sensitive_permission";
        ExpandableGroup sensitiveGroup = new ExpandableGroup(sensitiveGroupName, new ArrayList());
        ExpandableGroup normalGroup = new ExpandableGroup(normalGroupName, new ArrayList());
        final List sensitiveItems = sensitiveGroup.items;
        final List normalItems = normalGroup.items;
        final int size = appPermissions != null ? appPermissions.size() : 0;
        int sensitiveCount = 0;
        for (int i = 0; i < size; i++) {
          final AppPermission appPermission = (AppPermission) appPermissions.get(i);
          final String permissionCode = appPermission.permissionCode;

          String title = null;
          if (permissionCode.contains("android.permission.")) {
            // The resource name is built from the permission code, for example
            // android.permission.CAMERA becomes title_android_permission_CAMERA; codes without
            // that prefix get no title and are dropped at the check below.
            String titleKey = permissionCode.replace("android.permission.", "title_android_permission_");

            Integer titleResId = null;
            try {
              // getIdentifier returns 0 rather than throwing when no string has that name, and
              // getString(0) then throws, which the catch below turns into a null title.
              titleResId = context.getResources().getIdentifier(titleKey, "string", context.getPackageName());
            } catch (Exception e) {
              // lookup failed; the title stays empty
            }

            if (titleResId != null) {
              try {
                title = context.getString(titleResId);
              } catch (Exception e) {
                title = null;
              }
            }
          }

          String comment = null;
          if (permissionCode.contains("android.permission.")) {
            String commentKey = permissionCode.replace("android.permission.", "comment_android_permission_");

            Integer commentResId = null;
            try {
              commentResId = context.getResources().getIdentifier(commentKey, "string", context.getPackageName());
            } catch (Exception e) {
              // lookup failed; the comment stays empty
            }

            if (commentResId != null) {
              try {
                comment = context.getString(commentResId);
              } catch (Exception e) {
                comment = null;
              }
            }
          }

          // Only permissions with both a non-empty title and comment are listed; the rest are
          // skipped.
          if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(comment)) {
            final AppPermissionViewModel appPermissionViewModel = new AppPermissionViewModel(title, comment, appPermission);
            // Granted permissions go to the sensitive group and are counted, and that count is
            // what the presenter receives.
            if (appPermissionViewModel.isGranted()) {
              sensitiveItems.add(appPermissionViewModel);
              sensitiveCount++;
            } else {
              normalItems.add(appPermissionViewModel);
            }
          }
        }

        // An empty group gets one placeholder row, flagged true for sensitive and false for
        // normal, so neither group is shown without rows.
        if (sensitiveItems.size() == 0) {
          sensitiveItems.add(new EmptyAppPermissionViewModel(context.getString(R.string.comment_permission_empty_sensitive), true));
        }

        if (normalItems.size() == 0) {
          normalItems.add(new EmptyAppPermissionViewModel(context.getString(R.string.comment_permission_empty_normal), false));
        }

        final ArrayList groups = new ArrayList();
        groups.add(sensitiveGroup);
        groups.add(normalGroup);
        // The groups reach the presenter through a post to its main handler rather than a direct
        // call, sensitive group first, with the granted count.
        presenter.mainHandler.post(new PermissionUpdateTask(presenter, groups, sensitiveCount));

        return;
    }
  }
}

/*
 * Decides whether notifications are delegated and hands that choice to a DelegationTask on Android
 * Q and later. It returns at once when the proxy_notification_initialized preference is already
 * true. Otherwise it reads a boolean from the manifest meta-data of the app's own package. It
 * falls back to true when the PackageManager, the meta-data or the key is absent, or when the
 * package lookup fails. The DelegationTask runs synchronously on the calling thread and completes
 * a TaskCompletionSource; below Q no task runs, and this method never writes the preference.
 */
package messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class ProxyNotificationInitializer {
  public static void initialize(Context context) {
    SharedPreferences sharedPreferences = NotificationPrefs.getPreferences(context);
    boolean booleanDefaultFalse = sharedPreferences.getBoolean("proxy_notification_initialized", false);

    if (booleanDefaultFalse) {
      return;
    }
    boolean notificationDelegationEnabled = true;
    try {
      Context applicationContext = context.getApplicationContext();
      PackageManager packageManager = applicationContext.getPackageManager();
      ApplicationInfo applicationInfo = null;
      if (packageManager != null) {
        applicationInfo =
                packageManager.getApplicationInfo(
                        applicationContext.getPackageName(), PackageManager.GET_META_DATA);
      }
      // Only an explicit meta-data entry changes the default: a missing key keeps true, while an
      // entry set to false turns delegation off.
      if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey(
              DELEGATION_ENABLED_MANIFEST_METADATA_KEY)) {
        notificationDelegationEnabled =
                applicationInfo.metaData.getBoolean(DELEGATION_ENABLED_MANIFEST_METADATA_KEY);
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Leave notification delegation as the default value
    }
    // Starts as an already completed task so it holds a value on every path; on Q and later it is
    // replaced by the task that DelegationTask completes.
    Task<Void> initializeProxyNotificationTaskApi29 = Tasks.forResult(null);
    if (PlatformVersion.isAtLeastQ()) {
      TaskCompletionSource<Void> taskCompletionSourceForApi29 =
              new TaskCompletionSource<>();
      DelegationTask delegationTaskApi = new DelegationTask(context, notificationDelegationEnabled, taskCompletionSourceForApi29);
      delegationTaskApi.run();
      initializeProxyNotificationTaskApi29 = taskCompletionSourceForApi29.getTask();
    }
  }

  private static final String DELEGATION_ENABLED_MANIFEST_METADATA_KEY =
      "firebase_messaging_notification_delegation_enabled";
}

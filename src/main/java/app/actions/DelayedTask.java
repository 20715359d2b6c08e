/*
 * DelayedTask is a Runnable whose behaviour is picked by a type code, and it casts its target to
 * the class that code expects. Type 0 ends a preview fragment's loading state. Type 2 checks
 * whether the app's notification listener service is running and, if it is not, disables and
 * re-enables that component so the system rebinds it. Any other code does nothing. A caller must
 * pair each code with the matching target type, or the cast fails.
 */
package app.actions;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import fancy.lib.application.ApplicationDelegateManager;
import fancy.lib.main.service.AppNotificationListenerService;

import java.util.Iterator;
import java.util.List;

public final class DelayedTask implements Runnable {
    public final int type;
    public final Object target;

    public DelayedTask(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                // The UI is restored only while the fragment is visible; a hidden fragment is left
                // as it is.
                JalriViaPreviewFragment jalriViaPreviewFragment = (JalriViaPreviewFragment) target;
                if (!jalriViaPreviewFragment.isHidden()) {
                    // 8 is View.GONE: hiding the spinner and re-enabling the seek bar and gallery
                    // ends the busy state.
                    jalriViaPreviewFragment.loadingView.setVisibility(8);
                    jalriViaPreviewFragment.qualitySeekBar.setEnabled(true);
                    jalriViaPreviewFragment.galleryView.setIsInteractive(true);
                }
            }
            case 2 -> {
                ApplicationDelegateManager manager = (ApplicationDelegateManager) target;
                Context context = manager.context;
                ComponentName componentName = new ComponentName(context, AppNotificationListenerService.class);
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                if (activityManager != null) {
                    // Asking for Integer.MAX_VALUE entries returns every running service, so a
                    // match anywhere in the list is found.
                    List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                    // This stays true when the list is null or no entry's component equals the
                    // listener service, and that case leads to the re-enable path.
                    boolean notRunning = true;
                    if (runningServices != null) {
                        Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            } else if (iterator.next().service.equals(componentName)) {
                                notRunning = false;
                                break;
                            }
                        }
                    }
                    if (!notRunning) {
                        ApplicationDelegateManager.LOG.debug("Notification listener service is already running");
                    } else {
                        ApplicationDelegateManager.LOG.warn("Notification listener service is granted but not running, toggle it to activate.", null);
                        ComponentName componentName2 = new ComponentName(context, AppNotificationListenerService.class);
                        PackageManager packageManager = context.getPackageManager();
                        // Flags 2 then 1 set the component to disabled and then enabled; flag 1
                        // (DONT_KILL_APP) keeps the process alive. The disable must come first, or
                        // the system sees no change to react to.
                        packageManager.setComponentEnabledSetting(componentName2, 2, 1);
                        packageManager.setComponentEnabledSetting(componentName2, 1, 1);
                    }
                }
            }
        }
    }
}

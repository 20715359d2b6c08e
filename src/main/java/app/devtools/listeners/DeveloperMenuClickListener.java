/*
 * Listener with two roles that depend on what target holds. As a menu item listener it casts
 * target to DeveloperActivity and maps item ids to dialogs, cache clearing, a remote config
 * refresh, a test crash or developer screens. As a task success listener it casts target to
 * FirebaseMessaging, hands a received message's intent to NotificationIntentHandler and registers
 * a fresh listener for the next proxied notification data, forming a chain. Each instance
 * therefore works only in the role that matches its target.
 */
package app.devtools.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core2.TaskExecutor;

import app.core3.AppPrefs;

import app.torvetor.ThinkItemView;

import app.remoteconfig.FrcStatic;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigController;

import fancy.lib.ads.AdsDebugActivity;
import fancy.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import fancy.lib.applock.ui.activity.AppLockDeveloperActivity;
import fancy.lib.batteryinfo.ui.activity.BatteryDeveloperActivity;
import fancy.lib.common.glide.FancyCleanGlideModule;
import fancy.lib.mireria.ui.activity.MireRiaDeveloperActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancy.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;
import fancy.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import fancy.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import fancy.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;
import fancy.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import fancy.lib.main.ui.activity.developer.PushDeveloperActivity;
import fancy.lib.telsara.ui.activity.TelsaRaGuideActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserDeveloperActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelDeveloperActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelDeveloperActivity;

import messaging.NotificationIntentHandler;

public final class DeveloperMenuClickListener implements ThinkItemView.OnItemClickListener, OnSuccessListener {


    /**
     * Cast in each callback, so a target of the wrong type throws ClassCastException when that
     * callback runs.
     */
    public final Object target;

    public DeveloperMenuClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick(ThinkItemView itemView, int position, int itemId) {
        // The cast comes before the switch, so even ids with no case need a DeveloperActivity
        // target.
        DeveloperActivity activity = (DeveloperActivity) target;

        // Ids without a case fall to default and do nothing.
        switch (itemId) {
            case 1:
                DeveloperActivity.ChangeInstallTimeDialogFragment fragment = new DeveloperActivity.ChangeInstallTimeDialogFragment();
                fragment.show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment");

                break;
            case 2:
                // The stored value is passed as currentNumber in the fragment arguments;
                // DebugNumberDialogListener, built from this fragment type, is what stores a
                // picked value and kills the process.
                int currentNumber = AppPrefs.getUserRandomNumber(activity);
                DeveloperActivity.UserRandomNumberDialogFragment userRandomNumberFragment = new DeveloperActivity.UserRandomNumberDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("currentNumber", currentNumber);
                userRandomNumberFragment.setArguments(bundle);
                userRandomNumberFragment.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");

                break;
            case 6:
                activity.startActivity(new Intent(activity, MiscInfoDebugActivity.class));
                break;
            case 7:
                RemoteConfig remoteConfig = RemoteConfigController.getRemoteConfig();
                // Without a ready config the refresh only logs, and a fetch also needs FrcStatic
                // to be available with a non-null instance. The toast and delayed task follow in
                // every case, so the toast shows even when no fetch started.
                if (!remoteConfig.ready) {
                    RemoteConfig.LOG.d("Not ready. Skip refreshFromServer", null);
                } else if (FrcStatic.isAvailable() && FrcStatic.instance != null) {
                    FrcStatic.fetch();
                }
                Toast.makeText(activity, "Refreshing Firebase Remote Config...", Toast.LENGTH_SHORT).show();
                // The no-argument Handler binds to the calling thread's looper and runs the task
                // after 2000 ms, keeping the activity referenced until then.
                new Handler().postDelayed(new com.vungle.ads.internal.session.b_2(activity, 2), 2000L);
                break;
            case 103:

                // The toast is shown as soon as execute returns, not after the cache clear is
                // confirmed.
                TaskExecutor.execute(new FancyCleanGlideModule.ClearGlideCacheTask(activity), new Void[0]);
                Toast.makeText(activity, "Cleared!", Toast.LENGTH_SHORT).show();
                break;

            case 105:
                // Nothing in this method catches it, so the exception propagates out of the click
                // callback.
                throw new RuntimeException("Test crash");
            case 110:
                // These cases start a developer screen with an explicit intent and no extras.
                activity.startActivity(new Intent(activity, PermissionsDeveloperActivity.class));
                break;
            case 111:
                activity.startActivity(new Intent(activity, AdsDebugActivity.class));
                break;
            case 112:
                activity.startActivity(new Intent(activity, PushDeveloperActivity.class));
                break;
            case 209:
                activity.startActivity(new Intent(activity, DynamicHomeFeaturesDeveloperActivity.class));
                break;
            case 301:
                activity.startActivity(new Intent(activity, AppLockDeveloperActivity.class));
                break;
            case 303:
                activity.startActivity(new Intent(activity, AlvaVelDeveloperActivity.class));
                break;
            case 306:
                activity.startActivity(new Intent(activity, MireRiaDeveloperActivity.class));
                break;
            case 310:
                activity.startActivity(new Intent(activity, LicenseDeveloperActivity.class));
                break;
            case 311:
                activity.startActivity(new Intent(activity, AntivirusDeveloperActivity.class));
                break;
            case 312:
                activity.startActivity(new Intent(activity, MelmeRelDeveloperActivity.class));
                break;
            case 313:
                activity.startActivity(new Intent(activity, NotificationReminderDeveloperActivity.class));
                break;
            case 314:
                activity.startActivity(new Intent(activity, WebBrowserDeveloperActivity.class));
                break;
            case 316:
                activity.startActivity(new Intent(activity, BatteryDeveloperActivity.class));
                break;
            case 317:
                activity.startActivity(new Intent(activity, TelsaRaGuideActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(Object result) {
        // Only listeners built around a FirebaseMessaging can serve here; the result is cast to
        // CloudMessage.
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
        CloudMessage notification = (CloudMessage) result;
        // A null message stops the chain: nothing is handled and no further listener is attached.
        if (notification != null) {
            NotificationIntentHandler.handle(notification.getIntent());
            // Each handled message attaches a new listener to the next proxied notification
            // request through g, so fetching repeats until a null result arrives or a task fails.
            firebaseMessaging.d.rpc.getProxiedNotificationData().addOnSuccessListener(firebaseMessaging.g, new DeveloperMenuClickListener(firebaseMessaging));
        }
    }
}

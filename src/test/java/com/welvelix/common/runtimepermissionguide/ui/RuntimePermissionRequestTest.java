package com.welvelix.common.runtimepermissionguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import fancy.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

/**
 * The runtime permission request screen as the network speed test sends it when location is not
 * granted: it asks the system, the user refuses, it offers the app's settings page (the sender
 * asked for that suggestion), and the speed test screen hears "not granted" and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionRequestTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void refusedLocationOffersTheSettingsPageAndTheSenderCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // No permissions are granted here, so the speed test asks for location as soon as it
        // starts.
        PrepareNetworkSpeedTestActivity speed = Robolectric.buildActivity(PrepareNetworkSpeedTestActivity.class,
                new Intent(app, PrepareNetworkSpeedTestActivity.class)).setup().get();
        idle();
        Intent request = shadowOf(speed).getNextStartedActivity();
        assertEquals(RuntimePermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        // The sender asks for the settings suggestion, which is why a dialog follows the refusal.
        assertTrue(request.getBooleanExtra("show_suggestion_dialog", false));
        String[] asked = request.getStringArrayExtra("key_permission_groups");
        assertTrue(asked.length > 0);

        RuntimePermissionRequestActivity screen = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request)
                .setup().get();
        // Building the screen from the sender's own intent makes it make the system request at
        // once.
        ShadowActivity.PermissionsRequest system = shadowOf(screen).getLastRequestedPermission();
        // Each permission group asked for turns into one requested permission.
        assertEquals(asked.length, system.requestedPermissions.length);

        // The user refuses every permission.
        int[] refused = new int[system.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // No system dialog appears under Robolectric, so the refusal is fed straight to the
        // callback with the request's own code.
        screen.onRequestPermissionsResult(system.requestCode, system.requestedPermissions, refused);
        idle();
        // The sender closes on the refusal, before the suggestion dialog is answered.
        assertTrue(speed.isFinishing());

        AlertDialog suggest = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(suggest.isShowing());
        // The request screen stays open while the suggestion is showing and closes only after a
        // button is pressed.
        assertFalse(screen.isFinishing());
        suggest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is for this app, addressed by a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(suggest.isShowing());
        assertTrue(screen.isFinishing());
    }
}

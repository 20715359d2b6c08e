/*
 * Maps a feature key to the screen that opens it, so callers can route by string. routeFeature
 * logs the key and tests it against a fixed set of names without regard to case. The first match
 * issues its launch and returns true, and an unknown key returns false. Most branches pass the
 * activity and a target activity class to u8_2.b. App lock, antivirus with a package, the secure
 * browser and christmas_sale use their own calls instead, and only the antivirus branch reads the
 * bundle.
 */
package app.core3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.impl.u8_2;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;
import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import fancy.lib.cysarel.ui.activity.CysaRelActivity;
import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;
import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import fancy.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.main.ui.activity.ChristmasSaleActivity;
import fancy.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancy.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import fancy.lib.jalrivia.ui.activity.JalriViaWelcomeActivity;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;
import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;
import fancy.lib.toolbar.ui.activity.FlashlightActivity;
import fancy.lib.toolbar.ui.activity.ToolbarSettingActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import app.core2.Logger;

import app.applock.AppLockManager;

public final class FeatureRouter {
    /**
     * Shared by every routeFeature call; each call logs its key here before any matching.
     */
    public static final Logger log;

    static {
        log = Logger.forClass(FeatureRouter.class);
    }

    /**
     * Keys are matched with String.equalsIgnoreCase, so "JUNK_CLEAN" routes like "junk_clean", and
     * a null key matches nothing and returns false. The activity is both the starting point and
     * the context of each launch. Returns true once a launch has been issued and false when no
     * branch took the key.
     */
    public static boolean routeFeature(final String s, final Activity activity, final Bundle bundle) {
        final String message = "==> routeFeature, toFeature: " + s;
        FeatureRouter.log.info(message);
        if ("junk_clean".equalsIgnoreCase(s)) {
            // This key and most below follow one pattern: hand the activity and a target class to
            // u8_2.b, then report success.
            u8_2.b(activity, PrepareScanJunkActivity.class);
            return true;
        }
        if ("notification_cleaner".equalsIgnoreCase(s)) {
            u8_2.b(activity, TelsaRaMainActivity.class);
            return true;
        }
        if ("app_lock".equalsIgnoreCase(s)) {
            AppLockManager.getInstance(activity).getClass();
            // app_lock names no target class here; what opens is left to
            // AppLockManager.openAppLock.
            AppLockManager.openAppLock(activity);
            return true;
        }
        if ("toolbar".equalsIgnoreCase(s)) {
            u8_2.b(activity, ToolbarSettingActivity.class);
            return true;
        }
        if ("game_assistant".equalsIgnoreCase(s)) {
            u8_2.b(activity, SelmeMexMainActivity.class);
            return true;
        }
        if ("similar_photos".equalsIgnoreCase(s)) {
            u8_2.b(activity, AlvaVelMainActivity.class);
            return true;
        }
        if ("wifi_security".equalsIgnoreCase(s)) {
            u8_2.b(activity, WifiSecurityMainActivity.class);
            return true;
        }
        if ("app_diary".equalsIgnoreCase(s)) {
            u8_2.b(activity, CysaRelActivity.class);
            return true;
        }
        if ("clipboard_manager".equalsIgnoreCase(s)) {
            u8_2.b(activity, ClipboardManagerActivity.class);
            return true;
        }
        if ("antivirus".equalsIgnoreCase(s)) {
            // A null bundle means no package was named, so routing falls back to
            // PrepareScanVirusActivity instead of the per-package screen below.
            if (bundle == null) {
                u8_2.b(activity, PrepareScanVirusActivity.class);
                return true;
            }
            final String string = bundle.getString("avsa://package_name");
            // A bundle whose package name is missing or empty opens nothing. Control leaves this
            // branch, skips the else block and reaches return false.
            if (!TextUtils.isEmpty(string)) {
                final Logger antivirusLog = AntivirusAppsActivity.LOG5;
                // Built by hand rather than through u8_2.b, so the package name can ride along as
                // an extra under the same key it arrived with.
                final Intent intent = new Intent(activity, AntivirusAppsActivity.class);
                intent.putExtra("avsa://package_name", string);
                activity.startActivity(intent);
                return true;
            }
        }
        else {
            // Reached only when the key is not "antivirus". The keys below are all distinct, so
            // reordering these branches changes no result.
            if ("torch".equalsIgnoreCase(s)) {
                u8_2.b(activity, FlashlightActivity.class);
                return true;
            }
            if ("secure_browser".equalsIgnoreCase(s)) {
                // The secure browser also bypasses u8_2.b: it adds one flag bit to its own intent
                // and starts it directly from the activity.
                final Intent intent2 = new Intent(activity, WebBrowserActivity.class);
                intent2.addFlags(67108864);
                activity.startActivity(intent2);
                return true;
            }
            if ("app_manager".equalsIgnoreCase(s)) {
                u8_2.b(activity, AppManagerActivity.class);
                return true;
            }
            if ("big_files_cleaner".equalsIgnoreCase(s)) {
                u8_2.b(activity, ScanElviFenActivity.class);
                return true;
            }
            if ("christmas_sale".equalsIgnoreCase(s)) {
                ChristmasSaleActivity.start(activity, true);
                return true;
            }
            if ("network_traffic".equalsIgnoreCase(s)) {
                u8_2.b(activity, NetworkTrafficMainActivity.class);
                return true;
            }
            if ("device_status".equalsIgnoreCase(s)) {
                u8_2.b(activity, DeviceStatusActivity.class);
                return true;
            }
            if ("permission_manager".equalsIgnoreCase(s)) {
                u8_2.b(activity, PermissionManagerMainActivity.class);
                return true;
            }
            if ("whatsapp_cleaner".equalsIgnoreCase(s)) {
                u8_2.b(activity, MelmeRelMainActivity.class);
                return true;
            }
            if ("duplicate_files".equalsIgnoreCase(s)) {
                u8_2.b(activity, DuplicateFilesMainActivity.class);
                return true;
            }
            if ("screenshot_cleaner".equalsIgnoreCase(s)) {
                u8_2.b(activity, ScreenshotMainActivity.class);
                return true;
            }
            if ("empty_folder_cleaner".equalsIgnoreCase(s)) {
                u8_2.b(activity, EmptyFolderMainActivity.class);
                return true;
            }
            if ("battery_info".equalsIgnoreCase(s)) {
                u8_2.b(activity, BatteryInfoMainActivity.class);
                return true;
            }
            if ("network_speed_test".equalsIgnoreCase(s)) {
                u8_2.b(activity, PrepareNetworkSpeedTestActivity.class);
                return true;
            }
            if ("recent_apps".equalsIgnoreCase(s)) {
                u8_2.b(activity, RecentAppMainActivity.class);
                return true;
            }
            if ("photo_compress".equalsIgnoreCase(s)) {
                u8_2.b(activity, JalriViaWelcomeActivity.class);
                return true;
            }
            // Either of the two keys lands on the same screen; there is no separate target for the
            // _result variant.
            if ("video_compress".equalsIgnoreCase(s) || "video_compress_result".equalsIgnoreCase(s)) {
                u8_2.b(activity, VideoCompressMainActivity.class);
                return true;
            }
        }
        // Reached for unknown or null keys and for an antivirus request whose bundle lacks a
        // package name; nothing is started in these cases.
        return false;
    }
}

/*
 * Holds the PermissionManager singleton, its config and a static ROM-specific PermissionUtil.
 * resolveImpl probes device properties in a fixed order. It instantiates the first matching guide
 * and caches it in the static impl field for every later call. getConfig guards access to config,
 * which must be assigned before use.
 */
package app.permission2;

import android.os.Build;
import android.text.TextUtils;

import app.core3.FeatureToggles;
import app.permissionguide.AndroidPermissionUtil;
import app.permissionguide.FallbackPermissionUtil;
import app.permissionguide.MiuiPermissionUtil;
import app.permissionguide.OnePlusPermissionUtil;
import app.permissionguide.OppoPermissionUtil;
import app.permissionguide.SamsungPermissionGuide;
import app.permissionguide.VivoPermissionGuide;
import app.servicestarter.AppUtils;

import config.ConfigSource;

import devicecheck.OppoCheck;
import devicecheck.SamsungCheck;
import devicecheck.SdkCheck;

public final class PermissionManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile PermissionManager instance;
    public static PermissionUtil impl;

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    // Picks the permission guide matching the device's ROM and caches it.
    public static PermissionUtil resolveImpl() {
        // Once set, impl is returned without re-probing the device.
        if (impl != null) {
            return impl;
        }
        // Order matters: the first matching check wins, so a device matching Samsung is never
        // tested against the later brands.
        if (SamsungCheck.matches()) {
            impl = new SamsungPermissionGuide();
        } else if (AppUtils.getSystemProperty("ro.build.display.id").toLowerCase().contains("oneplus")) {
            impl = new OnePlusPermissionUtil();
        } else if (!TextUtils.isEmpty(AppUtils.getSystemProperty("ro.miui.ui.version.name"))) {
            impl = new MiuiPermissionUtil();
        } else if (!TextUtils.isEmpty(AppUtils.getSystemProperty("ro.build.version.opporom"))) {
            OppoPermissionUtil oppoUtil = new OppoPermissionUtil();
            // Parses the ROM version; stays false below version 3 and for exactly 3.0.0.
            boolean newVersion = false;
            Integer zero = 0;
            try {
                // The lowercased version has every v removed and is split on dots. Examples:
                // V3.0.0 gives false, V3.0.1 true, V3.2 true, V5.0 true, V2.1 false, and 3.0 true
                // because it has no third part. A non-numeric part throws NumberFormatException,
                // which is logged and leaves false.
                String[] parts = AppUtils.getSystemProperty("ro.build.version.opporom").toLowerCase().replace("v", "")
                        .split("\\.");
                int length = parts.length;
                int i = 0;
                while (true) {
                    if (i < length) {
                        Integer part = Integer.valueOf(parts[i]);
                        if (i != 0) {
                            if (i != 1 || part.intValue() == 0) {
                                i++;
                                continue;
                            }
                            if (part.compareTo(zero) <= 0) {
                                break;
                            }
                        } else {
                            if (part.intValue() == 3) {
                                i++;
                                continue;
                            }
                            if (part.compareTo(Integer.valueOf(3)) <= 0) {
                                break;
                            }
                        }
                    } else if (length > 2 && Integer.valueOf(parts[2]).compareTo(zero) <= 0) {
                        break;
                    }
                    newVersion = true;
                    break;
                }
            } catch (Exception e) {
                OppoCheck.log.d(null, e);
            }
            oppoUtil.newVersion = newVersion;
            impl = oppoUtil;
        } else if (Build.MODEL.contains("vivo") || Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            impl = new VivoPermissionGuide();
        } else if (SdkCheck.matches()) {
            impl = new AndroidPermissionUtil();
        } else {
            impl = new FallbackPermissionUtil();
        }
        return impl;
    }

    /**
     * Stays null until assigned externally; getConfig refuses access until then.
     */
    public FeatureToggles.PermissionSlide config;

    public final ConfigSource getConfig() {
        if (config == null) {
            throw new IllegalStateException("Call init first!");
        }
        return config;
    }
}

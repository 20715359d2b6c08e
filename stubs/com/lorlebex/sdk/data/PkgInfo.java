// Stands in for the AV engine SDK (com.lorlebex.sdk): one installed package handed to the engine.
package com.lorlebex.sdk.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * An installed package to scan: its name, APK path and APK MD5.
 */
public class PkgInfo {
    public String packageName;
    public String apkPath;
    public String md5;

    public PkgInfo() {
    }

    /**
     * The package as the engine's scan request carries it.
     */
    public JSONObject toJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("pn", packageName);
            json.put("md5", md5);
            if (apkPath != null) {
                json.put("sz", new File(apkPath).length());
            }
        } catch (JSONException e) {
            // keys are fixed and values plain, so put does not fail
        }
        return json;
    }
}

/*
 * Supplies the package names of apps recommended for locking. They are read from a bundled JSON
 * resource into a cached list held by a lazily created singleton. A fixed list of five packages is
 * the fallback when the resource gives nothing or cannot be read.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import fancybattery.clean.security.phonemaster.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;

import app.common.CollectionUtils2;
import app.core2.Logger;
import util.IoUtils;
import lockmodel.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LockAppsProvider {
    @SuppressLint("StaticFieldLeak")
    public static LockAppsProvider instance;

    public static final Logger log = Logger.forClass(LockAppsProvider.class);


    public Context context;
    /**
     * Cache of AppInfo entries filled by loadRecommendedLockApps. That same list object is handed
     * back to callers.
     */
    public ArrayList lockApps;


    public static LockAppsProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (LockAppsProvider.class) {
                if (instance == null) {
                    LockAppsProvider p = new LockAppsProvider();
                    p.context = context.getApplicationContext();
                    p.lockApps = new ArrayList();

                    instance = p;
                }
            }
        }
        return instance;
    }


    /**
     * Builds a new list on every call and never stores it in the cache, so after a fallback the
     * next call tries the resource again.
     */
    public static ArrayList getDefaultLockApps() {
        ArrayList apps = new ArrayList();
        apps.add(new AppInfo("com.facebook.katana"));
        apps.add(new AppInfo("com.tencent.mm"));
        apps.add(new AppInfo("com.whatsapp"));
        apps.add(new AppInfo("com.facebook.orca"));
        apps.add(new AppInfo("com.tencent.mobileqq"));
        return apps;
    }

    public final ArrayList loadRecommendedLockApps() {
        BufferedReader bis = null;

        ArrayList appInfoList = lockApps;
        // Only an empty cache triggers a read; once the list is filled, later calls return it
        // directly.
        if (CollectionUtils2.isEmptyCollection(appInfoList)) {
            StringWriter sw = null;
            try {
                bis = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.recommend_to_lock)));
                sw = new StringWriter();
                // Reads the whole resource into memory, 1024 chars at a time, decoded in the
                // default charset.
                char[] data = new char[1024];
                while (true) {
                    int numRead = bis.read(data);
                    if (numRead == -1) {
                        break;
                    }
                    sw.write(data, 0, numRead);
                }

                // Expects an object whose "apps" array holds strings, and skips empty ones. For
                // example, {"apps":["a","","b"]} adds two entries, a and b.
                JSONObject root = new JSONObject(sw.toString());
                JSONArray array = root.getJSONArray("apps");
                int len = array.length();

                for (int i = 0; i < len; i = i + 1) {
                    String s = array.getString(i);
                    if (!TextUtils.isEmpty(s)) {
                        appInfoList.add(new AppInfo(s));
                    }
                }

                if (CollectionUtils2.isEmptyCollection(appInfoList)) {
                    log.error("Get empty lock apps from json file", null);
                    return getDefaultLockApps();
                }
            } catch (JSONException | IOException ex) {
                log.error("Get recommend to lock apps from json file failed", ex);
                // Clears any entries added before the failure, so the next call reads the resource
                // again instead of returning a partial list.
                appInfoList.clear();
                return getDefaultLockApps();
            } finally {
                // Closes both readers on every path, including the early returns above.
                IoUtils.close(bis);
                IoUtils.close(sw);
            }
        }

        return appInfoList;
    }
}

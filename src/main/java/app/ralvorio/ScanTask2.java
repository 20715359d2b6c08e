/*
 * Runs one scan pass for a list of package records, reporting each step through the scanner's
 * postMessage. When a network is present it first verifies the API key with a POST, skipping the
 * POST while a stored expiry time is still in the future. It then serves packages from the local
 * DAO cache, removes them from the caller's list and sends only the rest to the cloud scan
 * endpoint. The cached and cloud results are merged and posted once at the end. The task only
 * works while the scanner has no callback yet, and it keeps the expiry and host URL in shared
 * preferences.
 */
package app.ralvorio;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.db.AppInfoDao;
import app.lorlebex.db.AppStore;
import app.lorlebex.db.AppStoreManager;
import app.storage.DbManager;
import com.lorlebex.sdk.data.PkgInfo;
import com.lorlebex.sdk.data.ThreatInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import scan.AppScanListener;

/**
 * describe：校验 API key 后先查本地缓存，再进行云端扫描
 */
public final class ScanTask2 implements Runnable {
    public final CloudScanner scanner;

    public final AppScanListener callback;

    public final ArrayList items;

    /**
     * Stores references only; the list passed in is later changed in place by run.
     */
    public ScanTask2(CloudScanner cloudScanner, AppScanListener appScanListener, ArrayList arrayList) {
        this.scanner = cloudScanner;
        this.callback = appScanListener;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        CloudScanner cloudScanner = this.scanner;
        // When the scanner already holds a callback, run does nothing at all. Otherwise it claims
        // the scanner by storing this task's callback.
        if (cloudScanner.callback == null) {
            cloudScanner.callback = this.callback;
            ArrayList list = this.items;
            cloudScanner.postMessage(2, list);
            int readTimeout = cloudScanner.socketTimeout;
            int connectTimeout = cloudScanner.connectionTimeout;
            Context context = cloudScanner.context;
            ItemListHolder result = null;
            scan:
            {
                // Key verification happens only when a network is present. When offline, run goes
                // straight to the cache lookup.
                if (VerifyClient.isNetworkAvailable(context)) {
                    // 校验 API key，失败时重试
                    int retries = 3;
                    int responseCode;
                    while (true) {
                        if (retries < 0) {
                            responseCode = 0;
                            break;
                        }
                        retries--;
                        try {
                            long keyExpire = context.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", 0).getLong("key_expire", 0L);
                            // The expiry is held in epoch seconds and defaults to 0, so the first
                            // run always verifies. Before the expiry, the code takes the branch
                            // that sets 200 and sends no request.
                            if (System.currentTimeMillis() / 1000 >= keyExpire) {
                                String string = context.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", 0).getString("host_url", "https://sla-intl.lorlebex.com/");
                                URLConnection openConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(string + "verify").openConnection());
                                String apiKey = ApiKeys.getApiKey(context);
                                HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                                httpURLConnection.setRequestMethod("POST");
                                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                                httpURLConnection.setRequestProperty("Accept", "application/json");
                                httpURLConnection.setRequestProperty("X-TL-APIKEY", apiKey);
                                httpURLConnection.setConnectTimeout(connectTimeout);
                                httpURLConnection.setReadTimeout(readTimeout);
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("host_pkg_name", context.getPackageName());
                                jSONObject.put("hcs", cloudScanner.getSigningCertHash());
                                jSONObject.toString();
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));
                                bufferedWriter.write(jSONObject.toString());
                                bufferedWriter.close();
                                responseCode = httpURLConnection.getResponseCode();
                                if (responseCode == 200) {
                                    String headerField = httpURLConnection.getHeaderField("Cache-Control");
                                    // Cache-Control such as "max-age=3600" splits on "=" to give
                                    // 3600, which is added to the current seconds: now 1000000
                                    // gives key_expire 1003600. A 200 response without "=" leaves
                                    // the expiry unchanged, so the next run verifies again.
                                    if (headerField.contains("=")) {
                                        long expireAt = (long) Integer.valueOf(headerField.split("=")[1]).intValue() + (System.currentTimeMillis() / 1000);
                                        SharedPreferences.Editor edit = context.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", 0).edit();
                                        edit.putLong("key_expire", expireAt);
                                        edit.commit();
                                        ((AppInfoDao) DbManager.getInstance(context).dao).onApiKeyVerified();
                                    }
                                }
                            } else {
                                responseCode = 200;
                            }
                        } catch (Exception e) {
                            Exception exc = e;
                            exc.printStackTrace();
                            Log.w("TL", "Verify API key error:" + exc.getMessage());
                            continue;
                        }
                        break;
                    }
                    // A 403 posts error 8 and any other non-200 status posts error 12. Both paths
                    // skip the cache and the cloud scan, so result stays null and no final message
                    // 5 is sent.
                    if (responseCode == 403) {
                        cloudScanner.postMessage(4, Integer.valueOf(8));
                        break scan;
                    }
                    if (responseCode != 200) {
                        cloudScanner.postMessage(4, Integer.valueOf(12));
                        break scan;
                    }
                }
                // An empty list skips all work, leaving result null and posting nothing further.
                if (list.size() != 0) {
                    list.size();
                    list.size();
                    result = new ItemListHolder();
                    ArrayList cachedResults = new ArrayList();
                    ArrayList cachedItems = new ArrayList();
                    for (Object item : list) {
                        PkgInfo pkgInfo = (PkgInfo) item;
                        try {
                            // A cached entry counts as done only when its score is 0 or more, and
                            // each such entry is posted at once with message 3. A lookup exception
                            // is swallowed, which leaves that package for the cloud scan.
                            ThreatInfo cached = ((AppInfoDao) DbManager.getInstance(context).dao).queryAppInfo(pkgInfo);
                            if (cached != null && cached.score >= 0) {
                                cachedResults.add(cached);
                                cachedItems.add(pkgInfo);
                                cloudScanner.postMessage(3, cached);
                            }
                        } catch (Exception e2) {
                            e2.getMessage();
                        }
                    }
                    if (!cachedItems.isEmpty()) {
                        // The removal runs after the loop above, not inside it, so the list is not
                        // changed while it is being iterated. The caller's list is changed in
                        // place, and the cloud request covers only the packages left in it.
                        for (Object remove : cachedItems) {
                            list.remove((PkgInfo) remove);
                        }
                    }
                    // result.items stays null when nothing was cached, and the merge step below
                    // uses that to choose between appending and replacing.
                    if (!cachedResults.isEmpty()) {
                        result.items = cachedResults;
                    }
                    cachedResults.size();
                    list.size();
                    if (list.size() != 0) {
                        // Network is checked again, because an offline start skipped verification
                        // and reached this point. Here being offline posts error 6, and the final
                        // message then carries only the cached results.
                        boolean networkAvailable = VerifyClient.isNetworkAvailable(context);

                        if (!networkAvailable) {
                            Log.w("TL", "No network, return without cloud scan");
                            cloudScanner.postMessage(4, Integer.valueOf(6));
                        } else {
                            cloudScanner.cancelled = Boolean.FALSE;
                            ItemListHolder itemListHolder = new ItemListHolder();
                            new ArrayList();
                            try {
                                if (cloudScanner.baseUrl == null || cloudScanner.region == null) {
                                    // The exception is caught below, and toErrorCode turns it into
                                    // the value posted with message 4.
                                    throw new ErrorCodeException(1);
                                }
                                JSONArray jSONArray = new JSONArray();
                                for (Object obj2 : list) {
                                    jSONArray.put(((PkgInfo) obj2).toJson(context));
                                }
                                JSONObject jSONObject2 = new JSONObject();
                                cloudScanner.putAppInfo(jSONObject2);
                                jSONObject2.put("pks", jSONArray);
                                jSONObject2.getString("pks");
                                cloudScanner.putDeviceInfo(jSONObject2);
                                VerifyClient verifyClient = new VerifyClient(context, connectTimeout, readTimeout);
                                String apiVersion = context.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", 0).getString("sdk_info_api_version", "5");
                                cloudScanner.putExifInfo(jSONObject2);
                                // baseUrl is reloaded from preferences just before the request.
                                // With the default version "5", the request path ends in
                                // "v5/virus/scan".
                                cloudScanner.baseUrl = context.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", 0).getString("host_url", "https://sla-intl.lorlebex.com/");
                                jSONObject2.toString();
                                ArrayList scanResults = verifyClient.sendScan(cloudScanner.baseUrl + "v" + apiVersion + "/virus/scan", jSONObject2.toString(), list);
                                // An empty response leaves itemListHolder.items null, so no cloud
                                // results are merged.
                                if (!scanResults.isEmpty()) {
                                    scanResults.size();
                                    // The extra-info flag is set only when putExifInfo added an
                                    // "exif" key and the scan returned results.
                                    if (jSONObject2.has("exif")) {
                                        SharedPreferences.Editor edit2 = context.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", 0).edit();
                                        edit2.putBoolean("extra_info_sent", true);
                                        edit2.commit();
                                    }
                                    ArrayList interestList = new ArrayList();
                                    Iterator it = scanResults.iterator();
                                    while (true) {
                                        if (it.hasNext()) {
                                            ThreatInfo appInfo = (ThreatInfo) it.next();
                                            // Cancellation is checked before each result. On
                                            // cancel, message 7 is posted and the holder is
                                            // nulled, so no cloud results reach the final list.
                                            // Results already posted with message 3 stay posted,
                                            // and the interest list and the trigger are then
                                            // skipped.
                                            if (cloudScanner.cancelled) {
                                                cloudScanner.postMessage(7, 0);
                                                itemListHolder = null;
                                                break;
                                            }
                                            if (appInfo.interest == 1) {
                                                interestList.add(appInfo);
                                            }
                                            CloudScanner.checkEicar(appInfo);
                                            cloudScanner.postMessage(3, appInfo);
                                        } else {
                                            // Results with interest 1 are saved in one batch after
                                            // every result has been posted.
                                            if (interestList.size() > 0) {
                                                InterestListStore.saveInterestList(context, interestList);
                                            }
                                            AppInfoDao dbHelper = (AppInfoDao) DbManager.getInstance(context).dao;
                                            // The trigger is dropped and created again on each
                                            // completed scan. After each insert, once the count
                                            // passes 500, it deletes the rows with the lowest _id:
                                            // with 503 rows, the three oldest go.
                                            dbHelper.database.execSQL("DROP TRIGGER if exists delete_app_info");
                                            // 限制 table_appinfo 最多保留 500 条记录
                                            String format = String.format("CREATE TRIGGER if not exists delete_app_info AFTER INSERT ON table_appinfo WHEN (select count(*) from table_appinfo) > %1$s BEGIN DELETE FROM table_appinfo WHERE table_appinfo._id IN  (SELECT table_appinfo._id FROM table_appinfo ORDER BY table_appinfo._id limit (select count(*) -%1$s from table_appinfo )); END", String.valueOf(500L));
                                            dbHelper.database.execSQL(format);
                                            AppStore appStore = AppStoreManager.getInstance(context).store;
                                            // The writable database is opened lazily the first
                                            // time; the row count read after it is not used.
                                            if (appStore.database == null) {
                                                appStore.database = appStore.helper.getWritableDatabase();
                                            }
                                            DatabaseUtils.queryNumEntries(appStore.database, "simplifiedapp");
                                            // Items are assigned as the last step of the try, so
                                            // any earlier exception leaves them null and no cloud
                                            // results are merged.
                                            itemListHolder.items = scanResults;
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e22) {
                                e22.getLocalizedMessage();
                                // Any exception in the cloud step is reported as message 4, and
                                // cached results are still delivered below.
                                cloudScanner.postMessage(4, CloudScanner.toErrorCode(e22));
                            }
                            if (itemListHolder != null) {
                                List newItems = itemListHolder.items;
                                if (newItems != null) {
                                    newItems.size();
                                    // When the cache had hits, the cloud results are appended to
                                    // that list. Otherwise the holder replaces result: 2 cached
                                    // plus 3 cloud results give one message 5 with 5 items.
                                    List existingItems = result.items;
                                    if (existingItems != null) {
                                        existingItems.addAll(itemListHolder.items);
                                    } else {
                                        result = itemListHolder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Message 5 is sent only when some results exist, so an error with no cache hits ends
            // without it.
            if (result != null) {
                ArrayList resultItems = result.items;
                if (resultItems != null) {
                    cloudScanner.postMessage(5, resultItems);
                }
            }
        }
    }

}

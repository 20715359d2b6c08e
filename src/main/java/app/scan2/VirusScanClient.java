package app.scan2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core2.HttpClientFactory;
import app.core2.Logger;
import app.model2.ApkFileInfo;
import app.model2.CountInfo;
import app.model2.DetailInfo;
import app.remoteconfig.RemoteConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The cloud scan server's client: asks for the verdicts of app MD5s, reports apps that the local
 * engines flagged, and fetches the latest virus pattern. The server address is a setting ("virus_scan"
 * preferences key "scan_server_url", else the remote config value "VirusScanServerUrl"); without
 * one, or without network, every call fails (IOException), which the callers treat as an error.
 */
public final class VirusScanClient {
    public static final Logger LOG = Logger.create(VirusScanClient.class);
    public static final String PREFS = "virus_scan";
    public static final String KEY_SERVER_URL = "scan_server_url";
    /**
     * Body type of every request sent to the scan server.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final Context context;

    public VirusScanClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The configured server address without a trailing slash, null when none is set. */
    public String getServerUrl() {
        // The stored setting wins over the remote config value, and an empty string counts as
        // unset.
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String url = preferences == null ? null : preferences.getString(KEY_SERVER_URL, null);
        if (TextUtils.isEmpty(url)) {
            url = RemoteConfig.getInstance().getString("VirusScanServerUrl", null);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private JSONObject call(Request.Builder builder, String path) throws IOException {
        String server = getServerUrl();
        if (server == null) {
            throw new IOException("No virus scan server configured");
        }
        // A fresh client comes from the factory for each call.
        OkHttpClient client = HttpClientFactory.create();
        // The response, and with it the body, is closed on every path, including each thrown
        // IOException.
        try (Response response = client.newCall(builder.url(server + path).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body is an error, whatever the body holds.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Scan server answered " + response.code() + " for " + path);
            }
            try {
                // A parse error becomes an IOException, so callers handle one error type.
                return new JSONObject(body.string());
            } catch (JSONException e) {
                throw new IOException("Bad answer from scan server for " + path, e);
            }
        }
    }

    /** Verdicts by MD5 (virus name and score); MD5s the server does not know are left out. */
    public Map<String, CountInfo> queryScanResults(List<String> md5s) throws IOException {
        JSONObject request = new JSONObject();
        try {
            request.put("md5s", new JSONArray(md5s));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        JSONObject answer = call(new Request.Builder().post(RequestBody.create(request.toString(), JSON)), "/v1/scan/query");
        Map<String, CountInfo> results = new HashMap<>();
        JSONObject items = answer.optJSONObject("results");
        if (items == null) {
            return results;
        }
        // Walks the requested MD5s, not the answer's keys, so extra keys in the answer are
        // ignored.
        for (String md5 : md5s) {
            JSONObject item = items.optJSONObject(md5);
            if (item != null) {
                CountInfo info = new CountInfo();
                // A missing virus_name gives null, and a missing score gives 0.
                info.label = item.optString("virus_name", null);
                info.total = item.optInt("score", 0);
                results.put(md5, info);
            }
        }
        LOG.debug("Scan server knows " + results.size() + " of " + md5s.size() + " apps");
        return results;
    }

    /** Reports apps flagged on the device; true when the server took them. */
    public boolean uploadScanRecords(List<DetailInfo> records) throws IOException {
        JSONArray array = new JSONArray();
        try {
            for (DetailInfo record : records) {
                JSONObject item = new JSONObject();
                item.put("package_name", record.label);
                item.put("md5", record.packageName);
                item.put("score", record.count);
                item.put("virus_name", record.source);
                item.put("signature", record.installer);
                item.put("version_name", record.versionName);
                array.put(item);
            }
            JSONObject request = new JSONObject().put("records", array);
            JSONObject answer = call(new Request.Builder().post(RequestBody.create(request.toString(), JSON)), "/v1/scan/report");
            // Success needs code 0 in the answer; a missing code reads as -1, meaning not taken.
            return answer.optInt("code", -1) == 0;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The latest virus pattern: type 0 with the pattern when the server has a newer one than the
     * stored version, 1 when there is nothing newer, 2 on any error (no server, no network, bad
     * answer).
     */
    public ApkFileInfo fetchLatestPattern() {
        ApkFileInfo info = new ApkFileInfo();
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With no stored version, any server version above 0 counts as newer. This method never
        // writes the stored version.
        int current = preferences == null ? 0 : preferences.getInt("pattern_version_code", 0);
        try {
            JSONObject answer = call(new Request.Builder().get(), "/v1/pattern/latest?version_code=" + current);
            int versionCode = answer.optInt("version_code", 0);
            String pattern = answer.optString("pattern", null);
            // An equal or older version, or an empty pattern, means nothing newer (type 1).
            if (versionCode <= current || TextUtils.isEmpty(pattern)) {
                info.type = 1;
                return info;
            }
            info.type = 0;
            info.versionCode = versionCode;
            info.versionName = answer.optString("version_name", null);
            info.versionDate = answer.optLong("version_date", 0L);
            info.patternData = pattern;
        } catch (IOException e) {
            LOG.error("Fail to fetch the latest pattern", e);
            info.type = 2;
        }
        return info;
    }
}

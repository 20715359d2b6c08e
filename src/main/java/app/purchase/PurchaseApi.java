/*
 * Client for the store's purchase API. trackPurchase and verifyPurchase each build a form of order
 * details, the advertising id and the cached Firebase user id. Each POSTs that form synchronously
 * with OkHttp to a path under getApiBaseUrl and reads a JSON reply. verifyPurchase also adds the
 * addCommonParams device and app fields and turns the reply into a LicenseRecord. Both calls block
 * on the network and on Firebase, and both close the response on every path.
 */
package app.purchase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.facebook.appevents.a0_2;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.api.ApiException;
import maps.MapBuilder;
import app.core2.BaseApplication;
import app.core2.DeviceIdProvider;
import app.core2.HttpClientFactory;
import app.core2.Logger;
import app.core2.TaskExecutor;
import app.license.LicenseRecord;
import app.license.VerifyRequest;
import app.remoteconfig.NativeAdProvider;
import app.remoteconfig.RemoteConfig;
import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.servicestarter.LocaleUtils;
import app.callbacks.StringUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public final class PurchaseApi {
    public static volatile PurchaseApi instance;
    public static final Logger LOG = new Logger("ThinkPurchaseApi");
    /**
     * Application context, so holding it does not keep an activity alive.
     */
    public final Context context;

    public PurchaseApi(BaseApplication application) {
        this.context = application.getApplicationContext();
    }

    /**
     * Uses the test host only when staging is allowed and the "main" preferences have
     * use_staging_server set. Otherwise it uses the remote-config host, falling back to the
     * built-in production host, and joins it with the https scheme and the /api path.
     */
    public static String getApiBaseUrl() {
        String host;
        boolean useStaging = false;
        if (TaskExecutor.isStagingAllowed()) {
            SharedPreferences sharedPreferences = TaskExecutor.config.owner.context.getSharedPreferences("main", 0);
            if (sharedPreferences != null) {
                useStaging = sharedPreferences.getBoolean("use_staging_server", false);
            }
        }
        if (useStaging) {
            host = "store-test.vendor.example";
        } else {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            host = remoteConfig.getString(remoteConfig.resolveKey("com_StoreApiServerHostName"), "store.vendor.example");
        }
        return StringUtils.concat("https://", host, "/api");
    }

    /**
     * Adds device and app fields to the given map, overwriting keys of the same name; a missing
     * package version leaves app_version and app_version_code as empty strings.
     */
    public final void addCommonParams(HashMap map) {
        Context context = this.context;
        AppUtils.VersionInfo versionInfo = AppUtils.getVersionInfo(context, context.getPackageName());
        map.put("dcid", DeviceIdProvider.getDeviceId(context));
        map.put("region", AppUtils.getCountryCode(context));
        // Language and country joined by an underscore, for example "en" and "US" give "en_US".
        map.put("language", ByteFormatter.orDefault(LocaleUtils.getLocale().getLanguage() + "_" + LocaleUtils.getLocale().getCountry(), ""));
        map.put("device_model", ByteFormatter.orDefault(Build.MODEL, ""));
        map.put("os_version", ByteFormatter.orDefault(Build.VERSION.RELEASE, ""));
        String versionCode = "";
        String versionName;
        if (versionInfo == null) {
            versionName = "";
        } else {
            versionName = versionInfo.versionName;
        }
        map.put("app_version", versionName);
        if (versionInfo != null) {
            versionCode = String.valueOf(versionInfo.versionCode);
        }
        map.put("app_version_code", versionCode);
        map.put("platform", "android");
        map.put("market", "google_play");
    }

    /**
     * Returns false without any request when orderId or payKey is empty or payMethod is 0. Returns
     * true only for an HTTP 200 reply whose body parses as JSON. Network failures propagate as
     * IOException, and malformed JSON returns false.
     */
    public final boolean trackPurchase(int payMethod, String orderId, String payKey) throws IOException {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payKey) || payMethod == 0) {
            return false;
        }
        OkHttpClient client = HttpClientFactory.create();
        HashMap hashMap = new HashMap();
        Context context = this.context;
        hashMap.put("package_name", context.getPackageName());
        hashMap.put("email", ByteFormatter.orDefault(null, ""));
        hashMap.put("order_id", ByteFormatter.orDefault(orderId, ""));
        hashMap.put("pay_key", ByteFormatter.orDefault(payKey, ""));
        String payMethodName;
        // Pay methods 1 to 4 map to the server's names; any other nonzero value reaches throw
        // null, which raises a NullPointerException before any request is sent.
        if (payMethod == 1) {
            payMethodName = "alipay";
        } else if (payMethod == 2) {
            payMethodName = "play_subs";
        } else if (payMethod == 3) {
            payMethodName = "play_inapp";
        } else if (payMethod == 4) {
            payMethodName = "wechat_pay";
        } else {
            throw null;
        }
        hashMap.put("pay_method", ByteFormatter.orDefault(payMethodName, ""));
        // Ensures AppUtils is initialized.
        Logger appUtilsLog = AppUtils.LOG;
        hashMap.put("device_uuid", ByteFormatter.orDefault(Settings.Secure.getString(context.getContentResolver(), "android_id"), ""));
        GoogleIdHelper.getInstance();
        String advertisingId = GoogleIdHelper.getAdvertisingId(context);
        // The adid field is sent only when the lookup produced a non-empty id, since
        // getAdvertisingId reports failure as an empty string.
        if (!TextUtils.isEmpty(advertisingId)) {
            hashMap.put("adid", advertisingId);
        }
        // May block up to 5 seconds when no Firebase id is cached yet.
        String firebaseUserId = GoogleIdHelper.getInstance().fetchFirebaseUserId(context);
        if (!TextUtils.isEmpty(firebaseUserId)) {
            hashMap.put("firebase_user_id", firebaseUserId);
        }
        StringBuilder bodyLog = new StringBuilder();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Fields are added in HashMap iteration order, not insertion order, and each is also
        // appended to bodyLog as key=value for the debug line.
        for (String key : (Set<String>) hashMap.keySet()) {
            String value = ByteFormatter.orDefault((String) hashMap.get(key), "");
            formBuilder.add(key, value);
            NativeAdProvider.appendAll(bodyLog, key, "=", value, ",");
        }
        FormBody formBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(getApiBaseUrl() + "/v2/payment/track_purchase");
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.post(formBody);
        Request request = requestBuilder.build();
        LOG.debug("track request: " + request + ", requestBody: " + bodyLog);
        try {
            // Runs the call synchronously on the current thread through Firebase Performance's
            // wrapper, so the request is measured as well as sent.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            boolean tracked;
            try {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    LOG.debug("responseBody is null");
                    tracked = false;
                } else {
                    String responseText = responseBody.string();
                    LOG.debug("track response: " + responseText);
                    // The body is parsed before the status is checked, so a non-JSON error page,
                    // or an error reply without code or message, ends in JSONException and a false
                    // result.
                    JSONObject jsonObject = new JSONObject(responseText);
                    if (response.code() != 200) {
                        LOG.error("track UserPurchase failed, errorCode: " + jsonObject.getInt("code") + ", errorMsg: "
                                + jsonObject.getString("message"), null);
                        tracked = false;
                    } else {
                        tracked = true;
                    }
                }
            } catch (Throwable error) {
                // Closes the response on failure and keeps any close error as a suppressed
                // exception before rethrowing, as try-with-resources would.
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            // Closes the response on the normal path too, including the null-body case.
            response.close();
            return tracked;
        } catch (JSONException e) {
            LOG.error("JSONException when track UserPurchased: ", e);
            return false;
        }
    }

    /**
     * Sends the purchase token to the server for checking and returns the LicenseRecord built from
     * the reply's data object. Every failure after the parameter check surfaces as ApiException.
     * Non-200 replies build it with the server's code, bad JSON or missing data use 1001, and I/O
     * errors use 1000.
     */
    public final LicenseRecord verifyPurchase(VerifyRequest verifyRequest) throws ApiException {
        Logger logger = LOG;
        logger.debug("verify, purchaseVerifyParam: " + verifyRequest);
        String packageName = verifyRequest.packageName;
        String userToken = verifyRequest.userToken;
        String purchaseToken = verifyRequest.purchaseToken;
        String orderId = verifyRequest.orderId;
        // Callers fill either skuId/licenseType or productId/purchaseType.
        String productId = verifyRequest.productId != null ? verifyRequest.productId : verifyRequest.skuId;
        // For example, licenseType 0 with purchaseType 2 gives skuType 2; a nonzero licenseType
        // always takes precedence.
        int skuType = verifyRequest.licenseType != 0 ? verifyRequest.licenseType : verifyRequest.purchaseType;
        // A missing type, package, product or purchase token fails fast with
        // IllegalArgumentException before any network or Firebase work; orderId and userToken may
        // be empty.
        if (skuType != 0 && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(purchaseToken)) {
            OkHttpClient client = HttpClientFactory.create();
            HashMap params = MapBuilder.of("package_name", packageName);
            params.put("type", a0_2.d(skuType));
            params.put("purchase_token", purchaseToken);
            params.put("order_id", orderId);
            params.put("product_id", productId);
            GoogleIdHelper.getInstance();
            Context context = this.context;
            String advertisingId = GoogleIdHelper.getAdvertisingId(context);
            if (!TextUtils.isEmpty(advertisingId)) {
                params.put("adid", advertisingId);
            }
            String firebaseUserId = GoogleIdHelper.getInstance().fetchFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                params.put("firebase_user_id", firebaseUserId);
            }
            // Common device and app fields go into the same map after the purchase fields, so on a
            // name clash they take precedence.
            addCommonParams(params);
            StringBuilder bodyLog = new StringBuilder();
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (String key : (Set<String>) params.keySet()) {
                String value = ByteFormatter.orDefault((String) params.get(key), "");
                formBuilder.add(key, value);
                NativeAdProvider.appendAll(bodyLog, key, "=", value, ",");
            }
            FormBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(getApiBaseUrl() + "/purchase/verify");
            requestBuilder.addHeader("Accept", "application/json");
            requestBuilder.addHeader("Content-Type", "application/json");
            // Requests without a user token carry no token header at all rather than an empty one.
            if (!TextUtils.isEmpty(userToken)) {
                requestBuilder.addHeader("X-Think-User-Token", userToken);
            }
            requestBuilder.post(formBody);
            Request request = requestBuilder.build();
            logger.debug("verify request: " + request + ", requestBody: " + bodyLog);
            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                LicenseRecord licenseRecord;
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        LOG.error("verify failed, responseBody is null", null);
                        // This IOException is caught below and turned into ApiException 1000.
                        throw new IOException("responseBody is null");
                    }
                    String responseText = responseBody.string();
                    logger.debug("verify response: " + responseText);
                    JSONObject jsonObject = new JSONObject(responseText);
                    // A non-200 reply must carry code and message, otherwise the JSONException
                    // becomes ApiException 1001; the optional data object travels with the
                    // exception.
                    if (response.code() != 200) {
                        int errorCode = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        JSONObject errorData = jsonObject.optJSONObject("data");
                        LOG.error("Verify failed, errorCode: " + errorCode, null);
                        throw new ApiException(errorCode, message, errorData);
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A 200 reply without a data object is treated as an error with code 1001.
                    if (data == null) {
                        throw new ApiException(1001, "Verify success but data is null", null);
                    }
                    licenseRecord = new LicenseRecord(data);
                } catch (Throwable error) {
                    if (response != null) {
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
                response.close();
                return licenseRecord;
            } catch (JSONException e) {
                LOG.error("Verify failed", e);
                throw new ApiException(1001, e);
            } catch (IOException e) {
                LOG.error("Verify failed", e);
                throw new ApiException(1000, e);
            }
        } else {
            throw new IllegalArgumentException("The parameters skutype, packageName, productId, purchaseToken must not be null");
        }
    }
}

/*
 * Queries and records purchase licenses through a lazily created singleton that shares one
 * PurchaseApi instance. queryPurchases builds a form-encoded POST to the purchase query endpoint
 * and picks how the buyer is identified. It turns the JSON reply into LicenseRecord objects of the
 * requested SKU group, mapping transport and parse failures to ApiException.
 * saveUnverifiedPurchase keeps a pending purchase as a JSON string in the "PurchaseProfile"
 * preferences. verifyPurchaseAsync hands verification to the normal-priority thread pool and
 * reports the outcome through PurchaseCallback.
 */
package app.purchase;

import app.remoteconfig.StringBuilderUtils;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiException;
import app.core2.AppContext;
import app.core2.BaseApplication;
import app.core2.HttpClientProvider;
import app.core2.Logger;
import app.core2.PrefsStore;
import app.core2.ThreadPools;
import app.license.InventoryQuery;
import app.license.LicenseRecord;
import app.license.VerifyRequest;
import app.callbacks.StringUtils;

import com.facebook.appevents.a0_2;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase管理类。
 */
public final class PurchaseController {

    public static final Logger logger = new Logger("ThinkPurchaseController");

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * controller to other threads.
     */
    public static volatile PurchaseController instance;

    /**
     * The unlocked null test avoids locking after the first call. The second test inside the lock
     * stops two threads that both saw null from each creating a controller.
     */
    public static PurchaseController getInstance() {
        if (instance == null) {
            synchronized (PurchaseController.class) {
                if (instance == null) {
                    instance = new PurchaseController();
                }
            }
        }
        return instance;
    }

    public final BaseApplication application;
    public final PurchaseApi purchaseApi;
    public final PrefsStore prefs = new PrefsStore("PurchaseProfile");

    /**
     * Reads the application from AppContext at construction, so AppContext.application should be
     * set before the first getInstance call. The PurchaseApi singleton is created here with the
     * same double-checked pattern if it does not exist yet.
     */
    public PurchaseController() {
        application = AppContext.application;
        if (PurchaseApi.instance == null) {
            synchronized (PurchaseApi.class) {
                if (PurchaseApi.instance == null) {
                    PurchaseApi.instance = new PurchaseApi(application);
                }
            }
        }
        purchaseApi = PurchaseApi.instance;
    }


    /**
     * Blocking network call, so it should not run on the main thread. Returns null, not an empty
     * list, when the reply has no data array or an empty one. A non-empty array can still give an
     * empty list when no record matches the SKU group.
     */
    public final ArrayList<LicenseRecord> queryPurchases(InventoryQuery queryParam) throws ApiException {
        PurchaseApi purchaseApi = this.purchaseApi;
        Context context = purchaseApi.context;
        Logger apiLogger = PurchaseApi.LOG;
        apiLogger.debug("query, skuGroup: " + queryParam.skuGroup + ", queryParam: " + queryParam);
        String packageName = queryParam.packageName;
        String userToken = queryParam.userToken;
        String purchaseToken = queryParam.purchaseToken;
        boolean queryByDeviceId = queryParam.queryByDeviceId;
        // Checked before any request is built, so a missing package name fails with
        // IllegalArgumentException rather than ApiException.
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("Package name must not be null. queryParam: " + queryParam);
        }
        OkHttpClient httpClient = HttpClientProvider.getClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(PurchaseApi.getApiBaseUrl() + "/purchase/query");
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", queryParam.packageName);
        String[] otherPackageNames = queryParam.otherPackageNames;
        // Example: {"a","b","c"} becomes "a,b,c". A null or empty array leaves the parameter out.
        if (otherPackageNames != null && otherPackageNames.length > 0) {
            // Comma separated list of the other package names
            StringBuilder builder = new StringBuilder();
            builder.append(otherPackageNames[0]);
            for (int i = 1; i < otherPackageNames.length; i++) {
                builder.append(",");
                builder.append(otherPackageNames[i]);
            }
            params.put("other_package_names", builder.toString());
        }
        params.put("sku_group", queryParam.skuGroup);
        // A user token, sent as a header, takes precedence. Otherwise a purchase token is sent as
        // a form field. Only when both are empty and queryByDeviceId is set are the advertising id
        // and Firebase user id used, each added only if non-empty. With no usable identity the
        // call throws IllegalArgumentException.
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.addHeader("X-Think-User-Token", userToken);
        } else if (!TextUtils.isEmpty(purchaseToken)) {
            params.put("purchase_token", purchaseToken);
        } else {
            if (!queryByDeviceId) {
                throw new IllegalArgumentException("QueryParam is not proper. queryParam: " + queryParam);
            }
            String adid = GoogleIdHelper.getAdvertisingId(context);
            if (!TextUtils.isEmpty(adid)) {
                params.put("adid", adid);
            }
            String firebaseUserId = GoogleIdHelper.getInstance().getFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                params.put("firebase_user_id", firebaseUserId);
            }
        }
        // Common parameters are merged into the same map that the form body is built from below.
        purchaseApi.addCommonParams(params);
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Content-Type", "application/json");
        StringBuilder bodyLog = new StringBuilder();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Null values become empty strings before they reach FormBody. bodyLog mirrors each pair
        // as "key=value," for the debug log only. Field order follows HashMap iteration, so it is
        // not fixed.
        for (String key : params.keySet()) {
            String value = StringUtils.nullToDefault(params.get(key), "");
            formBuilder.add(key, value);
            StringBuilderUtils.appendAll(bodyLog, key, "=", value, ",");
        }
        requestBuilder.post(formBuilder.build());
        Request request = requestBuilder.build();
        apiLogger.debug("query request: " + request + ", requestBody: " + bodyLog);
        // try-with-resources closes the Response on every exit path, including the returns and
        // throws below.
        try (Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                apiLogger.error("verify failed, responseBody is null", null);
                throw new ApiException(1000, "responseBody is null", null);
            }
            String responseString = responseBody.string();
            apiLogger.debug("query response: " + responseString);
            // The body is parsed before the status check. A non-200 reply that is not JSON
            // therefore ends as ApiException 1001 from the JSONException handler, not with the
            // server's code.
            JSONObject jsonObject = new JSONObject(responseString);
            if (response.code() != 200) {
                // getInt and getString throw JSONException if "code" or "message" is missing,
                // which also ends as error 1001.
                int errorCode = jsonObject.getInt("code");
                String message = jsonObject.getString("message");
                JSONObject data = jsonObject.optJSONObject("data");
                apiLogger.error("Query failed, errorCode: " + errorCode, null);
                throw new ApiException(errorCode, message, data);
            }
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray == null || dataArray.length() <= 0) {
                return null;
            }
            ArrayList<LicenseRecord> list = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject recordObject = dataArray.getJSONObject(i);
                LicenseRecord licenseRecord = new LicenseRecord(recordObject);
                // Records whose SKU group differs from the query's, compared ignoring case, are
                // dropped.
                if (licenseRecord.getSkuGroup().equalsIgnoreCase(queryParam.skuGroup)) {
                    list.add(licenseRecord);
                }
            }
            return list;
        } catch (JSONException e) {
            apiLogger.error("Query failed, " + e, null);
            throw new ApiException(1001, e);
        } catch (IOException e) {
            apiLogger.error("Query failed, " + e, null);
            throw new ApiException(1000, e);
        }
    }

    /**
     * With a null request jsonString stays null, and that null is what gets written under
     * "unverified_purchase_data".
     */
    public final void saveUnverifiedPurchase(VerifyRequest verifyRequest) {
        String jsonString = null;
        if (verifyRequest != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("PACKAGE_NAME", verifyRequest.packageName);
                jsonObject.put("USER_TOKEN", verifyRequest.userToken);
                jsonObject.put("PURCHASE_TOKEN", verifyRequest.purchaseToken);
                jsonObject.put("LICENSE_TYPE", a0_2.d(verifyRequest.licenseType));
                jsonObject.put("SKU_ID", verifyRequest.skuId);
                jsonString = jsonObject.toString();
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked, so this method declares no
                // checked exception.
                throw new RuntimeException(e);
            }
        }
        prefs.setString(application, "unverified_purchase_data", jsonString);
    }

    /**
     * Returns at once. The work and the callback run inside VerifyPurchaseTask on
     * ThreadPools.normalPriorityPool.
     */
    public final void verifyPurchaseAsync(final VerifyRequest verifyRequest, PurchaseCallback callback) {
        VerifyPurchaseTask verifyPurchaseTask = new VerifyPurchaseTask(this, verifyRequest, callback);
        ThreadPools.normalPriorityPool.execute(verifyPurchaseTask);
    }

    /**
     * Receives the result of verifyPurchaseAsync: onSuccess with the verified license record,
     * onError with the failure.
     */
    public interface PurchaseCallback {
        void onSuccess(LicenseRecord licenseRecord);

        void onError(ApiException e);
    }
}

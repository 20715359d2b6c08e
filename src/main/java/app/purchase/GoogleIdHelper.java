/*
 * Process-wide helper that reads the advertising id and the Firebase user id. The advertising id
 * is looked up again on every call. The Firebase id is cached in a field that FirebaseIdListener
 * fills when the asynchronous request succeeds, while the requesting thread waits on a latch.
 * AdIdFetchTask runs both blocking lookups and uses mainHandler to hand the results back.
 */
package app.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core2.Logger;
import app.logging.LogHelper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class GoogleIdHelper {
    public static final Logger LOG = new Logger("GoogleIdUtility");
    public static volatile GoogleIdHelper instance = null;
    public String firebaseUserId;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface GoogleIdCallback {
        void onResult(GoogleIdInfo googleIdInfo);
    }

    public static final class GoogleIdInfo {
        public String adId;
        public String firebaseUserId;
    }

    /**
     * Any exception from the lookup is logged and, like a null info, yields an empty string rather
     * than null.
     */
    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            LOG.error(null, e);
        }
        if (info != null) {
            return info.getId();
        }
        return "";
    }

    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads.
     */
    public static GoogleIdHelper getInstance() {
        if (instance == null) {
            synchronized (GoogleIdHelper.class) {
                if (instance == null) {
                    instance = new GoogleIdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Makes one fetch and, if the id is still empty, one more after a 200 ms pause, so a call can
     * block for about 10.2 seconds at worst.
     */
    public final String getFirebaseUserId(Context context) {
        String userId = fetchFirebaseUserId(context);
        int retriesLeft = 1;
        while (TextUtils.isEmpty(userId) && retriesLeft > 0) {
            retriesLeft--;
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
            userId = fetchFirebaseUserId(context);
        }
        return userId;
    }

    public final String fetchFirebaseUserId(Context context) {
        // Only asks Firebase while no id is cached. The listener releases the latch whether or not
        // the task succeeds, and the wait gives up after 5 seconds, after which the field may
        // still be null or empty.
        if (TextUtils.isEmpty(this.firebaseUserId)) {
            try {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                FirebaseAnalytics.getInstance(context).a().addOnCompleteListener(new FirebaseIdListener(this, countDownLatch));
                countDownLatch.await(5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }
        LogHelper.appendAndLog(new StringBuilder("firebase user id: "), this.firebaseUserId, LOG);
        return this.firebaseUserId;
    }
}

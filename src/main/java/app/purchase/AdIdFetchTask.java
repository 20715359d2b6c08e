/*
 * Fills a GoogleIdInfo with the advertising id and then the Firebase user id, both gathered by
 * blocking calls on the thread that runs this task. It then posts a runnable built from the
 * callback and that info to the helper's main-thread handler, so that runnable runs on the main
 * looper.
 */
package app.purchase;

import android.content.Context;

import com.ironsource.il_2;

public final class AdIdFetchTask implements Runnable {
    public final GoogleIdHelper helper;
    public final Context context;
    public final GoogleIdHelper.GoogleIdCallback callback;

    public AdIdFetchTask(GoogleIdHelper googleIdHelper, Context context, GoogleIdHelper.GoogleIdCallback googleIdCallback) {
        this.helper = googleIdHelper;
        this.context = context;
        this.callback = googleIdCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GoogleIdHelper.GoogleIdInfo googleIdInfo = new GoogleIdHelper.GoogleIdInfo();
        Context context = this.context;
        googleIdInfo.adId = GoogleIdHelper.getAdvertisingId(context);
        GoogleIdHelper helper = this.helper;
        googleIdInfo.firebaseUserId = helper.getFirebaseUserId(context);
        helper.mainHandler.post(new il_2(3, this.callback, googleIdInfo));
    }
}

// Stand-in for com.google.android.gms.ads.query.QueryInfo (Google Mobile Ads, not served): bidding signals
// are not served; generate() reports failure to the callback on the main thread.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;
    private final String requestId;
    private final Bundle queryBundle;

    public QueryInfo(String query, String requestId, Bundle queryBundle) {
        this.query = query;
        this.requestId = requestId;
        this.queryBundle = queryBundle;
    }

    public String getQuery() {
        return query;
    }

    public String getRequestId() {
        return requestId;
    }

    public Bundle getQueryBundle() {
        return queryBundle;
    }

    /**
     * Arguments other than the callback go unused.
     */
    public static void generate(Context context, AdFormat adFormat, AdRequest adRequest, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("Query info generation is not available."));
    }
}

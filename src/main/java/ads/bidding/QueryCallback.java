/*
 * Receives the SDK's query-generation result for one signal and reports it back. On success it
 * stores the query in the store's queries under signalName; on failure it sets the store's error.
 * Either way it then decrements the tracker's field a and runs the completion held in field b once
 * a reaches zero or below. signalName and callbackPair must be set before the callback is passed
 * to QueryInfo.generate.
 */
package ads.bidding;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.a_2;

import signal.SignalCallbackPair;
import signal.SignalProvider;
import signal.SignalStore;

public final class QueryCallback extends QueryInfoGenerationCallback {
    public String signalName;
    public SignalCallbackPair callbackPair;

    @Override
    public final void onFailure(String error) {
        SignalCallbackPair signalCallbackPair = this.callbackPair;
        ((SignalStore) signalCallbackPair.store).error = error;
        a_2 adRequestTracker = (a_2) signalCallbackPair.tracker;
        // Locking the shared tracker makes decrement-and-check one step, so callbacks that share
        // it cannot both read the same count and skip or repeat the completion.
        synchronized (adRequestTracker) {
            int i = adRequestTracker.a - 1;
            adRequestTracker.a = i;
            // Tested with <= rather than ==, so the completion also runs if the count is already
            // below zero; for example, a = 1 drops to 0 and runs it.
            if (i <= 0) {
                SignalProvider.SignalCompletion signalCompletion = adRequestTracker.b;
                if (signalCompletion != null) {
                    signalCompletion.run();
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        SignalCallbackPair signalCallbackPair = this.callbackPair;
        String signal = this.signalName;
        // The query string from the SDK is stored as-is, keyed by the signal name chosen in
        // BiddingSignalProvider.
        String query = queryInfo.getQuery();
        SignalStore signalStore = (SignalStore) signalCallbackPair.store;
        signalStore.queries.put(signal, query);
        a_2 adRequestTracker = (a_2) signalCallbackPair.tracker;
        // Same countdown as in onFailure, so a failed signal still counts toward the completion.
        synchronized (adRequestTracker) {
            int i = adRequestTracker.a - 1;
            adRequestTracker.a = i;
            if (i <= 0) {
                SignalProvider.SignalCompletion signalCompletion = adRequestTracker.b;
                if (signalCompletion != null) {
                    signalCompletion.run();
                }
            }
        }
    }
}

package adinfo;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import com.unity3d.scar.adapter.common.a_2;
import adsignals.SignalCallbackPair;
import adsignals.SignalProvider;
import adsignals.SignalStore;

/**
 * Receives the result of one query generation. Success and failure both count down the shared
 * pending counter, so the completion runnable fires once every request in the group has answered.
 */
public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    public SignalCallbackPair holder;
    public String adUnitId;

    /**
     * Stores the generated query for the ad unit and marks one pending request as done.
     */
    @Override
    public void onSuccess(QueryInfo queryInfo) {
        SignalCallbackPair holder = this.holder;
        String adUnitId = this.adUnitId;
        String query = queryInfo.getQuery();
        ((SignalStore) holder.store).signals.put(adUnitId, query);
        a_2 group = (a_2) holder.group;
        // The counter is decremented under the group lock so concurrent callbacks cannot both miss
        // zero or both skip it.
        synchronized (group) {
            // Run the completion callback once no request is pending
            if (--group.a <= 0) {
                SignalProvider.CompletionRunnable onComplete = group.b;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }

    /**
     * Sets the error message of the holder and marks one pending request as done.
     */
    @Override
    public void onFailure(String error) {
        SignalCallbackPair holder = this.holder;
        ((SignalStore) holder.store).errorMessage = error;
        a_2 group = (a_2) holder.group;
        synchronized (group) {
            if (--group.a <= 0) {
                SignalProvider.CompletionRunnable onComplete = group.b;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }
}

package messaging;

import android.content.Context;

import com.google.android.gms.cloudmessaging.Rpc;

/**
 * The messaging calls to Google Play services, made through its cloud messaging Rpc.
 */
public final class MessagingRpc {
    public final Context context;
    public final Rpc rpc;

    public MessagingRpc(Context context) {
        this.context = context;
        // One Rpc per instance, built from the context as it was given.
        this.rpc = new Rpc(context);
    }
}

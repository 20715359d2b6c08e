// Stand-in for com.google.android.gms.cloudmessaging.CloudMessage (Play services cloud messaging,
// not served): a message as the intent that carried it.
package com.google.android.gms.cloudmessaging;

import android.content.Intent;

public final class CloudMessage {
    private final Intent intent;

    public CloudMessage(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}

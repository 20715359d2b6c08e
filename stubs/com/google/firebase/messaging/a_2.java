// Stand-in for Firebase Messaging's token store (com.google.firebase.messaging.Store, shipped under an
// obfuscated name; Firebase Messaging is not served). No token is ever stored here.
package com.google.firebase.messaging;

import android.content.Context;

public final class a_2 {
    public final Context context;

    a_2(Context context) {
        this.context = context;
    }
}

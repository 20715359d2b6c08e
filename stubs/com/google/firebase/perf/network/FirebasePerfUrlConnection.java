// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance,
// not served): network monitoring keeps nothing, so a connection is handed back as it is.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        // Firebase wraps an HTTP connection to record its metrics; this returns the same object.
        return connection;
    }
}

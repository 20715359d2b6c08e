// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (Firebase Performance,
// not served): network monitoring keeps nothing, so the call is simply executed.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        // Unlike Firebase, which records the request's timing and response, this only executes the
        // call.
        return call.execute();
    }
}

package app.core2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Makes an HTTP client for one server call, with the app's connect and read timeouts.
 */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static OkHttpClient create() {
        // Each call builds a new client with its own pools; HttpClientProvider shares one instead.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }
}

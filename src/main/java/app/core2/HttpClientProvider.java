package app.core2;

import okhttp3.OkHttpClient;

/**
 * The one shared HTTP client of the process, made on first use.
 */
public final class HttpClientProvider {
    private static volatile OkHttpClient client;

    private HttpClientProvider() {
    }

    public static OkHttpClient getClient() {
        // Double-checked on a volatile field, so one client is built and every thread sees it
        // fully built.
        if (client == null) {
            synchronized (HttpClientProvider.class) {
                if (client == null) {
                    client = HttpClientFactory.create();
                }
            }
        }
        return client;
    }
}

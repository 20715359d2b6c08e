package http;

import java.util.concurrent.TimeUnit;

import app.network.ByteArrayRequestBody;

import httpcall.Call;

/**
 * Small HTTP client of the speed test: holds the timeouts and makes calls (GET, or POST with a
 * body) that can be cancelled.
 */
public final class HttpClient2 {
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;

    /**
     * The values are copied, so changing the builder afterwards does not affect this client.
     */
    public HttpClient2(Builder builder) {
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
        this.writeTimeoutMillis = builder.writeTimeoutMillis;
    }

    public Call newCall(String url, ByteArrayRequestBody body) {
        return new Call(this, url, body);
    }

    public static final class Builder {
        /**
         * Each timeout defaults to 10 seconds.
         */
        public int connectTimeoutMillis = 10000;
        public int readTimeoutMillis = 10000;
        public int writeTimeoutMillis = 10000;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            // The cast needs a timeout that fits in an int of milliseconds; larger values wrap.
            this.connectTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            this.readTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }
    }
}

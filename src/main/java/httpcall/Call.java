package httpcall;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.network.ByteArrayRequestBody;

import http.HttpClient2;

/**
 * One HTTP request: a GET, or a POST of its body. execute streams the response through the sink
 * (which is told each chunk's size) and returns the status code; cancel aborts it from another
 * thread.
 */
public final class Call {
    public final HttpClient2 client;
    public final String url;
    public final ByteArrayRequestBody body;
    /**
     * Volatile so that a cancel() from another thread is seen by the read loop and by the checks
     * before and after the request.
     */
    public volatile boolean canceled;
    public volatile HttpURLConnection connection;

    public interface Sink {
        void onBytes(byte[] buffer, int count);
    }

    public Call(HttpClient2 client, String url, ByteArrayRequestBody body) {
        this.client = client;
        this.url = url;
        this.body = body;
    }

    /**
     * Returns the status code even for 4xx and 5xx; throws IOException when canceled before the
     * request or during the read.
     */
    public int execute(Sink sink) throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Set before any I/O so that cancel() can disconnect a request that is still connecting or
        // reading.
        connection = conn;
        try {
            conn.setConnectTimeout(client.connectTimeoutMillis);
            conn.setReadTimeout(client.readTimeoutMillis);
            conn.setUseCaches(false);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.bytes.length);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.bytes);
                }
            }
            int code = conn.getResponseCode();
            // Codes of 400 and up are read from the error stream, which may be null; the sink then
            // gets nothing.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[16384];
                    int n;
                    // The buffer is reused, so a sink that keeps data must copy the first count
                    // bytes.
                    while (!canceled && (n = in.read(buffer)) != -1) {
                        if (sink != null) {
                            sink.onBytes(buffer, n);
                        }
                    }
                } finally {
                    in.close();
                }
            }
            // A cancel ends the loop early; throwing here keeps a cut-off body from passing as
            // complete.
            if (canceled) {
                throw new IOException("Canceled");
            }
            return code;
        } finally {
            conn.disconnect();
        }
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}

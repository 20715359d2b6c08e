package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import app.core2.AppContext;
import app.core2.Logger;
import app.model.pair.StringPairCopy;
import app.remoteconfig.RemoteConfig;

import contract.SpeedTestView;

import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import fancy.lib.networkspeed.ui.presenter.PresenterRef;

import http.HttpClient2;

import httpcall.Call;

/**
 * The network speed test engine. The server is a setting: the "speed_test_server_url" preference
 * (file "network_speed_test"), else the remote config value "NetworkSpeedTestServerUrl", else the
 * default speed test server. It serves /cdn-cgi/trace (ip and loc lines), /__down?bytes=N (N bytes
 * to download) and /__up (takes an upload).
 *
 * startTest looks up the ip and country; startDownloadTest and startUploadTest keep downloading or
 * uploading while running, and keep the bytes moved and the resulting speed in bytes per second.
 */
public final class SpeedTestManager {
    public static final Logger LOG = Logger.forClass(SpeedTestManager.class);
    public static final String DEFAULT_SERVER_URL = "https://speed.cloudflare.com";
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * 25 * 1024 * 1024 = 26,214,400 bytes asked for in each download request.
     */
    public static final long DOWNLOAD_CHUNK_BYTES = 25L * 1024 * 1024;
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile SpeedTestManager instance;

    public int timeoutMillis = 15000;
    public volatile long uploadSpeed;
    /**
     * Both speeds are in bytes per second, computed from the total bytes and the time since the
     * phase start.
     */
    public volatile long downloadSpeed;
    public SpeedTestListener listener;
    public volatile boolean running;
    // Each download or upload phase gets a new number; a phase's thread stops once another began.
    public volatile int phase;
    public int uploadRetryCount;
    public int downloadRetryCount;
    public volatile long uploadedBytes;
    public volatile long downloadedBytes;
    public long uploadStartTime;
    /**
     * Subtracted from SystemClock.elapsedRealtime(), so both start times must be read from that
     * clock.
     */
    public long downloadStartTime;
    public ByteArrayRequestBody clientConfig;
    public PresenterRef presenterCallback;
    public volatile Call uploadCall;
    public volatile Call downloadCall;
    public volatile Call traceCall;
    /**
     * Failure callbacks are posted here because they touch the presenter and the view on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SpeedTestManager getInstance() {
        if (instance == null) {
            synchronized (SpeedTestManager.class) {
                if (instance == null) {
                    instance = new SpeedTestManager();
                }
            }
        }
        return instance;
    }

    public static String getServerUrl(Context context) {
        String url = RemoteConfig.getInstance().getString("NetworkSpeedTestServerUrl", DEFAULT_SERVER_URL);
        // A null context skips the preference, leaving the remote config value or the default.
        SharedPreferences preferences = context == null ? null : context.getSharedPreferences("network_speed_test", 0);
        if (preferences != null) {
            url = preferences.getString("speed_test_server_url", url);
        }
        // An empty value from either source falls back to the default server.
        if (url == null || url.isEmpty()) {
            url = DEFAULT_SERVER_URL;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Looks up the public ip and the country code; the listener gets the result, or onFinished. */
    public void startTest() {
        // The listener is captured now, so replacing it later does not redirect this lookup's
        // result.
        final SpeedTestListener testListener = this.listener;
        final Call call = new HttpClient2(new HttpClient2.Builder()).newCall(getServerUrl(AppContext.context) + "/cdn-cgi/trace", null);
        traceCall = call;
        Thread thread = new Thread(() -> {
            String ip = null;
            String country = null;
            try {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                int code = call.execute((buffer, count) -> out.write(buffer, 0, count));
                if (code == 200) {
                    // Splitting on "\n" leaves a "\r" on CRLF lines; the trim removes it before
                    // the prefix checks.
                    for (String line : new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
                        line = line.trim();
                        if (line.startsWith("ip=")) {
                            ip = line.substring(3);
                        } else if (line.startsWith("loc=")) {
                            country = line.substring(4);
                        }
                    }
                }
            } catch (Exception e) {
                // A failed request ends up the same way as an empty response: onFinished, unless
                // one value was read.
                LOG.error("Fail to look up the ip info", e);
            }
            if (testListener == null) {
                return;
            }
            // One value is enough for onResult; the other is then null.
            if (ip != null || country != null) {
                testListener.onResult(new StringPairCopy(ip, country));
            } else {
                testListener.onFinished();
            }
        }, "SpeedTestTrace");
        // A daemon thread, so a hanging lookup does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    /** Downloads again and again while running; downloadSpeed follows the bytes received. */
    public void startDownloadTest(final HttpClient2 client) {
        running = true;
        // Raising phase makes any earlier download or upload thread stop at its next check. ++ on
        // a volatile is not atomic, so the start methods must not run concurrently.
        final int myPhase = ++phase;
        final String url = getServerUrl(AppContext.context) + "/__down?bytes=" + DOWNLOAD_CHUNK_BYTES;
        Thread thread = new Thread(() -> {
            // Requests repeat back to back until running is cleared or a newer phase begins.
            while (running && myPhase == phase) {
                Call call = client.newCall(url, null);
                downloadCall = call;
                try {
                    int code = call.execute((buffer, count) -> {
                        // Chunks that arrive after a newer phase began are dropped so they do not
                        // count towards this one.
                        if (myPhase != phase) {
                            return;
                        }
                        downloadedBytes += count;
                        // The rate covers all bytes since downloadStartTime: 50,000,000 bytes in
                        // 4,000 ms give 12,500,000. The max() avoids dividing by zero within the
                        // first millisecond.
                        downloadSpeed = downloadedBytes * 1000L / Math.max(1L, SystemClock.elapsedRealtime() - downloadStartTime);
                    });
                    // A non-200 status is turned into an exception so that it counts as a failed
                    // attempt.
                    if (code != 200) {
                        throw new java.io.IOException("Download failed, code: " + code);
                    }
                } catch (Exception e) {
                    // Errors after a stop or a phase change are expected from cancelled calls;
                    // they end the thread without counting a retry.
                    if (!running || myPhase != phase) {
                        return;
                    }
                    downloadRetryCount++;
                    LOG.error("Download failed, retry: " + downloadRetryCount, e);
                    // Retries follow at once with no delay; the count is not reset on success, so
                    // the third failure overall ends the phase.
                    if (downloadRetryCount >= MAX_RETRY_COUNT) {
                        mainHandler.post(() -> onDownloadFailed());
                        return;
                    }
                }
            }
        }, "SpeedTestDownload");
        thread.setDaemon(true);
        thread.start();
    }

    /** Uploads the body again and again while running; uploadSpeed follows the bytes sent. */
    public void startUploadTest(final HttpClient2 client) {
        running = true;
        final int myPhase = ++phase;
        final String url = getServerUrl(AppContext.context) + "/__up";
        // The body is captured once, so replacing clientConfig does not affect a phase already
        // running.
        final ByteArrayRequestBody body = clientConfig;
        Thread thread = new Thread(() -> {
            while (running && myPhase == phase) {
                Call call = client.newCall(url, body);
                uploadCall = call;
                try {
                    // No chunk callback is passed; only the status code is used.
                    int code = call.execute(null);
                    if (code != 200) {
                        throw new java.io.IOException("Upload failed, code: " + code);
                    }
                    // Bytes count only after a 200, so uploadSpeed rises in steps of one whole
                    // body per request.
                    uploadedBytes += body.bytes.length;
                    // Two uploads of 10,000,000 bytes in 5,000 ms give 4,000,000 bytes per second.
                    uploadSpeed = uploadedBytes * 1000L / Math.max(1L, SystemClock.elapsedRealtime() - uploadStartTime);
                } catch (Exception e) {
                    if (!running || myPhase != phase) {
                        return;
                    }
                    uploadRetryCount++;
                    LOG.error("Upload failed, retry: " + uploadRetryCount, e);
                    if (uploadRetryCount >= MAX_RETRY_COUNT) {
                        mainHandler.post(() -> onUploadFailed());
                        return;
                    }
                }
            }
        }, "SpeedTestUpload");
        thread.setDaemon(true);
        thread.start();
    }

    /** The download could not be done: the view is told and the test goes on with the upload. */
    public void onDownloadFailed() {
        PresenterRef ref = presenterCallback;
        NetworkSpeedTestPresenter presenter = ref == null ? null : ref.presenter;
        // Without a presenter nothing happens and running stays set, although the download thread
        // has already returned.
        if (presenter == null) {
            return;
        }
        if (presenter.timeoutTimer != null) {
            presenter.timeoutTimer.cancel();
        }
        // The timeout timer is cancelled before running is cleared, so it cannot fire on the
        // failed phase.
        running = false;
        SpeedTestView view = (SpeedTestView) presenter.view;
        // Without a view the upload is not started either.
        if (view == null) {
            return;
        }
        view.onDownloadFailed();
        // The upload phase is started only after the view has shown the download failure.
        NetworkSpeedTestPresenter.startSpeedTest(presenter);
    }

    /** The upload could not be done: the test stops and the view is told. */
    public void onUploadFailed() {
        PresenterRef ref = presenterCallback;
        NetworkSpeedTestPresenter presenter = ref == null ? null : ref.presenter;
        if (presenter == null) {
            return;
        }
        // running is not cleared here; the upload thread has already returned before this was
        // posted.
        presenter.stopAllTimers();
        SpeedTestView view = (SpeedTestView) presenter.view;
        if (view != null) {
            view.onUploadFailed();
        }
    }
}

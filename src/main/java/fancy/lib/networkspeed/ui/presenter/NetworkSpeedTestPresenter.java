/*
 * Runs the speed test phases on the shared SpeedTestManager. Attaching a view creates and
 * registers a permission requester, creates a main-thread handler, and sets a 15000 ms timeout on
 * the manager. startTestWithListener installs a fresh SpeedTestCallback and starts the manager.
 * startDownload resets the counters and starts the download. The static startSpeedTest starts the
 * upload with a 1 MiB buffer and a tick timer. stopAllTimers cancels both timers and any in-flight
 * calls, and onDetach relies on it. isAllReady reports true only when both the ping and speed
 * flags are set.
 */
package fancy.lib.networkspeed.ui.presenter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.impl.qa_2;

import http.HttpClient2;

import fancybattery.clean.security.phonemaster.R;

import app.main.listener.InitEngineTaskRunnable;
import app.main.listener.ResultRunnable;

import java.util.Arrays;

import app.network.SpeedTestManager;
import app.network.ByteArrayRequestBody;

import speedtest.SpeedTestTickTimer;
import speedtest.SpeedTestTimer;

import presenter2.MvpView;

import presenter.BasePresenter;

import app.model.pair.StringPairCopy;

import speed.NetSpeedUtils;

import app.permission.PermissionRequester;

import contract.SpeedTestView;
import contract.NetworkSpeedTestPresenterContract;

import httpcall.Call;

public class NetworkSpeedTestPresenter extends BasePresenter
        implements NetworkSpeedTestPresenterContract {
    /**
     * Created in onViewAttached and cleared in onDetach, so onDetach must come after an attach.
     */
    public Handler mainHandler;
    /**
     * Registered on attach and unregistered on detach; requestLocationPermission asks it whether
     * the permissions are held.
     */
    public PermissionRequester progressDialog;
    public SpeedTestManager speedTestSession;
    /**
     * Either timer may still be null when stopAllTimers runs, so each is null-checked before it is
     * cancelled.
     */
    public SpeedTestTimer timeoutTimer;
    public SpeedTestTickTimer durationTimer;
    public boolean testRunning = false;
    public boolean pingReady = false;
    public boolean speedReady = false;

    @Override // presenter.BasePresenter
    public void onViewAttached(MvpView mvpView) {
        SpeedTestView networkSpeedTestView = (SpeedTestView) mvpView;

        PermissionRequester requester = new PermissionRequester(
                networkSpeedTestView.getContext(),
                R.string.title_network_speed_test);
        this.progressDialog = requester;
        requester.register();


        this.mainHandler = new Handler(Looper.getMainLooper());
        this.speedTestSession = SpeedTestManager.getInstance();
        // The manager instance is shared, so this timeout is set again on every attach.
        this.speedTestSession.timeoutMillis = 15000;
    }

    @Override // presenter.BasePresenter
    public void onDetach() {
        stopAllTimers();
        // Speeds are zeroed on the shared manager only after timers and calls are cancelled, so
        // the next screen attaching starts from zero.
        this.speedTestSession.uploadSpeed = 0;
        this.speedTestSession.downloadSpeed = 0;
        // Drops runnables still queued for the main thread so none of them touch a view that has
        // been detached.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.progressDialog.unregister();
    }

    @Override
    public boolean isTestRunning() {
        return this.testRunning;
    }

    @Override
    public boolean isAllReady() {
        return this.pingReady && this.speedReady;
    }

    @Override
    public void startTestWithListener() {
        SpeedTestView networkSpeedTestView = (SpeedTestView) this.view;
        if (networkSpeedTestView == null) {
            return;
        }
        SpeedTestManager speedTestManager = this.speedTestSession;
        // The listener is replaced on each call, so only the most recent callback receives the
        // manager's events.
        speedTestManager.listener = new SpeedTestCallback(this);
        speedTestManager.startTest();
    }

    @Override
    public boolean isRunning() {
        SpeedTestManager speedTestManager = this.speedTestSession;
        // Returns false before any attach, when the manager reference is still null.
        return speedTestManager != null && speedTestManager.running;
    }

    @Override
    public void requestLocationPermission() {
        SpeedTestView networkSpeedTestView = (SpeedTestView) this.view;
        if (networkSpeedTestView == null) {
            return;
        }
        String[] locationPermissions = {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
        };
        // The view receives true only when both fine and coarse location are held; the view then
        // decides whether to animate the gauge or finish.
        networkSpeedTestView.animateGaugeOrFinish(this.progressDialog.hasAllPermissions(locationPermissions));
    }

    /**
     * Static so it can be invoked with a presenter reference; it does nothing when no view is
     * attached.
     */
    public static void startSpeedTest(NetworkSpeedTestPresenter presenter) {
        SpeedTestView speedTestView = (SpeedTestView) presenter.view;
        if (speedTestView == null) {
            return;
        }
        presenter.testRunning = true;
        presenter.mainHandler.post(new qa_2(speedTestView, 4));

        
        // A new tick timer is made for each run and stored so stopAllTimers can cancel it. It is
        // started only after the upload request has been issued.
        presenter.durationTimer = new SpeedTestTickTimer(presenter);

        SpeedTestManager speedTestManager = presenter.speedTestSession;
        speedTestManager.uploadRetryCount = 0;
        speedTestManager.uploadedBytes = 0L;
        HttpClient2 httpClient = NetSpeedUtils.getHttpClient();
        // The upload body is 1048576 bytes (1 MiB) of zero bytes, sent through the manager's
        // clientConfig.
        byte[] uploadData = new byte[1048576]; // 1MB of data
        Arrays.fill(uploadData, (byte) 0);
        // The elapsed-realtime clock is monotonic, so the measured upload interval is not affected
        // by changes to the wall clock.
        speedTestManager.uploadStartTime = SystemClock.elapsedRealtime();
        speedTestManager.clientConfig = new ByteArrayRequestBody(uploadData);
        speedTestManager.startUploadTest(httpClient);
        presenter.durationTimer.start();
    }

    @Override
    public void startDownload() {
        SpeedTestView networkSpeedTestView = (SpeedTestView) this.view;
        if (networkSpeedTestView == null) {
            return;
        }
        // Gives the manager a back-reference to this presenter before the download begins.
        this.speedTestSession.presenterCallback = new PresenterRef(this);
        this.mainHandler.post(new InitEngineTaskRunnable(this, 1));

        SpeedTestManager speedTestManager = this.speedTestSession;
        // Both speeds and the download counters are reset before downloadStartTime is taken, so
        // the download figures measure only this run.
        speedTestManager.uploadSpeed = 0L;
        speedTestManager.downloadSpeed = 0L;
        speedTestManager.downloadStartTime = SystemClock.elapsedRealtime();
        speedTestManager.downloadedBytes = 0L;
        speedTestManager.downloadRetryCount = 0;
        speedTestManager.startDownloadTest(NetSpeedUtils.getHttpClient());
    }

    @Override
    public void stopAllTimers() {
        this.testRunning = false;
        CountDownTimer timeoutCountDown = this.timeoutTimer;
        if (timeoutCountDown != null) {
            timeoutCountDown.cancel();
        }
        this.testRunning = false;
        CountDownTimer durationCountDown = this.durationTimer;
        if (durationCountDown != null) {
            durationCountDown.cancel();
        }
        SpeedTestManager speedTestManager = this.speedTestSession;
        speedTestManager.running = false;

        // Each of the three calls is cancelled only if the manager currently holds it.
        Call uploadCall = speedTestManager.uploadCall;
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        Call downloadCall = speedTestManager.downloadCall;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        Call traceCall = speedTestManager.traceCall;
        if (traceCall != null) {
            traceCall.cancel();
        }
        // The manager's own handler is cleared too, so nothing it has posted runs after the stop.
        speedTestManager.mainHandler.removeCallbacksAndMessages(null);
    }
}

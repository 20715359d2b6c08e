package fancy.lib.networktraffic.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.result.view.PagedResultView;
import app.result.view.SizeChangeListener;
import app.core2.Logger;
import app.core2.TaskExecutor;
import pairs.Pair2;
import app.scan3.ScanStats;
import app.scan3.SizeRange;
import app.traffic.task.NetworkTrafficLoadTask;

import java.util.List;

import presenter.BasePresenter;

/**
 * Runs one traffic scan at a time for the attached view; later load requests are dropped while a
 * scan is in flight.
 */
public class NetworkTrafficMainPresenter extends BasePresenter<PagedResultView> implements SizeChangeListener {
    public static final Logger logger = Logger.create(NetworkTrafficMainPresenter.class);

    public NetworkTrafficLoadTask scanTask;
    public boolean isScanning = false;

    public long scanStartTime;
    public long minDelay;

    public Handler handler;

    @Override
    public void onDetach() {
        // Clears the callback before cancelling so a task that still finishes cannot deliver into
        // a detached presenter.
        if (scanTask != null) {
            scanTask.callback = null;
            scanTask.cancel(true);
            scanTask = null;
            isScanning = false;
        }
    }

    @Override
    public void onViewAttached(PagedResultView view) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadTraffic(int mode, long minDelay) {
        PagedResultView view = this.view;
        if (view == null) {
            return;
        }

        // A second request during a scan is ignored, not queued; the flag is cleared once a
        // result reaches the view or the view detaches.
        if (isScanning) {
            logger.debug("isScanning");
            return;
        }
        isScanning = true;

        this.minDelay = minDelay;
        // Start time is taken here so the callback can hold the result back until minDelay has
        // passed since the request.
        this.scanStartTime = System.currentTimeMillis();
        scanTask = new NetworkTrafficLoadTask(view.getContext(), mode);
        scanTask.callback = scanCallback;
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    public final ScanCallback scanCallback = new ScanCallback();

    public class ScanCallback implements NetworkTrafficLoadTask.Callback {
        public final NetworkTrafficMainPresenter presenter = NetworkTrafficMainPresenter.this;

        @Override
        public void onScanResult(Pair2<List<SizeRange>, ScanStats> scanResult) {
            PagedResultView view = NetworkTrafficMainPresenter.this.view;
            if (view == null) {
                return;
            }

            // Keeps the scan visible for at least minDelay before showing the result
            long elapsed = System.currentTimeMillis() - scanStartTime;
            if (elapsed < minDelay) {
                // Example: minDelay 1500 ms and the scan took 400 ms, so the result is posted 1100
                // ms later on the main looper.
                handler.postDelayed(() -> {
                    view.showScanResult(scanResult);
                    isScanning = false;
                }, minDelay - elapsed);
            } else {
                view.showScanResult(scanResult);
                isScanning = false;
            }
        }
    }
}

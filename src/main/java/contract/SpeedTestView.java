package contract;

import android.content.Context;

import presenter2.MvpView;

/**
 * View of the network speed test screen, driven by its presenter: the gauge intro (or closing when
 * the permissions are missing), the location, the download and upload phases and their results.
 */
public interface SpeedTestView extends MvpView {
    Context getContext();

    /**
     * With false the screen closes instead of animating the gauge, because the needed permissions
     * are missing.
     */
    void animateGaugeOrFinish(boolean animate);

    void showLocation(String ip, String countryCode);

    void showUnknownLocation();

    /** The location lookup result; a missing value arrives as the "unknown" text. */
    default void showNetworkInfo(String ip, String countryCode) {
        showLocation(ip, countryCode);
    }

    void clearErrorText();

    void hideErrorText();

    /**
     * Running readings while the download goes on; onDownloadFinished carries the final one.
     */
    void onDownloadSpeed(long bytesPerSecond);

    void onDownloadFinished(long bytesPerSecond);

    void onDownloadFailed();

    void onUploadSpeed(long bytesPerSecond);

    /**
     * Final upload speed, which also ends the whole test.
     */
    void onSpeedTestFinished(long bytesPerSecond);

    void onUploadFailed();
}

/*
 * Immutable status and SSID pair: the no-argument form gives status 0, the SSID form status 1.
 */
package app.wifi;

public final class ScanNameStatus {
    public final int status;
    public final String ssid;

    public ScanNameStatus() {
        status = 0;
        ssid = "";
    }

    public ScanNameStatus(String ssid) {
        this.status = 1;
        this.ssid = ssid;
    }

}

// Stand-in for io.bidmachine.utils.ThrowableRunnable (a BidMachine SDK callback; not served). The app's
// merged callbacks implement it for cases only the SDK runs.
package io.bidmachine.utils;

public interface ThrowableRunnable {
    void run() throws Throwable;
}

/*
 * Runnable whose run makes a single static call on the InMobi SDK class.
 */
package sdk.init;

import com.inmobi.sdk.InMobiSdk;

public final class SdkInitTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        InMobiSdk.b();
    }
}

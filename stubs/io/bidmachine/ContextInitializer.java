// Stand-in for io.bidmachine.ContextInitializer (the BidMachine SDK's start-up with the app context;
// not served). Named by a case of the app's merged callbacks that only the SDK runs; there is no SDK
// to start here.
package io.bidmachine;

import android.content.Context;

public class ContextInitializer {
    public static void initialize(Context context) {
    }
}

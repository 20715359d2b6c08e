// Stand-in for io.bidmachine.rendering.internal.view.d_2 (a shipped, obfuscated view of the BidMachine
// rendering SDK; not served). a(view, clicked) is its click step, named by a case of the app's merged
// click handler that only the SDK's own views reach; no such view is ever made here.
package io.bidmachine.rendering.internal.view;

import android.view.View;

public class d_2 {
    public static void a(d_2 view, View clicked) {
    }
}

// Stand-in for io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper (media3 as repackaged inside the
// BidMachine SDK; not served). d is the shipped (obfuscated) class's step that the app's merged callback
// (mireria.ui.task.ArgsRunnable) names in a case only the SDK reaches: it lets the waiting caller go on.
package io.bidmachine.media3.exoplayer.drm;

import sync.PendingResult;

public final class OfflineLicenseHelper {
    private OfflineLicenseHelper() {
    }

    public static void d(DrmSession session, OfflineLicenseHelper helper, PendingResult event) {
        event.open();
    }
}

package io.bidmachine.media3.exoplayer.drm;

import app.servicestarter.ForegroundServiceStarter;

import toolbar.notification.ToolbarEnabler;

/**
 * Result of starting the toolbar service when the toolbar is switched on: only logged.
 */
public final class b_2 implements ForegroundServiceStarter.StartResultCallback {
    @Override
    public final void onResult(boolean success) {
        // The result is only logged; nothing here retries or reverts on failure.
        ToolbarEnabler.LOG.info("Enable toolbar, start service success: " + success);
    }
}

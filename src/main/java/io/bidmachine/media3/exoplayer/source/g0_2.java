package io.bidmachine.media3.exoplayer.source;

import app.servicestarter.ForegroundServiceStarter;

import toolbar.ToolbarServiceStarter;

/**
 * Result of starting the toolbar service from ToolbarServiceStarter: only logged.
 */
public final class g0_2 implements ForegroundServiceStarter.StartResultCallback {
    @Override
    public final void onResult(boolean success) {
        // A failed start is only logged; nothing here retries.
        ToolbarServiceStarter.logger.info("Start toolbar service, success: " + success);
    }
}

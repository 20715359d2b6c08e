// Stand-in for io.bidmachine.media3.exoplayer.drm.DrmSession (media3 as repackaged inside the BidMachine
// SDK; not served). Only named by a case of the app's merged callbacks (mireria.ui.task.ArgsRunnable) that
// only the SDK's own objects reach; no session is ever made here.
package io.bidmachine.media3.exoplayer.drm;

public interface DrmSession {
}

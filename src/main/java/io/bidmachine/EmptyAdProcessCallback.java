/*
 * Implements every AdProcessCallback method as a no-op, so it can fill any slot that needs a
 * callback when no reaction to load, show, click, expiry, destroy or visibility events is wanted.
 */
package io.bidmachine;

import io.bidmachine.core.VisibilitySource;
import io.bidmachine.utils.BMError;

import java.util.Map;

public class EmptyAdProcessCallback implements AdProcessCallback {
    @Override
    public void processLoadSuccess() {
    }

    @Override
    public void processLoadFail(BMError error) {
    }

    @Override
    public void processFillAd() {
    }

    @Override
    public void processClosed() {
    }

    @Override
    public void processShown() {
    }

    @Override
    public void processShowFail(BMError error) {
    }

    @Override
    public void processClicked() {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processExpired() {
    }

    @Override
    public void processDestroy() {
    }

    @Override
    public void processStartVisibilityTracker() {
    }

    @Override
    public void processVisibilityTrackerImpression() {
    }

    /**
     * The only method here that returns a value; it always answers false, so callers never see the
     * visibility tracker reported as shown.
     */
    @Override
    public boolean processVisibilityTrackerShown() {
        return false;
    }

    /**
     * The source is dropped, not stored, so later calls behave the same whatever is passed.
     */
    @Override
    public void setVisibilitySource(VisibilitySource visibilitySource) {
    }

    @Override
    public void onBrokenCreativeEvent(Map<String, Object> params) {
    }
}

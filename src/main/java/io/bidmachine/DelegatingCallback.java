/*
 * Adapts one stored target object to several callback interfaces: frame-rate update, lazy value,
 * listener event, task continuation and runnable. Each method casts target to the type it needs,
 * so an instance works only with the callbacks that match the object it was built with. The kind
 * field is read only by invoke.
 */
package io.bidmachine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.ThrowableRunnable;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.IOException;

import messaging.MessagingRpc;
import m4.EventPayload;
import m4.EventSource;
import p4.EventHub;
import wg.LogUtil;
import xg.VideoFrameReleaseHelper;

public final class DelegatingCallback implements ThrowableRunnable, LazyValue, ListenerSet.Event, Continuation, EventHub.EventHubListener {
    /**
     * Calling a method whose cast does not match this object throws ClassCastException.
     */
    public final Object target;
    // Selects which target type invoke() dispatches to.
    public final int kind;

    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void applyRefreshRate(Display display) {
        VideoFrameReleaseHelper videoFrameReleaseHelper = (VideoFrameReleaseHelper) target;
        videoFrameReleaseHelper.getClass();
        if (display != null) {
            // Frame duration in nanoseconds; the offset is 80% of it.
            double defaultDisplayRefreshRate = display.getRefreshRate();
            // At 60 Hz, 1_000_000_000 / 60.0 truncates to 16_666_666 ns, which makes the offset
            // 13_333_332 ns.
            videoFrameReleaseHelper.vsyncDurationNs = (long) (1_000_000_000 / defaultDisplayRefreshRate);
            videoFrameReleaseHelper.vsyncOffsetNs = (videoFrameReleaseHelper.vsyncDurationNs * 80) / 100;
        } else {
            LogUtil.log("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both fields get the same sentinel, Long.MIN_VALUE + 1.
            videoFrameReleaseHelper.vsyncDurationNs = -9223372036854775807L;
            videoFrameReleaseHelper.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public Object get() {
        // Builds a new tracker on every call from target read as a String, with nothing cached.
        return VisibilityTrackerImpl.create((String) target);
    }

    @Override
    public void invoke(Object o) {
        // Kind 2 passes target and the listener to a helper; any other kind treats target as a
        // payload for onEvent.
        switch (kind) {
            case 2:
                io.bidmachine.media3.exoplayer.j0_2.f((io.bidmachine.media3.exoplayer.c1_2) this.target, (Player.Listener) o);
                break;
            default:
                EventPayload payload = (EventPayload) target;
                ((EventSource.Listener) o).onEvent(payload);
                break;
        }
    }

    @Override
    public void run() {
        ContextInitializer.initialize((Context) target);
    }

    @Override
    public Object then(Task task) throws Exception {
        ((MessagingRpc) target).getClass();
        String logTag;
        // Passing IOException.class makes an IOException failure of the task rethrow as is.
        Bundle bundle = (Bundle) task.getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // A registration_id wins over unregistered, and error is read only when both are missing.
        String registrationId = bundle.getString("registration_id");
        if (registrationId != null) {
            return registrationId;
        }
        String unregistered = bundle.getString("unregistered");
        if (unregistered != null) {
            return unregistered;
        }
        String error = bundle.getString("error");
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (error != null) {
            throw new IOException(error);
        }
        // A bundle with none of the three keys is logged with a stack trace and then fails the
        // same way a null bundle does.
        logTag = "FirebaseMessaging";
        String fallbackError = "SERVICE_NOT_AVAILABLE";
        Log.w(logTag, "Unexpected response: " + bundle, new Throwable());
        IOException exception = new IOException(fallbackError);

        throw exception;
    }
}

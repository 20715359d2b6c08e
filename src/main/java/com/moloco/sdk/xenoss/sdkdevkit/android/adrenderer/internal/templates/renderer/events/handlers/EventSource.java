/*
 * Holds a set of event handlers and a recorder. It gives l_2.b a GroupedEventsFunction in mode 0
 * bound to this instance, not a finished map, and that function groups the handlers by the event
 * names they report.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

import com.moloco.sdk.acm.recorder.EventRecorder;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.EventHandler;

import java.util.Set;

import l20.l_2;
import l20.u_2;

import org.jetbrains.annotations.NotNull;

public final class EventSource {
    @NotNull
    public final Set<EventHandler> events;
    @NotNull
    public final EventRecorder recorder;
    @NotNull
    public final u_2 eventsByName;

    public EventSource(@NotNull Set set, @NotNull EventRecorder eventRecorder) {
        this.events = set;
        this.recorder = eventRecorder;
        this.eventsByName = l_2.b(new GroupedEventsFunction(this, 0));
    }
}

/*
 * Forwards each logging call to a target chosen at call time: the assigned delegate if there is
 * one, the no-op logger in silent mode, or else a lazily built EventRecordingLogger that writes
 * into the queue passed in by the factory. Equality and hashing use the name only. hasLogMethod
 * checks by reflection whether the delegate has log(LoggingEvent) and caches the answer.
 */
package app.logging2;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import app.core2.Logger;
import logevent.EventRecordingLogger;
import logevent.LoggingEvent;
import logevent.QueuedEvent;

public final class DelegatingLogger implements Logger {

    public final String name;

    /**
     * Volatile so that a delegate set on one thread is seen by resolveLogger on others. Once it is
     * non-null, it wins over the silent flag and the recording logger.
     */
    public volatile Logger delegate;
    public EventRecordingLogger eventLogger;
    /**
     * Tri-state cache. Null means not yet checked; TRUE or FALSE then stays fixed for this object,
     * even if the delegate is later replaced.
     */
    public Boolean logMethodAvailable;
    public Method logMethod;

    public final Queue<QueuedEvent> eventQueue;

    public final boolean silent;

    public DelegatingLogger(final String name, final LinkedBlockingQueue<QueuedEvent> queue, final boolean silent) {
        this.name = name;
        this.eventQueue = queue;
        this.silent = silent;
    }

    @Override
    public void logMessage(final String s) {
        resolveLogger().logMessage(s);
    }

    @Override
    public void logEvent() {
        resolveLogger().logEvent();
    }

    /**
     * The order matters. A set delegate is returned even in silent mode, and the recording logger
     * is only built when neither of the earlier cases applies.
     */
    public Logger resolveLogger() {
        if (delegate != null)
            return delegate;

        if (silent)
            return NopLogger.INSTANCE;

        if (eventLogger == null) {
            // Records events into the shared queue until a real delegate is set
            final EventRecordingLogger recordingLogger = new EventRecordingLogger();
            recordingLogger.logger = this;
            recordingLogger.name = name;
            recordingLogger.eventQueue = eventQueue;
            eventLogger = recordingLogger;
        }

        return eventLogger;
    }

    public boolean hasLogMethod() {
        if (logMethodAvailable != null)
            return logMethodAvailable;

        try {
            // The delegate must already be non-null on the first call. On success the found Method
            // is kept in logMethod for later use.
            logMethod = delegate.getClass().getMethod("log", LoggingEvent.class);
            logMethodAvailable = Boolean.TRUE;
        } catch (final NoSuchMethodException e) {
            logMethodAvailable = Boolean.FALSE;
        }
        return logMethodAvailable;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;

        if (obj == null || DelegatingLogger.class != obj.getClass())
            return false;

        final DelegatingLogger other = (DelegatingLogger) obj;
        // Only the name is compared, which matches hashCode. Two instances with the same name are
        // equal whatever their delegate, queue or silent flag.
        if (!name.equals(other.name))
            return false;

        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}

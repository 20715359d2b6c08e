/*
 * Hands out one DelegatingLogger per name, created on first request. Every logger shares this
 * factory's single event queue and takes the silent flag current at creation.
 */
package app.logging2;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import app.core2.Logger;
import logevent.QueuedEvent;

import org.slf4j.ILoggerFactory;

public final class NamedLoggerFactory implements ILoggerFactory {

    public final HashMap loggers;
    public final LinkedBlockingQueue<QueuedEvent> eventQueue;

    /**
     * Read only when a logger is first created. Changing it later leaves loggers already in the
     * map unchanged.
     */
    public boolean silentMode;

    public NamedLoggerFactory() {
        silentMode = false;
        loggers = new HashMap();
        eventQueue = new LinkedBlockingQueue<>();
    }

    @Override
    public synchronized Logger getLogger(final String name) {
        DelegatingLogger logger = (DelegatingLogger) loggers.get(name);
        if (logger == null) {
            logger = new DelegatingLogger(name, eventQueue, silentMode);
            loggers.put(name, logger);
        }
        return logger;
    }
}

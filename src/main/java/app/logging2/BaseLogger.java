/*
 * Abstract serializable logger base. getName returns null unless a subclass overrides it, and a
 * deserialized instance is replaced by the factory's logger for that name.
 */
package app.logging2;

import java.io.ObjectStreamException;
import java.io.Serializable;

import app.core2.Logger;
import logapi.LoggerFactory;

public abstract class BaseLogger implements Logger, Serializable {

    private static final long serialVersionUID = 7535258609338176893L;

    @Override
    public String getName() {
        return null;
    }

    /**
     * The lookup uses getName(), so a subclass that keeps the default null name resolves through
     * LoggerFactory with a null name.
     */
    public Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }
}

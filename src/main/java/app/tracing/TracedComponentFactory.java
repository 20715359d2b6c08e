/*
 * Creates a component through the wrapped ComponentInfo's factory inside an android.os.Trace
 * section named after the component.
 */
package app.tracing;

import android.os.Trace;

import components.ComponentContext;
import components.ComponentInfo;
import components.ComponentInterceptor;

public final class TracedComponentFactory implements ComponentInterceptor {
    public final String traceName;
    public final ComponentInfo delegate;

    public TracedComponentFactory(String traceName, ComponentInfo delegate) {
        this.traceName = traceName;
        this.delegate = delegate;
    }

    @Override
    public Object create(ComponentContext context) {
        String name = traceName;
        ComponentInfo delegate = this.delegate;
        try {
            Trace.beginSection(name);
            return delegate.factory.create(context);
        } finally {
            // Runs in finally so the section opened above is closed even when the factory throws,
            // keeping begin and end calls paired on this thread.
            Trace.endSection();
        }
    }

}

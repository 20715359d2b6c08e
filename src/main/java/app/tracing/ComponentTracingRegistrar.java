/*
 * Rebuilds a registrar's component list so that each component with a name is copied with a
 * TracedComponentFactory wrapped around the original and every other field carried over.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import components.ComponentInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ComponentTracingRegistrar {
    // Wraps the factory of every named component so its creation is traced under that name.
    public List<ComponentInfo<?>> wrapWithTracing(ComponentRegistrar registrar) {
        String str;
        ArrayList components = new ArrayList();
        Iterator<ComponentInfo<?>> it = registrar.getComponents().iterator();
        while (true) {
            if (it.hasNext()) {
                ComponentInfo<?> component = it.next();
                // Components without a name are added as the same object, so their creation is not
                // traced; the returned list keeps the registrar's order.
                if (component.name != null) {
                    str = component.name;
                    components.add(new ComponentInfo(str, component.providedInterfaces, component.dependencies, component.instantiation, component.type, new TracedComponentFactory(str, component), component.publishedEvents));
                } else {
                    components.add(component);
                }
            } else {
                return components;
            }
        }
    }
}

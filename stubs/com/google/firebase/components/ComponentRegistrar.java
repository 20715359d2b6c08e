// Stand-in for com.google.firebase.components.ComponentRegistrar (Firebase components, not served):
// a library's list of components. The component type is left to the app (its components.ComponentInfo
// plays Firebase's Component), so the list is untyped here.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    @SuppressWarnings("rawtypes")
    List getComponents();
}

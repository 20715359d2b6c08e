// Stand-in for androidx.lifecycle.LifecycleOwner (not served as a jar): a thing with a Lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}

// Stand-in for androidx.lifecycle.LifecycleObserver (not served as a jar): marker for observers of a Lifecycle.
package androidx.lifecycle;

public interface LifecycleObserver {
}

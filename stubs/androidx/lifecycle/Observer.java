// Stand-in for androidx.lifecycle.Observer (not served as a jar): receives LiveData values.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}

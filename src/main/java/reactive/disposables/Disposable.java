package reactive.disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}

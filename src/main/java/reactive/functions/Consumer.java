package reactive.functions;

public interface Consumer<T> {
    void accept(T value) throws Exception;
}

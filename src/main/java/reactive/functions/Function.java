package reactive.functions;

public interface Function<T, R> {
    R apply(T value) throws Exception;
}

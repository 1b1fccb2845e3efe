package app.util.function;

/**
 * A functional interface (callback) that models a Consumer which
 * is allowed to throw checked exceptions.
 * @param <T> the type of the parameter
 */
public interface ThrowingConsumer<T> {

    /**
     * Accepts the single value, potentially throwing an exception.
     *
     * @param t the first value to process
     * @throws Exception on error
     */
    void accept(T t) throws Exception;
}

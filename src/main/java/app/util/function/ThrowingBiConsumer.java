package app.util.function;

/**
 * A functional interface (callback) that models a BiConsumer which
 * is allowed to throw checked exceptions.
 * @param <T1> the type of the first parameter
 * @param <T2> the type of the second parameter
 */
public interface ThrowingBiConsumer<T1, T2> {
    /**
     * Accepts the two values, potentially throwing an exception.
     * @param t1 the first value to process
     * @param t2 the second value to process
     * @throws Exception on error
     */
    void accept(T1 t1, T2 t2) throws Exception;
}

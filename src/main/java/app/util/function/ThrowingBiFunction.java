package app.util.function;

/**
 * A functional interface (callback) that models a BiFunction which
 * is allowed to throw checked exceptions.
 * @param <T1> the type of the first parameter
 * @param <T2> the type of the second parameter
 * @param <R> the result type
 */
public interface ThrowingBiFunction<T1, T2, R> {
    /**
     * Applies the two values, potentially throwing an exception.
     * @param t1 the first value
     * @param t2 the second value
     * @return the result of the function
     * @throws Exception on error
     */
    R apply(T1 t1, T2 t2) throws Exception;
}

package app.util.function;

/**
 * A functional interface (callback) that models a Function which
 * is allowed to throw checked exceptions.
 * @param <T> the type of the parameter
 * @param <R> the result type
 */
public interface ThrowingFunction<T, R> {
    /**
     * Applies the single value, potentially throwing an exception.
     * @param t the first value
     * @return the result of the function
     * @throws Exception on error
     */
    R apply(T t) throws Exception;
}

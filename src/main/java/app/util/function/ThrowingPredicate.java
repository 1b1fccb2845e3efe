package app.util.function;

/**
 * A functional interface (callback) that models a Predicate which
 * is allowed to throw checked exceptions.
 * @param <T> the type of the parameter
 */
public interface ThrowingPredicate<T> {
    /**
     * Tests the single value, potentially throwing an exception.
     * @param t the first value to process
     * @return the boolean result
     * @throws Exception on error
     */
    boolean test(T t) throws Exception;
}

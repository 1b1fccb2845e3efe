package app.util.function;

/**
 * A functional interface (callback) that models a Runnable which
 * is allowed to throw checked exceptions.
 */
public interface ThrowingRunnable {
    /**
     * Runs the action, potentially throwing an exception.
     * @throws Exception on error
     */
    void run() throws Exception;
}

package app.util.function;

/**
 * Functional interface (callback) that cancels an action.
 */
public interface Cancellable {
    /**
     * Cancel the action or free a resource.
     * @throws Exception on error
     */
    void cancel() throws Exception;
}

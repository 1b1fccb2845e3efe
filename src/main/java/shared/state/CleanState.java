/*
 * A single process-wide instance with a public resultShown flag that callers read and set.
 */
package shared.state;

public class CleanState {
    private static final CleanState instance = new CleanState();

    public boolean resultShown;

    public static CleanState getInstance() {
        return instance;
    }
}

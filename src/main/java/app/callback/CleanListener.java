/*
 * Cleaning progress callbacks, one per path event: found, failed to delete, or deleted.
 */
package app.callback;

public interface CleanListener {
    void onPathFound(String scannedPath);
    void onPathFailed(String scannedPath);
    void onPathDeleted(String scannedPath);
}

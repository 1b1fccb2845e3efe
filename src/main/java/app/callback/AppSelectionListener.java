/*
 * Callback with no arguments, fired when the selected application changes.
 */
package app.callback;

public interface AppSelectionListener {
    void onSelectedAppChanged();
}

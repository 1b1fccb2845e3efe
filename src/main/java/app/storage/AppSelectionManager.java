/*
 * Keeps one shared, ordered list of chosen package names and a list of listeners, and sends each
 * change to every listener registered at that moment. Choosing and unchoosing both arrive as
 * onPathFound, so a listener tells them apart by calling contains. Marking a package uninstalled
 * or skipped drops it from the selection before the listeners hear of it.
 */
package app.storage;

import android.content.Context;

import app.callback.CleanListener;

import java.util.ArrayList;

/**
 * The packages chosen for uninstall. Listeners hear of each change: a package chosen or
 * unchosen (onPathFound), uninstalled (onPathDeleted) or left in place (onPathFailed).
 */
public class AppSelectionManager {
    private static AppSelectionManager instance;

    private final ArrayList<String> selected = new ArrayList<>();
    private final ArrayList<CleanListener> listeners = new ArrayList<>();

    /**
     * The context is not used; the first call creates the one instance and later calls return it.
     */
    public static synchronized AppSelectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppSelectionManager();
        }
        return instance;
    }

    public boolean contains(String packageName) {
        return selected.contains(packageName);
    }

    /**
     * A package already chosen is not added twice, but listeners are still told about it again.
     */
    public void add(String packageName) {
        if (!selected.contains(packageName)) {
            selected.add(packageName);
        }
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (CleanListener listener : new ArrayList<>(listeners)) {
            listener.onPathFound(packageName);
        }
    }

    /**
     * Listeners are told even when the name was not in the selection; since add keeps names
     * unique, one removal clears it.
     */
    public void remove(String packageName) {
        selected.remove(packageName);
        for (CleanListener listener : new ArrayList<>(listeners)) {
            listener.onPathFound(packageName);
        }
    }

    /**
     * A copy, so the caller can iterate or change it while the selection changes.
     */
    public ArrayList<String> getSelected() {
        return new ArrayList<>(selected);
    }

    public void markUninstalled(String packageName) {
        selected.remove(packageName);
        for (CleanListener listener : new ArrayList<>(listeners)) {
            listener.onPathDeleted(packageName);
        }
    }

    public void markSkipped(String packageName) {
        selected.remove(packageName);
        for (CleanListener listener : new ArrayList<>(listeners)) {
            listener.onPathFailed(packageName);
        }
    }

    /**
     * A listener already registered is not added again, so it hears each change once.
     */
    public void addListener(CleanListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CleanListener listener) {
        listeners.remove(listener);
    }
}

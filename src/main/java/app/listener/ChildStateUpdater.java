/*
 * Callback taking an index and a checked count to update the children's check state.
 */
package app.listener;

public interface ChildStateUpdater {

    void updateChildrenCheckState(int index, int checkedCount);
}

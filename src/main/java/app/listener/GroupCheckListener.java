/*
 * Callback reporting that a group's checked state changed, passing the view, the group and its
 * index.
 */
package app.listener;

import android.view.View;

import com.smart.cleaner.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;

public interface GroupCheckListener {

    void onGroupCheckChanged(View view, boolean checked, CheckedExpandableGroup group, int index);
}

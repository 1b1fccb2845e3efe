/*
 * Callback reporting that a child row's checked state changed, with its position.
 */
package app.listener;

import android.view.View;

public interface ChildCheckListener {

    void onChildCheckChanged(View view, boolean checked, int position);
}

/*
 * Declares nothing beyond what BaseView has.
 */
package app.view;

import com.smart.cleaner.app.ui.base.BaseView;

public interface AppLockView extends BaseView {
}

/*
 * Presenter contract for the notification-cleaner screen: clear all entries, refresh on start, and
 * remove one entry at a list position.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import com.smart.cleaner.app.ui.base.BasePresenter;

public interface NotificationCleanPresenter extends BasePresenter<NotificationCleanView> {
    void cleanAll();

    void onStart();

    void removeAt(int pos);

}

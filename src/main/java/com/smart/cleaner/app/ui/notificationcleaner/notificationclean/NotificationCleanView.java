/*
 * Notification cleaner screen calls: remove a row by position, returning its info, or by info;
 * replace the list; open the access guide; show or hide the clean button.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import com.smart.cleaner.app.ui.base.BaseView;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationInfo;

import java.util.List;

public interface NotificationCleanView extends BaseView {
    NotificationInfo notifyAdapterRemove(int pos);

    void notifyAdapterRemove(NotificationInfo info);

    void resetAdapterNotifiData(List<NotificationInfo> notificationInfos);

    void startNotifAccessPermissionGuide();

    void updateCleanBtn(boolean isVisible);
}

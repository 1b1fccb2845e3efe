package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import android.content.Context;

import app.notification.NotificationManager2;
import bs.w4.a_2;

import com.smart.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.smart.cleaner.utils.SystemAccessUtils;

import io.reactivex.f;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanPresenterImpl implements NotificationCleanPresenter {
    private final a_2 disposables = new a_2();
    private Context context;
    private NotificationCleanView view;

    public NotificationCleanPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void cleanAll() {
        disposables.b(f.<NotificationInfo>e(emitter -> {
                    List<NotificationInfo> notificationInfos = NotificationManager2.getInstance(context).getNotifications();

                    ArrayList<NotificationInfo> temp = new ArrayList<>();
                    temp.addAll(notificationInfos);

                    for (NotificationInfo notif : temp) {
                        NotificationManager2.getInstance(context).deleteNotification(notif);
                        emitter.onNext(notif);
                    }

                    emitter.onComplete();
                }).t(bs.d5.a_2.b())
                .l(bs.v4.a_2.a())
                .q(info -> {
                            view.notifyAdapterRemove(info);
                        }
                        , throwable -> {

                        }, () -> {
                            view.updateCleanBtn(false);
                        })
        );

    }

    @Override
    public void attachView(NotificationCleanView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void onStart() {

        if (!SystemAccessUtils.isNotificationListenerEnabled(context.getApplicationContext())) {
            view.startNotifAccessPermissionGuide();
        } else {
            disposables.b(
                    f.e(emitter -> {
                        NotificationManager2.getInstance(context).loadNotifications();
                        emitter.onNext(new Object());
                    }).t(bs.d5.a_2.b())
                            .l(bs.v4.a_2.a())
                            .o(o -> {
                                List<NotificationInfo> notifications = NotificationManager2.getInstance(context).getNotifications();
                                view.updateCleanBtn(!notifications.isEmpty());
                                view.resetAdapterNotifiData(notifications);
                            })
            );

        }
    }

    @Override
    public void removeAt(int pos) {
        NotificationInfo notifyInfo = view.notifyAdapterRemove(pos);
        NotificationManager2.getInstance(context).deleteNotification(notifyInfo);
        view.updateCleanBtn(!NotificationManager2.getInstance(context).getNotifications().isEmpty());
    }
}

/*
 * Drives the notification-cleaner screen from NotificationManager2. onStart either sends the user
 * to the listener-permission guide or loads notifications on an io thread and passes the list to
 * the view on the main thread. cleanAll deletes every stored notification in the background,
 * reports each removal to the view and hides the clean button when it finishes. removeAt deletes
 * one swiped entry. attachView must come before the other calls. detachView disposes pending work,
 * and since a disposed CompositeDisposable disposes anything added later, this instance cannot
 * schedule new jobs after that.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import android.content.Context;

import app.notification.NotificationManager2;

import com.smart.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.smart.cleaner.utils.SystemAccessUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanPresenterImpl implements NotificationCleanPresenter {
    /**
     * Collects every subscription so that detachView can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Context context;
    private NotificationCleanView view;

    public NotificationCleanPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void cleanAll() {
        disposables.add(Observable.<NotificationInfo>create(emitter -> {
                    List<NotificationInfo> notificationInfos = NotificationManager2.getInstance(context).getNotifications();

                    // The loop runs over a copy, so deleting entries during it cannot disturb
                    // iteration over the list that getNotifications returned.
                    ArrayList<NotificationInfo> temp = new ArrayList<>();
                    temp.addAll(notificationInfos);

                    for (NotificationInfo notif : temp) {
                        NotificationManager2.getInstance(context).deleteNotification(notif);
                        // Each deletion is emitted on its own, so the view removes rows one by one
                        // as the background loop goes on.
                        emitter.onNext(notif);
                    }

                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                            // Passed to the adapter's removeNotif, which matches by id and ignores
                            // ids it does not hold.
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

        // The permission check runs on every onStart; without listener access nothing is loaded
        // and only the guide opens.
        if (!SystemAccessUtils.isNotificationListenerEnabled(context.getApplicationContext())) {
            view.startNotifAccessPermissionGuide();
        } else {
            disposables.add(
                    Observable.create(emitter -> {
                        NotificationManager2.getInstance(context).loadNotifications();
                        // Emits a single signal after loading; the main-thread handler then reads
                        // the freshly loaded list.
                        emitter.onNext(new Object());
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                List<NotificationInfo> notifications = NotificationManager2.getInstance(context).getNotifications();
                                // The clean button is shown only when at least one notification
                                // remains.
                                view.updateCleanBtn(!notifications.isEmpty());
                                view.resetAdapterNotifiData(notifications);
                            })
            );

        }
    }

    @Override
    public void removeAt(int pos) {
        // The view removes the row and returns its NotificationInfo, which is then deleted from
        // storage; button visibility is recomputed from what is left.
        NotificationInfo notifyInfo = view.notifyAdapterRemove(pos);
        NotificationManager2.getInstance(context).deleteNotification(notifyInfo);
        view.updateCleanBtn(!NotificationManager2.getInstance(context).getNotifications().isEmpty());
    }
}

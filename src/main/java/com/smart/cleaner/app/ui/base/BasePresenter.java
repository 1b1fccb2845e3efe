/*
 * Presenter contract. attachView is required, while detachView and onDestroy do nothing unless
 * overridden.
 */
package com.smart.cleaner.app.ui.base;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    default void detachView() {
    }

    default void onDestroy() {
    }
}

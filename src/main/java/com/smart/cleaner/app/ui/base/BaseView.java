/*
 * Marker type that bounds the view a BasePresenter accepts. It has no members.
 */
package com.smart.cleaner.app.ui.base;

public interface BaseView {
}

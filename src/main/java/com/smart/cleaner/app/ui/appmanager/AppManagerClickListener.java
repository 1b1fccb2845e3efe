/*
 * Holds a reference to AppManagerActivity and is handed to the adapter as its selection listener.
 */
package com.smart.cleaner.app.ui.appmanager;

import app.callback.CleanMarker;

public final class AppManagerClickListener implements CleanMarker {
    public final AppManagerActivity activity;

    public AppManagerClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }
}

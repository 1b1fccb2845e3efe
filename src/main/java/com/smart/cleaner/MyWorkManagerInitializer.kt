/*
 * Initializes WorkManager with a default Configuration when the provider is created, which Android
 * does for a registered provider before Application.onCreate.
 */
package com.smart.cleaner

import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * Initializes WorkManager
 */
class MyWorkManagerInitializer : DummyContentProvider() {
    override fun onCreate(): Boolean {
        val config = Configuration.Builder()
            .build()
        WorkManager.initialize(context!!, config)
        return true
    }
}

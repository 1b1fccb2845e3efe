/*
 * A single instance reads and writes float values in the default SharedPreferences. init must run
 * first: until then getFloat returns the default and putFloat drops the value.
 */
package com.ad.report

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The running revenue totals of TCUtil, kept in the app's default preferences. */
class ReportPreferences private constructor() {
    private var prefs: SharedPreferences? = null

    /**
     * Taking applicationContext means no Activity is held by the singleton.
     */
    fun init(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    fun getFloat(key: String, defaultValue: Float): Float = prefs?.getFloat(key, defaultValue) ?: defaultValue

    fun putFloat(key: String, value: Float) {
        // apply writes to disk in the background and reports no failure.
        prefs?.edit()?.putFloat(key, value)?.apply()
    }

    companion object {
        private val instance = ReportPreferences()

        @JvmStatic
        fun getInstance(): ReportPreferences = instance
    }
}

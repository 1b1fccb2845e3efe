/*
 * Logs the action of each broadcast it receives, prefixed by a string from StringResolver.decode
 * and tagged with the class's simple name; it does nothing else with the intent.
 */
package com.smart.cleaner.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.smart.cleaner.StringResolver

class SmartReceiver : BroadcastReceiver() {

    companion object {
        private val TAG = SmartReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, StringResolver.decode("") + intent.action);
    }
}

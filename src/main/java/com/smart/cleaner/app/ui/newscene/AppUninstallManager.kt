/*
 * Posts a notification opening AppUninstallActivity when a matching package broadcast arrives,
 * remote config allows it and a stored preference, true by default, is on. register installs the
 * receiver. Each matching broadcast first refreshes a once-a-day flag, then checks the config, and
 * skips the notification when the intent data names this app's own package.
 */
package com.smart.cleaner.app.ui.newscene

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import app.config.RemoteConfig
import app.settings.AppSettings
import com.smart.cleaner.StringResolver
import com.smart.cleaner.app.ui.newscene.activity.AppUninstallActivity
import com.smart.cleaner.utils.PrefsHelper
import org.json.JSONObject
import java.text.SimpleDateFormat

object AppUninstallManager {

    private val dateKey = StringResolver.decode("")
    @JvmField
    val uninstallFlagKey = StringResolver.decode("")

    private fun fetchConfig(): String {
        return RemoteConfig.getSecondaryUrl()
    }

    /**
     * True only when the config's target field equals the expected value and the time since the
     * last run has reached the configured delay. A missing delay reads as 0 and passes at once;
     * unparsable config prints the error and gives false.
     */
    private fun isDueForUninstall(): Boolean {
        val config = fetchConfig()
        try {
            val root = JSONObject(config)

            val target = root.optString(StringResolver.decode(""))
            if (!TextUtils.equals(StringResolver.decode(""), target)) {
                return false
            }

            val now = System.currentTimeMillis()
            val elapsed = now - AppSettings.getInstance().getLastRunTime()
            val delay = root.optLong(StringResolver.decode(""))

            return elapsed >= delay

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun todayString(): String {
        val formatter = SimpleDateFormat(StringResolver.decode(""))
        return formatter.format(System.currentTimeMillis())
    }

    /**
     * Sets uninstallFlagKey to true and stores today's date whenever the formatted current date
     * differs from the stored one, including the first call when nothing is stored. The flag is
     * therefore raised at most once per formatted date.
     */
    private fun checkDailyFlag() {
        val lastDate = PrefsHelper.getInstance().getString(dateKey)
        if (lastDate != todayString()) {
            PrefsHelper.getInstance().putBoolean(uninstallFlagKey, true)
            PrefsHelper.getInstance().putString(dateKey, todayString())
        }
    }

    fun register(context: Context) {
        val receiver = AppUninstallReceiver()
        val filter = IntentFilter(StringResolver.decode(""))
        filter.addAction(StringResolver.decode(""))
        filter.addDataScheme(StringResolver.decode(""))
        context.registerReceiver(receiver, filter)
    }

    class AppUninstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                StringResolver.decode("") -> {
                    checkDailyFlag()
                    if (isDueForUninstall() &&
                        PrefsHelper.getInstance()
                            .getBooleanOrDefault(StringResolver.decode(""), true)
                    ) {

                        // Skip when the removed package is this app
                        val isSelfUninstall = intent.dataString?.contains(context.packageName)

                        // The substring test also matches any package whose name contains this
                        // app's package name, so those are skipped too.
                        if (!isSelfUninstall!!) {
                            CleanNotificationHelper.getInstance().show(
                                context,
                                StringResolver.decode(""),
                                Intent(context, AppUninstallActivity::class.java)
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Listens for two broadcast actions. One posts a charge reminder opening ChargeRemindActivity when
 * remote config allows it; any other action becomes a battery percentage for the listener passed
 * to register. Only the listener and receiver from the latest register call are kept, and a null
 * context stores the listener but registers nothing.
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
import com.smart.cleaner.app.ui.newscene.activity.ChargeRemindActivity
import org.json.JSONObject

object BatteryManager {

    private lateinit var receiver: BatteryChangeReceiver
    private var listener: BatteryLevelListener? = null

    private fun fetchConfig(): String {
        return RemoteConfig.getServerHost()
    }

    /**
     * True only when the config's target field matches and the time since the last run has reached
     * the delay, which reads as 0 when missing; parse errors are printed and give false.
     */
    private fun isDueForRemind(): Boolean {
        val config = fetchConfig()
        try {
            val root = JSONObject(config)
            val target = root.optString(StringResolver.decode(""))
            if (!TextUtils.equals(StringResolver.decode(""), target)) return false

            val now = System.currentTimeMillis()
            val loc = now - AppSettings.getInstance().getLastRunTime()
            val delay = root.optLong(StringResolver.decode(""))
            return loc >= delay
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun register(context: Context?, level: BatteryLevelListener) {
        listener = level
        receiver = BatteryChangeReceiver()
        val filter = IntentFilter()
        filter.addAction(StringResolver.decode(""))
        filter.addAction(StringResolver.decode(""))
        context?.registerReceiver(receiver, filter)
    }

    interface BatteryLevelListener {
        fun onBatteryLevelChanged(percent: Int)
    }

    class BatteryChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                StringResolver.decode("") -> {
                    if (isDueForRemind())
                        CleanNotificationHelper.getInstance().show(
                            context,
                            StringResolver.decode(""),
                            Intent(context, ChargeRemindActivity::class.java)
                        )
                }

                else -> {
                    val scale = intent.getIntExtra(StringResolver.decode(""), -1)
                    val level = intent.getIntExtra(StringResolver.decode(""), -1)
                    // Integer percent: level 57 of scale 100 gives 57, and level 3 of scale 4
                    // gives 75; with both extras missing, -1 * 100 / -1 gives 100.
                    listener?.onBatteryLevelChanged(level * 100 / scale)
                }
            }
        }
    }
}

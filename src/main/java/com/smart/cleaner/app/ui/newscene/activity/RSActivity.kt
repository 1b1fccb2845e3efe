/*
 * Returns fixed resource strings, an icon, an event name and a splash-screen intent for
 * RemindBaseActivity to display and act on.
 */
package com.smart.cleaner.app.ui.newscene.activity

import android.content.Intent

import com.smart.cleaner.app.ui.splash.SmartSplashActivity
import com.smart.cleaner.StringResolver
import com.tool.fast.smart.cleaner.R

class RSActivity : RemindBaseActivity() {
  override fun getTypeIntent(): Intent {
      // Adds the extra to this activity's own launch intent and redirects it to
      // SmartSplashActivity. Every call changes and returns the same object.
      intent.putExtra(StringResolver.decode(""), StringResolver.decode(""))
      intent?.setClass(
          this@RSActivity,
          SmartSplashActivity::class.java
      )
    return intent
  }
  override fun getContentStr(): String {
    return getString(R.string.t2)
  }
  override fun getTitleStr(): String {
    return getString(R.string.ax)
  }
  override fun getBtnStr(): String {
    return getString(R.string.kj)
  }
  override fun getIconRes(): Int {
    return R.drawable.m9
  }

  override fun getTypeEvent(): String {
    return StringResolver.decode("")
  }
}

/*
 * Fills RemindBaseActivity's hooks for a cache reminder: title, icon, button text and event name
 * from fixed resources, and a body text with ACManager.cachedSize formatted as a file size.
 */
package com.smart.cleaner.app.ui.newscene.activity

import android.content.Intent

import com.smart.cleaner.app.ui.newscene.ACManager
import com.smart.cleaner.app.ui.splash.SmartSplashActivity
import com.smart.cleaner.StringResolver
import com.smart.cleaner.utils.FileSizeUtils
import com.tool.fast.smart.cleaner.R

class RACActivity : RemindBaseActivity() {
  override fun getTitleStr(): String {
    return getString(R.string.so)
  }
  override fun getIconRes(): Int {
    return R.drawable.m6
  }
  override fun getContentStr(): String {
    return getString(R.string.j6, FileSizeUtils.formatSize(ACManager.cachedSize))
  }
  override fun getTypeIntent(): Intent {
      // Changes the intent that launched this activity rather than a new one, so every call adds
      // the extra again and points it at SmartSplashActivity.
      intent.putExtra(StringResolver.decode(""), StringResolver.decode(""))
      intent?.setClass(
          this@RACActivity,
          SmartSplashActivity::class.java
      )
    return intent
  }
  override fun getTypeEvent(): String {
    return StringResolver.decode("")
  }
  override fun getBtnStr(): String {
    return getString(R.string.p3)
  }
}

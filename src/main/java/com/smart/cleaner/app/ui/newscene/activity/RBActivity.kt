/*
 * Supplies RemindBaseActivity with fixed strings, an icon, an event name and a launch intent. The
 * content text takes no format arguments.
 */
package com.smart.cleaner.app.ui.newscene.activity

import android.content.Intent

import com.smart.cleaner.app.ui.splash.SmartSplashActivity
import com.smart.cleaner.StringResolver
import com.tool.fast.smart.cleaner.R

class RBActivity : RemindBaseActivity() {
  override fun getTitleStr(): String {
    return getString(R.string.cv)
  }
  override fun getContentStr(): String {
    return getString(R.string.su)
  }
  override fun getTypeIntent(): Intent {
      // Changes this activity's own launch intent in place, adding the extra and retargeting it to
      // SmartSplashActivity, then returns that same object.
      intent.putExtra(StringResolver.decode(""), StringResolver.decode(""))
      intent?.setClass(
          this@RBActivity,
          SmartSplashActivity::class.java
      )
    return intent
  }
  override fun getBtnStr(): String {
    return getString(R.string.lr)
  }

  override fun getTypeEvent(): String {
    return StringResolver.decode("")
  }

  override fun getIconRes(): Int {
    return R.drawable.m5
  }
}

/*
 * Gives RemindBaseActivity one set of fixed resources, an event name and a launch intent. No text
 * here depends on runtime values.
 */
package com.smart.cleaner.app.ui.newscene.activity

import android.content.Intent

import com.smart.cleaner.app.ui.splash.SmartSplashActivity
import com.smart.cleaner.StringResolver
import com.tool.fast.smart.cleaner.R

class RCActivity : RemindBaseActivity() {
  override fun getTitleStr(): String {
    return getString(R.string.az)
  }
  override fun getContentStr(): String {
    return getString(R.string.lq)
  }
  override fun getTypeIntent(): Intent {
      // Changes the intent that launched this activity instead of copying it, so getIntent later
      // returns the retargeted version with the extra.
      intent.putExtra(StringResolver.decode(""), StringResolver.decode(""))
      intent?.setClass(
          this@RCActivity,
          SmartSplashActivity::class.java
      )
    return intent
  }
  override fun getBtnStr(): String {
    return getString(R.string.ls)
  }
  override fun getIconRes(): Int {
    return R.drawable.m7
  }
  override fun getTypeEvent(): String {
    return StringResolver.decode("")
  }
}

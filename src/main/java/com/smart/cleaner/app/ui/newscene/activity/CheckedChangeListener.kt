package com.smart.cleaner.app.ui.newscene.activity

import android.widget.CompoundButton

import app.settings.AppSettings

import com.bytedance.applog.tracker.Tracker
import com.smart.cleaner.StringResolver

/**
 * Stores the inverse of the checkbox state as a boolean setting.
 */
object CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    Tracker.onCheckedChanged(buttonView, isChecked)
    AppSettings.getInstance().putBoolean(StringResolver.decode(""), !isChecked)
  }
}

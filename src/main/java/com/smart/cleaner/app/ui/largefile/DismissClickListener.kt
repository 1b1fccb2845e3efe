/*
 * Dialog button listener that records the click with Tracker and then closes the dialog.
 */
package com.smart.cleaner.app.ui.largefile

import android.content.DialogInterface
import com.bytedance.applog.tracker.Tracker

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        Tracker.onClick(dialog, which)
        dialog.dismiss()
    }
}

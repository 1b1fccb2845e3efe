/*
 * Shows a dialog that the user cannot cancel by back press or outside tap, whose tvCancel button
 * counts down a remotely configured timeout. onViewCreated builds the timer. Each tick writes the
 * remaining seconds onto the button. When the timer finishes, a remote flag decides between two
 * outcomes: notify the listener and close, or turn the button into a tappable OK through doWith.
 * The listener must be set before the button is tapped or the timer ends.
 */
package com.smart.cleaner.app.ui.largefile

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.config.RemoteConfig
import com.bytedance.applog.tracker.Tracker
import com.smart.cleaner.StringResolver
import com.smart.cleaner.utils.BackgroundUtils
import com.smart.cleaner.utils.PackageUtils
import com.tool.fast.smart.cleaner.R
import kotlinx.coroutines.MainScope

class StoragePermissionDialog : DialogFragment() {

    /**
     * Assigned only through setStoragePermissionListener; reading it before assignment throws,
     * because it is lateinit.
     */
    private lateinit var storagePermissionListener: StoragePermissionListener
    /**
     * Created in onViewCreated and cancelled in dismissAllowingStateLoss, so ticks stop once the
     * dialog is closed.
     */
    private var mCountDownTimer: CountDownTimer? = null

    private val mainScope = MainScope()

    companion object Factory {
        fun createDialog(): StoragePermissionDialog {
            return StoragePermissionDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.js)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent drops the root layout's size attributes, so onResume sizes
        // the window instead.
        return activity?.layoutInflater?.inflate(R.layout.cq, null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and makes the dialog window wrap its content.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params

    }

    /**
     * Restyles tvCancel and sets its plain OK label without seconds. Its click notifies the
     * listener before dismissing. Reached when the timeout is not positive, or when the timer ends
     * and auto-dismiss is off.
     */
    fun doWith() {
        BackgroundUtils.setCornersGradientRippleBackground(activity, requireView().findViewById<TextView>(R.id.tvCancel), intArrayOf(28, 28, 28, 28), R.color.bn, R.color.bm, true, R.color.go)

        requireView().findViewById<TextView>(R.id.tvCancel).text = getString(R.string.ok)
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener(View.OnClickListener {
            Tracker.onClick(it)
            storagePermissionListener.cancel()
            dismissAllowingStateLoss()
        })
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ticks come one second apart, and the label uses integer division, so 4999 ms shows 4.
        val timeOut = RemoteConfig.getShortTimeoutMillis()
        mCountDownTimer = object : CountDownTimer(timeOut, 1000) {
            override fun onTick(millis: Long) {
                // Skips the view update when PackageUtils reports the host activity dead.
                if (PackageUtils.isActivityDead(activity)) {
                    return
                }
                requireView().findViewById<TextView>(R.id.tvCancel).text = getString(R.string.ok) + StringResolver.decode("") + (millis / 1000) + StringResolver.decode("")
            }

            override fun onFinish() {
                if (PackageUtils.isActivityDead(activity)) {
                    return
                }
                // The remote flag chooses between closing automatically with the listener callback
                // and leaving the dialog open with an OK button.
                if (RemoteConfig.isAutoDismissEnabled()) {
                    storagePermissionListener.cancel()
                    dismissAllowingStateLoss()
                } else {
                    doWith()
                }
            }
        }
        // A timeout of zero or less skips the countdown and shows the OK button at once.
        if (timeOut > 0) {
            mCountDownTimer?.start()
        } else {
            doWith()
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        if (PackageUtils.isActivityDead(activity)) {
            return
        }
        // Stops further ticks after dismissal; this line is not reached when the activity is
        // reported dead.
        mCountDownTimer?.cancel()
    }

    /**
     * Called when the dialog closes through the button or through the auto-dismiss timer.
     */
    interface StoragePermissionListener {
        fun cancel()
    }

    fun setStoragePermissionListener(storagePermissionListener: StoragePermissionListener) {
        this.storagePermissionListener = storagePermissionListener
    }

}

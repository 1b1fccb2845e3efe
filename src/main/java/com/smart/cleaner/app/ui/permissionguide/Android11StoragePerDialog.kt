/*
 * Shows a storage permission prompt as a DialogFragment, reports the user's choice through
 * DialogListener, then dismisses itself. The description is filled at view creation with the app
 * name inserted.
 */
package com.smart.cleaner.app.ui.permissionguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.applog.tracker.Tracker
import com.tool.fast.smart.cleaner.R

/**
 * Android 11 存储权限请求弹窗
 */
class Android11StoragePerDialog(dialogListener: DialogListener? = null) : DialogFragment() {
    /**
     * Held only here, so an instance the framework recreates has no listener and its buttons just
     * dismiss.
     */
    private var dialogListener: DialogListener? = dialogListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.fa)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater?.inflate(R.layout.cs, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_cancel)!!
            .setOnClickListener { v: View? ->
                Tracker.onClick(v)
                dialogListener?.cancel()
                // dismissAllowingStateLoss avoids an exception when the click arrives after the
                // host saved its state.
                dismissAllowingStateLoss()
            }


        requireView().findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener { v: View? ->
            Tracker.onClick(v)
            dialogListener?.confirm()
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.dialog_desc)?.text = getString(R.string.b, getString(R.string.app_name))
    }

    /**
     * One of these is called per button click, before dismissal.
     */
    interface DialogListener {
        fun cancel()
        fun confirm()
    }
}

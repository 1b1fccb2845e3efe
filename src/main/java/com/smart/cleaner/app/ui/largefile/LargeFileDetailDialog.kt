/*
 * Shows one large file's name, modification date, formatted size and path in a cancelable dialog.
 * Callers build it with newInstance, which puts the file into the arguments bundle, and
 * onViewCreated reads it back and fills the views. onResume then sizes the window once the dialog
 * exists. One button only dismisses; the other opens the file and then dismisses.
 */
package com.smart.cleaner.app.ui.largefile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.applog.tracker.Tracker
import com.smart.cleaner.StringResolver
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.smart.cleaner.utils.DeviceUtils
import com.smart.cleaner.utils.FileSizeUtils
import com.tool.fast.smart.cleaner.R
import java.text.DateFormat
import java.util.Date

class LargeFileDetailDialog : DialogFragment() {
    /**
     * Null until onViewCreated reads it from the arguments, so every later use goes through safe
     * calls.
     */
    private var largeFile: BaseLargeFile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.js)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return activity?.layoutInflater?.inflate(R.layout.cm, null)
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume because the dialog's window only exists after the dialog is created; the
        // width is 280 dp converted to pixels, and the height wraps the content.
        val window = dialog!!.window
        var attributes = window!!.attributes
        attributes.width = DeviceUtils.dpToPx(context, 280f)
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, StringResolver.decode(""))
        super.onViewCreated(view, savedInstanceState)
        this.largeFile = arguments?.getParcelable(EXTRA_LARGE_FILE)
        requireView().findViewById<TextView>(R.id.tvFileName).text = largeFile?.name
        // When no file is present, the date falls back to Date(0L) (the epoch start), the size
        // falls back to 0 and the path to an empty string.
        requireView().findViewById<TextView>(R.id.tvDate).text = DateFormat.getDateInstance().format(Date(largeFile?.lastModified ?: 0L))
        requireView().findViewById<TextView>(R.id.tvSizeInfo).text = FileSizeUtils.formatSize(largeFile?.size ?: 0L)
        requireView().findViewById<TextView>(R.id.tvPath).text = largeFile?.path ?: ""
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvView).setOnClickListener {
            Tracker.onClick(it)
            // The file is opened with the fragment's context before the dialog is dismissed.
            largeFile?.openFile(context!!)
            dismiss()
        }
    }

    companion object {
        private val TAG = LargeFileDetailDialog::class.java.simpleName
        private val EXTRA_LARGE_FILE = StringResolver.decode("")

        /**
         * The file travels as a Parcelable in the fragment arguments, so it is still there when
         * the framework recreates the fragment.
         */
        fun newInstance(largeFile: BaseLargeFile): LargeFileDetailDialog {
            val fragment = LargeFileDetailDialog()
            val args = Bundle()
            args.putParcelable(StringResolver.decode(""), largeFile)
            fragment.arguments = args
            return fragment
        }
    }
}

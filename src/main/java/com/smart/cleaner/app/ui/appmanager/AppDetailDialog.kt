/*
 * Shows a dialog with an app's icon, version, name, date and size, built from a ScanItem.
 * newInstance looks up the version through PackageManager and stores every value as a string in
 * the fragment arguments; onViewCreated reads them back into the layout's text views and loads the
 * icon by package name. The window is resized to 280 by 248 dp each time the dialog resumes.
 * Cancel only dismisses, while the view button opens the app's settings screen through
 * AppSettingsLauncher before dismissing.
 */
package com.smart.cleaner.app.ui.appmanager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.applog.tracker.Tracker
import com.smart.cleaner.StringResolver
import com.smart.cleaner.utils.DeviceUtils
import com.tool.fast.smart.cleaner.R
import app.storage.ScanItem

class AppDetailDialog : DialogFragment() {
    companion object {
        /**
         * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads
         * them.
         */
        private val EXTRA_APP_VERSION = StringResolver.decode("")
        private val EXTRA_APP_NAME = StringResolver.decode("")
        private val EXTRA_APP_DATE = StringResolver.decode("")
        private val EXTRA_APP_SIZE = StringResolver.decode("")
        private val EXTRA_APP_PACKAGE = StringResolver.decode("")
        private val TAG = AppDetailDialog::class.java.simpleName

        @JvmStatic
        fun newInstance(context: Context, item: ScanItem): AppDetailDialog {
            val packageName = item.appInfo.packageName
            var version: String? = null
            try {
                // If the package is no longer installed, the exception is swallowed and the
                // version stays null, so the version text shows empty.
                version = context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
            }
            val fragment = AppDetailDialog()
            val args = Bundle()
            args.putString(EXTRA_APP_VERSION, version)
            args.putString(EXTRA_APP_NAME, item.title?.toString())
            // Null title or date are stored as null rather than the text "null", because of the
            // safe calls.
            args.putString(EXTRA_APP_DATE, item.date?.toString())
            args.putString(EXTRA_APP_SIZE, item.totalText)
            args.putString(EXTRA_APP_PACKAGE, packageName)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Returns null when the package is not found; a null result clears the icon view. It must run
     * while attached, because the context!! below throws a NullPointerException that is not
     * caught.
     */
    fun getIconDrawable(packageName: String): Drawable? {
        var info: ApplicationInfo? = null
        var pm: PackageManager? = null
        try {
            val context: Context = context!!.applicationContext
            pm = context.packageManager
            info = pm!!.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return if (pm != null && info != null) {
            pm.getApplicationIcon(info)
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.tool.fast.smart.cleaner.R.style.js)
        setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the dialog's size comes from onResume rather than the
        // layout's root parameters.
        return  activity?.layoutInflater?.inflate(com.tool.fast.smart.cleaner.R.layout.cl, null)
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume because the dialog window exists by then; the dp values are converted
        // to pixels for the current density.
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        params.width = DeviceUtils.dpToPx(context, 280f)
        params.height = DeviceUtils.dpToPx(context, 248f)
        dialog!!.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The package name is required for both the icon and the settings button, so a missing
        // argument fails fast here.
        val packageName = arguments?.getString(EXTRA_APP_PACKAGE) ?: throw NullPointerException(StringResolver.decode(""))
        packageName.run {
            val drawable = getIconDrawable(this)
            view.findViewById<ImageView>(R.id.iv_app_icon)!!.setImageDrawable(drawable)
        }

        view.findViewById<TextView>(R.id.tvVersion1)!!.text= arguments?.getString(EXTRA_APP_VERSION)
        view.findViewById<TextView>(R.id.tvFileName1)!!.text= arguments?.getString(EXTRA_APP_NAME)
        view.findViewById<TextView>(R.id.tvDate1)!!.text= arguments?.getString(EXTRA_APP_DATE)
        view.findViewById<TextView>(R.id.tvAppSize)!!.text= arguments?.getString(EXTRA_APP_SIZE)
        // Each click is reported to Tracker before the button's own action runs.
        view.findViewById<TextView>(R.id.tvCancel1)!!.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvView1)!!.setOnClickListener {
            Tracker.onClick(it)
            // Dismisses after handing off to the settings screen, so the dialog is gone when the
            // user returns.
            AppSettingsLauncher.openAppSettings(activity, packageName)
            dismiss()
        }


    }

}

/*
 * Shows a reminder as a full-width banner pinned to the top of the screen, filled from the
 * subclass's title, content, icon, button text, event type and target intent. onCreate sets up the
 * window, then initData derives the report key suffix before initView logs the open event and
 * wires both buttons. Each button logs events and finishes, and the go button also starts the
 * subclass's intent. doWith may record a clean count: below Q at open or on the go click, and on Q
 * and above on every finish.
 */
package com.smart.cleaner.app.ui.newscene.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import app.analytics.Analytics
import app.settings.AppSettings
import app.settings.ScanConfig
import com.bytedance.applog.tracker.Tracker
import com.smart.cleaner.StringResolver
import com.smart.cleaner.app.ui.base.BaseActivity
import com.smart.cleaner.app.ui.newscene.CleanNotificationHelper
import com.smart.cleaner.app.ui.newscene.OSBoostManager
import com.smart.cleaner.utils.DeviceUtils
import com.smart.cleaner.utils.PackageUtils
import com.tool.fast.smart.cleaner.R

abstract class RemindBaseActivity : BaseActivity() {
    companion object {
        @JvmField
        val REMIND_TYPE: String = StringResolver.decode("")
    }
    /**
     * Read once at construction; when null, neither pre-Q doWith path runs.
     */
    private val mAbPolicy: ScanConfig? = OSBoostManager.config
    private var mTypeEvent: String? = StringResolver.decode("")
    /**
     * Suffix appended to every analytics key; it stays empty when the activity has no intent.
     */
    private var mAddReportEventKey = ""
    private fun doWith() {
        // Skips recording when the subclass's event type equals the decoded string;
        // TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(getTypeEvent(), StringResolver.decode(""))) {
            CleanNotificationHelper.getInstance().recordCleanCount(StringResolver.decode(""))
        }
    }

    abstract fun getTypeIntent(): Intent?

    private fun initData() {
        val intent = intent
        if (intent != null) {
            // The suffix depends only on whether the intent carries the decoded extra, not on that
            // extra's value.
            mAddReportEventKey = CleanNotificationHelper.getInstance()
                .toExtraString(intent.hasExtra(StringResolver.decode("")))
        }
        // Below Q, a visible policy records the count at open, while a hidden policy defers it to
        // the go click.
        if (mAbPolicy != null && !mAbPolicy.isHidden && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
            doWith()
        }
    }
    abstract fun getTitleStr(): String?
    abstract fun getContentStr(): String?
    abstract fun getIconRes(): Int
    abstract fun getBtnStr(): String?

    private fun initView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AppSettings.getInstance().onBoostShown()
        }
        // Cached so the click handlers log the same type as the open event.
        mTypeEvent = getTypeEvent()

        Analytics.trackEventPlain(this.applicationContext, StringResolver.decode("") + mAddReportEventKey, mTypeEvent)
        Analytics.trackEventWithContext(this.applicationContext, StringResolver.decode("") + mTypeEvent + StringResolver.decode("") + mAddReportEventKey)
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = getTitleStr()
        val contentTv = findViewById<TextView>(R.id.contentTv)
        // Content is parsed as HTML, so subclasses may return markup.
        contentTv.text = Html.fromHtml(getContentStr())
        val goBtn = findViewById<TextView>(R.id.goBtn)
        goBtn.text = getBtnStr()
        val iconBg = findViewById<ImageView>(R.id.iconBg)
        iconBg.setImageResource(getIconRes())
        val closeBtn = findViewById<ImageView>(R.id.closeBtn)
        closeBtn.setOnClickListener { view ->
            Tracker.onClick(view)
            Analytics.trackEventPlain(applicationContext, StringResolver.decode("") + mAddReportEventKey, mTypeEvent)
            Analytics.trackEventWithContext(applicationContext, StringResolver.decode("") + mTypeEvent + StringResolver.decode("") + mAddReportEventKey)
            finish()
        }
        goBtn.setOnClickListener { view ->
            Tracker.onClick(view)
            Analytics.trackEventPlain(applicationContext, StringResolver.decode("") + mAddReportEventKey, mTypeEvent)
            Analytics.trackEventWithContext(applicationContext, StringResolver.decode("") + mTypeEvent + StringResolver.decode("") + mAddReportEventKey)
            // Pairs with the check in initData, so pre-Q devices record at open or here, not both.
            if (mAbPolicy != null && mAbPolicy.isHidden && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                doWith()
            }
            startActivity(getTypeIntent())
            // Finishes only if PackageUtils.isActivityDead does not report the activity as gone.
            if (!PackageUtils.isActivityDead(this@RemindBaseActivity)) {
                finish()
            }
        }
    }

    abstract fun getTypeEvent(): String?

    // Back press is ignored
    override fun onBackPressed() {
    }

    override fun finish() {
        super.finish()
        // On Q and above, every finish, from either button, goes through doWith.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            doWith()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val manager = NotificationManagerCompat.from(this)
            manager.cancel(102)
        }
        setContentView(R.layout.ao)
        val dialogWindow = window
        val params = dialogWindow.attributes
        params.gravity = Gravity.TOP
        params.width = DeviceUtils.getScreenWidth(this)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogWindow.attributes = params
        // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the windows behind it.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // initData must run first because initView reads the key suffix it sets.
        initData()
        initView()
    }
}

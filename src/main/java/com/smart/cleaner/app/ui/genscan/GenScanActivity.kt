/*
 * Runs a timed scanning animation and then shows KillApFragment, with the title, background,
 * Lottie file and animation path chosen by a function type read from the launching intent.
 * onCreate calls initData, which logs an event and shows an ad, then initView. initView stores the
 * type, passes it to BoostConfig.init and checks usage access. Without that access it forwards to
 * PhoneBoostGuideActivity and finishes. With access it sets up the toolbar and background, and
 * initLottie starts one of two animations. Each animation ends in showKillApFragment, which swaps
 * content_container's fragment slot in. onDestroy cancels the looping view and the progress
 * animator.
 */
package com.smart.cleaner.app.ui.genscan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieDrawable
import app.install.AdHelper
import app.install.CacheManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.smart.cleaner.SmartCleanerApp
import com.smart.cleaner.StringResolver
import com.smart.cleaner.app.ui.base.ToolBarActivity
import com.smart.cleaner.app.ui.boost.BoostConfig
import com.smart.cleaner.app.ui.boost.KillApFragment
import com.smart.cleaner.app.ui.permissionguide.PhoneBoostGuideActivity
import com.smart.cleaner.utils.PackageUtils
import com.smart.cleaner.utils.StatusBarUtils
import com.smart.cleaner.utils.SystemAccessUtils
import com.tool.fast.smart.cleaner.R


class GenScanActivity: ToolBarActivity() {

    /**
     * Replaced in initView by the intent extra. The helper methods compare it with decoded
     * constants in a fixed order, so a value that matches nothing falls to each method's final
     * branch.
     */
    private var mFunctionType: String = StringResolver.decode("")
    /**
     * Kept in a field so onDestroy can cancel it. It stays null on the path that uses the color
     * animator instead.
     */
    private var mProgressAnim: ValueAnimator? = null

    /**
     * The status bar mode is set before super.onCreate. initData runs before initView, so the
     * event and the ad call happen even when initView leaves early for the permission guide.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ad)
        initData()
        initView()
    }

    private fun getLottieFilePath(): String {
        val path: String = if (mFunctionType == StringResolver.decode("")) {
            StringResolver.decode("")
        } else if (mFunctionType == StringResolver.decode("")) {
            StringResolver.decode("")
        } else {
            StringResolver.decode("")
        }
        return path
    }

    /* 设置动画区域背景 */
    private fun initAnimLayoutBg() {
        // If the first comparison fails and the type equals the second constant, neither branch
        // runs and anim_layout keeps its layout background.
        if (mFunctionType == StringResolver.decode("")) {
            resources?.getColor(R.color.hn)?.let {
                findViewById<LinearLayout>(R.id.anim_layout).setBackgroundColor(it)
            }
        } else if (mFunctionType != StringResolver.decode("")) {
            resources?.getColor(R.color.white)?.let {
                findViewById<LinearLayout>(R.id.anim_layout).setBackgroundColor(it)
            }
        }
    }

    private fun initData() {
        CacheManager.recordEvent(SmartCleanerApp.getContext(), StringResolver.decode(""))
        AdHelper.show(this, null)
    }

    private fun initView() {
        // When the extra is missing, mFunctionType keeps its initial value and BoostConfig.init is
        // not called from here.
        intent?.getStringExtra(StringResolver.decode(""))?.let {
            mFunctionType = it
            BoostConfig.init(this, it)
        }
        if (!SystemAccessUtils.isAppOpAllowed(this)) {
            // Without usage access the guide asks for it, then comes back here with the same type
            val guideIntent = Intent(this, PhoneBoostGuideActivity::class.java)
            guideIntent.putExtra(StringResolver.decode(""), GenScanActivity::class.java.name)
            guideIntent.putExtra(StringResolver.decode(""), mFunctionType)
            startActivity(guideIntent)
            // finish followed by return skips the toolbar, background and animation setup, so this
            // instance never adds the fragment.
            finish()
            return
        }
        // The top padding equals the status bar height because the immersive status bar lets
        // content draw under it.
        findViewById<ViewGroup>(R.id.q3).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        initActionBar(findViewById<Toolbar>(R.id.toolbar), getTitleName())
        initAnimLayoutBg()
        initLottie()
    }

    fun getTitleName(): String {
        var title: String
        if (mFunctionType == StringResolver.decode("")) {
            title = getString(R.string.az)
        } else if (mFunctionType == StringResolver.decode("")) {
            title = getString(R.string.ax)
        } else {
            title = getString(R.string.ay)
        }
        return title
    }

    /**
     * Text setup depends on the type. The counter itself then runs the same way for every type
     * that reaches this method.
     */
    private fun startCountDown() {
        if (mFunctionType == StringResolver.decode("")) {
            findViewById<TextView>(R.id.progress_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content_tv).visibility = View.VISIBLE
        } else if (mFunctionType == StringResolver.decode("")) {
            findViewById<TextView>(R.id.content_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content_tv).text = getString(R.string.cu)
            findViewById<TextView>(R.id.content_tv).setTextColor(resources.getColor(R.color.white))
        }
        // The animator passes through the keyframes 0, 20, 60 and 100 over 5000 ms. Each update
        // writes the value as a percentage, for example "60%".
        mProgressAnim = ValueAnimator.ofInt(0, 20, 60, 100)
        mProgressAnim?.setDuration(5000)
        mProgressAnim?.addUpdateListener { animation ->
            val animValue = animation.animatedValue as Int
            // The animator can still fire after the activity is gone, so updates stop touching
            // views once it is reported dead.
            if (PackageUtils.isActivityDead(this@GenScanActivity)) {
                return@addUpdateListener
            }
            findViewById<TextView>(R.id.progress_tv).text = animValue.toString() + "%"
            // The last frame delivers 100. This hides the animation area, shows content_container
            // and adds the fragment once the 5000 ms run ends.
            if (animValue.toInt() >= 100) {
                findViewById<LottieAnimationView>(R.id.anim_view).cancelAnimation()
                findViewById<FrameLayout>(R.id.content_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.anim_layout).visibility = View.GONE
                showKillApFragment()
            }
        }
        mProgressAnim?.start()
    }

    private fun initLottie() {
        // A type that differs from the constant gets the looping Lottie plus the percentage
        // counter. The matching type hides anim_layout and instead fades the root background from
        // color hj to hi.
        if (mFunctionType != StringResolver.decode("")) {
            val path: String = getLottieFilePath()
            // If loading returns null, no composition is set, but the view is still put in an
            // infinite loop and told to play.
            val lc = LottieComposition.Factory.fromFileSync(this, path)
            if (lc != null) {
                findViewById<LottieAnimationView>(R.id.anim_view).setComposition(lc)
            }
            val lav = findViewById<LottieAnimationView>(R.id.anim_view)
            lav.repeatCount = LottieDrawable.INFINITE
            //开始播放动画
            findViewById<LottieAnimationView>(R.id.anim_view).playAnimation()
            //开始进度动画
            startCountDown()
        } else {
            val startColor: Int = resources.getColor(R.color.hj)
            val endColor: Int = resources.getColor(R.color.hi)
            findViewById<ImageView>(R.id.cool_anim_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cool_content).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.anim_layout).visibility = View.GONE
            val path: String = getLottieFilePath()
            val lc = LottieComposition.Factory.fromFileSync(this, path)
            if (lc != null) {
                findViewById<LottieAnimationView>(R.id.cool_anim_view).setComposition(lc)
            }
            val lav = findViewById<LottieAnimationView>(R.id.cool_anim_view)
            lav.repeatCount = LottieDrawable.INFINITE
            // ArgbEvaluator blends alpha, red, green and blue separately. Interpolating the packed
            // Int directly would give unrelated colors between the two ends.
            val valueAnimator = ValueAnimator()
            valueAnimator.setIntValues(startColor, endColor)
            valueAnimator.setEvaluator(ArgbEvaluator())
            valueAnimator.duration = 4000
            valueAnimator.addUpdateListener { anim ->
                val backgroundColor = anim.animatedValue as Int
                val rootLayout = findViewById<RelativeLayout>(R.id.root_layout)
                rootLayout?.setBackgroundColor(backgroundColor)
            }
            // When the 4000 ms fade ends, the cool views are hidden and content_container is shown
            // before the fragment is added, the same hand-off the counter path makes at 100.
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    findViewById<ImageView>(R.id.cool_anim_view).visibility = View.GONE
                    findViewById<TextView>(R.id.cool_content).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.anim_layout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.content_container).visibility = View.VISIBLE
                    showKillApFragment()
                }
            })
            findViewById<LottieAnimationView>(R.id.cool_anim_view)?.playAnimation()
            valueAnimator.start()
        }
    }

    /**
     * commitAllowingStateLoss lets the replace go ahead even after the activity's state has been
     * saved. In that case the transaction may not be restored later.
     */
    private fun showKillApFragment() {
        val killApFragment: KillApFragment = KillApFragment()
        killApFragment.setFunctionType(mFunctionType)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl, killApFragment, StringResolver.decode(""))
            .commitAllowingStateLoss()
    }
    /**
     * Cancelling here stops the infinite Lottie loop and the progress updates. Only anim_view is
     * cancelled; cool_anim_view and the color animator are not.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<LottieAnimationView>(R.id.anim_view)?.cancelAnimation()
        if (mProgressAnim != null) {
            mProgressAnim!!.cancel()
        }
    }
}

/*
 * Plays a looping animation while cycling through icons of randomly chosen installed apps, then
 * opens a result page chosen by the function type and finishes the host activity. The caller must
 * set the type through setFunctionType before the view is created, because initView reads it. For
 * the cooling type the fragment also attaches itself to a BoostResultPresenter, which reports back
 * through the ResultView callbacks; onAppScanFinished then starts the boost. The timed work runs
 * in mainScope, which onDestroyView cancels while also detaching the presenter.
 */
package com.smart.cleaner.app.ui.boost

import android.animation.ValueAnimator.INFINITE
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.boost.contract.ResultView
import app.boost.presenter.BoostPresenter
import app.boost.result.BoostResultPresenter
import app.settings.AppSettings
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.tool.fast.smart.cleaner.R
import com.smart.cleaner.StringResolver
import com.smart.cleaner.app.ui.base.BaseFragment
import com.smart.cleaner.app.ui.junkclean.model.CleanViewModel
import com.smart.cleaner.utils.NotificationHelper
import com.smart.cleaner.utils.PackageUtils
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KillApFragment : BaseFragment(), ResultView {
    companion object {
         var cpuCooler = false
    }

    /**
     * lateinit: reading it before setFunctionType throws UninitializedPropertyAccessException.
     */
    private lateinit var type: String

    private var KILL_APP_SIZE = 30     //清理APP进程数量，随机25到35


    @SuppressLint("")
    private fun initAppInfo() {
        // nextInt(11) yields 0 to 10, so the count is 25 to 35, then capped at the number of
        // installed packages.
        KILL_APP_SIZE = Random().nextInt(11) + 25
        val randomList: MutableList<Int> = ArrayList()
        val packList = PackageUtils.getInstalledPackages(activity)
        if (packList.size < KILL_APP_SIZE) {
            KILL_APP_SIZE = packList.size
        }

        val pm = activity?.packageManager
        // Runs on the main thread and loops until that many distinct package indexes have been
        // shown; a repeated index is skipped but still costs a delay. With no installed packages
        // the count is 0, the loop never runs and the result opens at once.
        mainScope.launch() {
            while (randomList.size < KILL_APP_SIZE) {
                var index = 0
                var name: String? = ""
                // Placeholder icon, kept when the PackageManager is unavailable.
                var icon: Drawable? = resources.getDrawable(R.mipmap.a7)
                // Pick a random installed app off the main thread
                withContext(Dispatchers.IO) {
                    // Spreads the picks over about nine seconds: with 30 apps each pick waits 9000
                    // / 30 = 300 ms. Below 25 apps each pick waits 500 ms, so 10 apps take at
                    // least 5 s.
                    delay(if (KILL_APP_SIZE < 25) 500L else (9000L / KILL_APP_SIZE))
                    index = Random().nextInt(packList.size)
                    if (pm != null) {
                        name = packList[index].applicationInfo.loadLabel(pm).toString()
                        icon = packList[index].applicationInfo.loadIcon(pm)
                    }
                }

                if (!randomList.contains(index)) {
                    if (pm != null) {
                        requireView().findViewById<ImageView>(R.id.app_icon)
                            .setImageDrawable(icon)
                    }
                    randomList.add(index)
                }

            }
            // Skips the result if the fragment has been detached while the loop ran.
            if (context != null) {
                showResult()
            }
        }

    }

    private fun initLottie() {
        // Loads the animation synchronously on the calling thread; if loading returns null the
        // view keeps whatever composition it already has.
        val anim =
            LottieComposition.Factory.fromFileSync(
                activity,
                StringResolver.decode("")
            )
        if (anim != null) {
            requireView().findViewById<LottieAnimationView>(R.id.anim_view)?.setComposition(anim)
        }
        requireView().findViewById<LottieAnimationView>(R.id.anim_view)?.repeatCount =INFINITE
        requireView().findViewById<LottieAnimationView>(R.id.anim_view)?.playAnimation()
    }

    private fun initView() {
        if (type == BoostConfig.COOL_FUNCTION_TYPE) {
            // The cooler's presenter takes the temperature before the cool-down and stops the scanned apps
            resultPresenter.attachView(this)
        }
        initLottie()
        initAppInfo()

    }

    /**
     * Main-dispatcher scope owned by this fragment; cancelling it in onDestroyView stops the pick
     * loop before it can touch a destroyed view.
     */
    private var mainScope = MainScope()

    private val resultPresenter = BoostResultPresenter()

    /**
     * Chooses the result page by type; each branch finishes the activity afterwards, so this runs
     * once per screen. A type matching no branch leaves the activity open.
     */
    internal fun showResult() {
        when (type) {

            StringResolver.decode("") -> {
                AppSettings.getInstance().recordResultShown()
                CleanViewModel.cleanStatusData.value = StringResolver.decode("")
                BoostPresenter(false).openResultPage(activity,false)
                NotificationHelper.handleAction(StringResolver.decode(""))
                activity?.finish()
            }

            StringResolver.decode("") -> {
                BoostPresenter(false).openResultPage(activity,false)
                activity?.finish()
            }

            StringResolver.decode("") -> {
                resultPresenter.openResultPage(activity)
                NotificationHelper.handleAction(StringResolver.decode(""))
                activity?.finish()
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.da, container, false)
    }

    fun setFunctionType(function: String) {
        // Must be called before the view is created, as initView reads the type.
        type = function
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancel the coroutine and detach the presenter before stopping the animation, so no
        // callback lands on a torn-down view.
        mainScope.cancel()
        resultPresenter.detachView()
        requireView().findViewById<LottieAnimationView>(R.id.anim_view)?.cancelAnimation()
    }

    override fun onAppScanStart() {
    }

    /**
     * Called by the presenter once its app scan completes; only happens for the cooling type,
     * since only then is this fragment attached.
     */
    override fun onAppScanFinished() {
        resultPresenter.startBoost(context)
    }

    override fun onBoostStart() {
    }

    override fun onBoostFinished() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

    }
}

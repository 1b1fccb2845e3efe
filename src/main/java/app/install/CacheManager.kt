package app.install

import android.app.Activity
import android.content.Context
import app.callback.AdCallback
import app.prefs.AdManager

/**
 * The screens' door to full-screen ads: each call hands the placement on to AdManager.
 */
object CacheManager {

    open class LoadCallback {
        open fun onLoaded() {}
        open fun onFailed() {}
    }

    /** Drops the loaded ads and loaders and sets the ad stack up again from the current config. */
    fun clearCache(context: Context) {
        AdManager.getInstance(context).release()
    }

    /** True when the placement has an ad ready to show. */
    fun isAllowed(context: Context, placement: String?): Boolean {
        return AdManager.getInstance(context).isAdReady(placement)
    }

    fun showAd(activity: Activity, placement: String?) {
        AdManager.getInstance(activity).showAd(activity, placement)
    }

    /** Starts loading the placement's ad. */
    fun recordEvent(context: Context, placement: String?) {
        AdManager.getInstance(context).loadAd(placement, null, null)
    }

    /** Starts loading the placement's ad; the listener hears how the load ends. */
    fun requestEvent(context: Context, placement: String?, listener: AdCallback?) {
        AdManager.getInstance(context).loadAd(placement, null, listener)
    }

    /** Loads the placement's ad and says whether it loaded or failed. */
    fun loadAdWithFallback(activity: Activity, placement: String?, callback: LoadCallback?) {
        AdManager.getInstance(activity).loadAd(placement, null, object : AdCallback() {
            override fun onLoaded(placement: String?, adId: String?) {
                callback?.onLoaded()
            }

            override fun onFailed(placement: String?, error: String?) {
                callback?.onFailed()
            }

            override fun onErrorCode(placement: String?, adId: String?, errorCode: Int) {
                callback?.onFailed()
            }
        })
    }
}
